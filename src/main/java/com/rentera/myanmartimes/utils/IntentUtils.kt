package com.rentera.myanmartimes.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.main.newlist.NewListActivity
import org.jetbrains.anko.startActivity

/** Shares [text] (a link) with the chooser, [title] as subject. */
fun Context.actionSend(title: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, title))
}

/** Opens the dialler with [phone]; false when no app can dial. */
fun Context.actionDial(phone: String): Boolean = try {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    true
} catch (e: ActivityNotFoundException) {
    false
}

fun Context.actionEmailSendTo(email: String, subject: String, body: String) {
    try {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body))
    } catch (e: ActivityNotFoundException) {
        showToast(e)
    }
}

fun Context.actionView(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        showToast(e)
    }
}

private fun Context.showToast(e: Exception) =
    android.widget.Toast.makeText(this, e.localizedMessage ?: "No app can open this.", android.widget.Toast.LENGTH_SHORT).show()

/**
 * Opens a category: a preferred one is a tab of the main pager (tab 0 is home, tab n the n-th
 * preferred category), any other opens in the news list screen.
 */
fun Context.navigateWorks(categoryId: String, categoryName: String, preferredCategoryIds: List<String>) {
    val tab = MainActivity.mTabLayout?.getTabAt(preferredCategoryIds.indexOf(categoryId) + 1)
    if (categoryId in preferredCategoryIds && tab != null) {
        tab.select()
    } else {
        startActivity<NewListActivity>(
            NewListActivity.CATEGORY_NAME to categoryName,
            NewListActivity.CATEGORY_ID to categoryId
        )
    }
}
