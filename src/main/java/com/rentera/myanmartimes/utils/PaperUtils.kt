/*
 * Reads and writes app settings and account state in the Paper key-value store under fixed string
 * keys. Each read passes a default used when the key is absent, so the app starts with language
 * "en", theme mode 1, account type 0, first-time true, an empty UserVO, empty lists and all flags
 * false. clearForLogout and resetForLogin reset different subsets of these keys.
 */
package com.rentera.myanmartimes.utils

import com.rentera.myanmartimes.data.vos.UserVO
import io.paperdb.Paper

object PaperUtils {
    private const val APP_LANGUAGE = "app-language"
    private const val APP_THEME_KEY = "app-theme"
    private const val APP_FIRST_TIME = "first-time"
    private const val APP_ACCOUNT = "user-account"
    private const val APP_ACCOUNT_TYPE = "account-type"
    private const val HIDE_BOTTOM_SHEET = "show-hide-bottom-sheet"
    private const val IS_TRIAL_GUEST_DIALOG_SHOWN = "is-trial-guest-dialog-shown"
    private const val IS_TRIAL_CONGRATULATE_DIALOG_SHOWN = "is-trial-congratulate-dialog-shown"
    private const val IS_TRIAL_EXPIRE_DIALOG_SHOWN = "is-trial-expire-dialog-shown"

    private const val ENG_NOTIFICATION = "eng_notification"
    private const val MM_NOTIFICATION = "mm_notification"

    private const val CATEGORY_MM_PERSONALISATION = "category-mm-personalisation"
    private const val CATEGORY_ENG_PERSONALISATION = "category-eng-personalisation"

    fun writeAppLanguage(value: String) {
        Paper.book().write(APP_LANGUAGE, value)
    }

    fun readAppLanguage(): String {
        return Paper.book().read(APP_LANGUAGE, "en")
    }

    fun writeThemeMode(value: Int) {
        Paper.book().write(APP_THEME_KEY, value)
    }

    fun readThemeMode(): Int {
        return Paper.book().read(APP_THEME_KEY, 1)
    }

    fun writeAccountType(value: Int) {
        Paper.book().write(APP_ACCOUNT_TYPE, value)
    }

    fun readAccountType(): Int {
        return Paper.book().read(APP_ACCOUNT_TYPE, 0)
    }

    fun writeFirstTime(value: Boolean) {
        Paper.book().write(APP_FIRST_TIME, value)
    }

    fun readFirstTime(): Boolean {
        return Paper.book().read(APP_FIRST_TIME, true)
    }

    /**
     * Only oneShow is merged: if the incoming value has none, the stored UserVO's oneShow is
     * copied in, so writing a UserVO whose oneShow is null cannot clear an earlier one. Every
     * other field is replaced.
     */
    fun writeUserVO(value: UserVO) {
        // Keep the stored oneShow when the new value has none
        if(value.oneShow == null){
            Paper.book().write(APP_ACCOUNT, value.copy(oneShow = readUserVO().oneShow))
        } else{
            Paper.book().write(APP_ACCOUNT, value)
        }
    }


    /**
     * When nothing has been stored, a fresh UserVO() is returned, which writeUserVO relies on for
     * its oneShow fallback.
     */
    fun readUserVO(): UserVO {
        return Paper.book().read(APP_ACCOUNT, UserVO())
    }

    /**
     * Notification lists are overwritten whole, not merged.
     */
    fun writeEnglishNotifications(value: List<String>) {
        Paper.book().write(ENG_NOTIFICATION, value)
    }

    fun writeMyanmarNotifications(value: List<String>) {
        Paper.book().write(MM_NOTIFICATION, value)
    }

    fun readEnglishNotificationConfigs(): List<String> {
        return Paper.book().read(ENG_NOTIFICATION, emptyList())
    }

    fun readMyanmarNotificationConfigs(): List<String> {
        return Paper.book().read(MM_NOTIFICATION, emptyList())
    }

    /**
     * English entries come first, then Myanmar; duplicates across the two lists are kept.
     */
    fun readAllNotifications(): List<String> {
        val result : MutableList<String> = mutableListOf()
        val engNot : List<String> = Paper.book().read(ENG_NOTIFICATION, emptyList())
        val mmNot : List<String> = Paper.book().read(MM_NOTIFICATION, emptyList())
        result.addAll(engNot)
        result.addAll(mmNot)
        return result
    }

    fun writeEnglishPersonalisation(value: List<String>) {
        Paper.book().write(CATEGORY_ENG_PERSONALISATION, value)
    }

    fun readEnglishPersonalisation(): List<String> {
        return Paper.book().read(CATEGORY_ENG_PERSONALISATION, emptyList())
    }

    fun writeMyanmarPersonalisation(value: List<String>) {
        Paper.book().write(CATEGORY_MM_PERSONALISATION, value)
    }

    fun readMyanmarPersonalisation(): List<String> {
        return Paper.book().read(CATEGORY_MM_PERSONALISATION, emptyList())
    }

    /**
     * Neither clearForLogout nor resetForLogin writes this flag, the language or the theme, so
     * they survive both.
     */
    fun writeHideBottomSheet(value: Boolean) {
        Paper.book().write(HIDE_BOTTOM_SHEET, value)
    }

    fun readHideBottomSheet(): Boolean {
        return Paper.book().read(HIDE_BOTTOM_SHEET, false)
    }

    /**
     * Clears the account, its type, the personalisation and notification lists and the
     * guest-dialog flag. First-time and the congratulate and expire flags are left as they are.
     * writeUserVO(UserVO()) keeps the stored oneShow if a default UserVO has none.
     */
    fun clearForLogout(){
        writeAccountType(0)
        writeUserVO(UserVO())
        writeMyanmarPersonalisation(emptyList())
        writeEnglishPersonalisation(emptyList())
        writeEnglishNotifications(emptyList())
        writeMyanmarNotifications(emptyList())
        writeIsTrialGuestDialogShown(false)
    }

    /**
     * Leaves the account and account type alone but clears the personalisation and notification
     * lists, marks the app as first-time again and resets all three trial dialog flags.
     */
    fun resetForLogin(){
        writeMyanmarPersonalisation(emptyList())
        writeEnglishPersonalisation(emptyList())
        writeEnglishNotifications(emptyList())
        writeMyanmarNotifications(emptyList())
        writeFirstTime(true)
        writeIsTrialGuestDialogShown(false)
        writeIsTrialCongratulateDialogShown(false)
        writeIsTrialExpireDialogShown(false)
    }

    fun readIsTrialCongratulateDialogShown(): Boolean {
        return Paper.book().read(IS_TRIAL_CONGRATULATE_DIALOG_SHOWN, false)
    }

    fun writeIsTrialCongratulateDialogShown(value: Boolean) {
        Paper.book().write(IS_TRIAL_CONGRATULATE_DIALOG_SHOWN, value)
    }

    fun readIsTrialExpireDialogShown(): Boolean {
        return Paper.book().read(IS_TRIAL_EXPIRE_DIALOG_SHOWN, false)
    }

    fun writeIsTrialExpireDialogShown(value: Boolean) {
        Paper.book().write(IS_TRIAL_EXPIRE_DIALOG_SHOWN, value)
    }

    fun readIsTrialGuestDialogShown(): Boolean {
        return Paper.book().read(IS_TRIAL_GUEST_DIALOG_SHOWN, false)
    }

    fun writeIsTrialGuestDialogShown(value: Boolean) {
        Paper.book().write(IS_TRIAL_GUEST_DIALOG_SHOWN, value)
    }
}
