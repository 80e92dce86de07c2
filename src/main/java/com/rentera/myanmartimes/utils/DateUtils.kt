package com.rentera.myanmartimes.utils

import android.widget.TextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun serverDate(s: String): Date? =
    try { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s.take(10)) } catch (e: ParseException) { null }

/** A server date ("yyyy-MM-dd", optionally followed by a time) as "dd MMM yyyy"; "" when it can't be read. */
fun String.articleDateFormat(): String =
    serverDate(this)?.let { SimpleDateFormat("dd MMM yyyy", Locale.US).format(it) } ?: ""

/** An e-paper date for display, e.g. "Friday, 05 Mar 2021"; the raw text when it can't be read. */
fun String.getFormattedWithCustom(): String =
    serverDate(this)?.let { SimpleDateFormat("EEEE, dd MMM yyyy", Locale.US).format(it) } ?: this

/** The date shown on a date button ("dd MMM yyyy"), or null when the button shows no date yet. */
fun TextView.selectedDate(): Date? =
    try { SimpleDateFormat("dd MMM yyyy", Locale.US).parse(text.toString()) } catch (e: ParseException) { null }

/** The API's date form. */
fun Date.yyyyMMDDFormat(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)
