package com.rentera.myanmartimes.utils

import android.app.DatePickerDialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import java.util.Calendar
import java.util.Date
import java.text.SimpleDateFormat
import java.util.Locale

/** A two-button alert; [ok] runs on the positive button. */
fun Context.confirmDialog(
    title: String,
    myMessage: String,
    positiveButton: String,
    negativeButton: String = getString(android.R.string.cancel),
    ok: () -> Unit
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(myMessage)
        .setPositiveButton(positiveButton) { _, _ -> ok() }
        .setNegativeButton(negativeButton, null)
        .show()
}

/** Asks the user to act (log in, subscribe); [negative] runs on the negative button or when dismissed otherwise. */
fun Context.askToDialog(
    title: String,
    message: String,
    positiveLabel: String,
    positive: () -> Unit,
    negative: () -> Unit = {}
) {
    var positiveChosen = false
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveLabel) { _, _ -> positiveChosen = true; positive() }
        .setNegativeButton(getString(android.R.string.cancel), null)
        .setOnDismissListener { if (!positiveChosen) negative() }
        .show()
}

/** A date picker bounded by [minDate]/[maxDate]; [formatDate] receives the pick as "dd MMM yyyy". */
fun Context.showDatePickerDialog(minDate: Date? = null, maxDate: Date? = null, formatDate: (String) -> Unit) {
    val calendar = Calendar.getInstance()
    maxDate?.let { if (calendar.time.after(it)) calendar.time = it }
    minDate?.let { if (calendar.time.before(it)) calendar.time = it }
    val dialog = DatePickerDialog(this, { _, year, month, day ->
        val picked = Calendar.getInstance().apply { set(year, month, day) }
        formatDate(SimpleDateFormat("dd MMM yyyy", Locale.US).format(picked.time))
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    minDate?.let { dialog.datePicker.minDate = it.time }
    maxDate?.let { dialog.datePicker.maxDate = it.time }
    dialog.show()
}
