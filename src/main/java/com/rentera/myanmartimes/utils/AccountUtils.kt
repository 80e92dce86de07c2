package com.rentera.myanmartimes.utils

import android.app.Activity
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.service.FCMUtils
import com.rentera.myanmartimes.views.dialogs.LoadingView

/**
 * The local part of a logout, once the server logout is done: the topic subscriptions and the
 * stored account are dropped, and every screen gives way to the login screen.
 */
fun Activity.logout() {
    FCMUtils.unScribeFromAllTopics(PaperUtils.readAllNotifications())
    PaperUtils.clearForLogout()
    LoadingView.hideLoadingProgress()
    finishAffinity()
    startActivity(LoginActivity.newIntent(this, true))
}

/** After the app language changed: the notification topics of the other language give way to those of the new one. */
fun onChangedLanguageSubscribeCorrectTopic() {
    val english = PaperUtils.readEnglishNotificationConfigs()
    val myanmar = PaperUtils.readMyanmarNotificationConfigs()
    if (PaperUtils.readAppLanguage() == "en") {
        FCMUtils.unScribeFromAllTopics(myanmar)
        FCMUtils.subscribeToAllTopics(english)
    } else {
        FCMUtils.unScribeFromAllTopics(english)
        FCMUtils.subscribeToAllTopics(myanmar)
    }
}
