/*
 * Builds the settings screen from the preferences XML and reacts when the user taps or changes one
 * of six preferences that are looked up by key. A tap on the profile entry opens the profile
 * screen or a login prompt. A tap on the text size entry opens a size dialog; the chosen size is
 * stored and posted. Changes to night mode switch the app theme. Changes to the two boolean
 * toggles are posted to a PreferenceViewModel injected through Koin, so other observers can react.
 * onCreatePreferences must fill the lateinit fields before it sets the version summary and
 * registers the listeners.
 */
package com.rentera.myanmartimes.settings

import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.profile.ProfileActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.views.dialogs.textsizedialog.TextSizeDialog
import org.koin.java.KoinJavaComponent
import java.util.regex.Pattern

class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener {

    /**
     * Koin resolves this lazily, so the view model is created on its first use and not when the
     * fragment is built.
     */
    private val preferenceViewModel: PreferenceViewModel by KoinJavaComponent.inject(PreferenceViewModel::class.java)

    private lateinit var sharedPreference: SharedPreferences
    private lateinit var profilePreference: Preference
    private lateinit var nightModePreference: Preference
    private lateinit var offlineSavePreference: Preference
    private lateinit var textSizePreference: Preference
    private lateinit var imageDownloadPreference: Preference
    private lateinit var versionPreference: Preference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // This must run after setPreferencesFromResource so that the text size write goes to the
        // same store that backs these preferences.
        sharedPreference = preferenceManager.sharedPreferences

        // These steps run in this order because the later ones read the lateinit fields, which
        // would throw if they were accessed before findPreferences.
        findPreferences()
        updateVersionSummary(versionPreference)
        setUpPreferenceClickedListeners()
        setUpPreferenceChangedListeners()

    }

    companion object {
        const val PREF_USER_PROFILE = "prefs_user_profile"
        const val PREF_NIGHT_MODE = "night_mode"
        const val PREF_OFFLINE_SAVE = "offline_save"
        const val PREF_TEXT_SIZE = "text_size"
        const val PREF_IMAGE_DOWNLOAD = "image_download"
        const val PREF_VERSION = "prefs_version_name"
    }

    /**
     * Returning true marks the click as handled. Keys that are not matched, including offline
     * save, return false and get the default behaviour.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        return when (preference?.key) {
            profilePreference.key -> {
                profileActivity()
                true
            }
            textSizePreference.key -> {
                TextSizeDialog.builder(requireContext()) { size ->
                    sharedPreference.edit(commit = true) {
                        putInt(PREF_TEXT_SIZE, size)
                    }
                    // postValue is used so the update can be sent from any thread, and observers
                    // receive it later on the main thread.
                    preferenceViewModel.textSizeLiveData.postValue(size)
                }.show(
                    requireActivity().supportFragmentManager,
                    SettingsActivity::class.java.simpleName
                )
                true
            }
            else -> false
        }
    }

    private fun profileActivity() {

        // Only an account type read as 3 opens the profile directly. Any other value asks the user
        // to log in first.
        if (PaperUtils.readAccountType() == 3) {
            requireActivity().finish()
            startActivity(ProfileActivity.intent(requireContext()))
        } else {
            // The dialog is shown only while the fragment is attached to a context. If it is not,
            // the tap does nothing.
            context?.let { context ->
                val title = resources.getString(R.string.hello)
                val message = resources.getString(R.string.msg_to_login_edit)
                val buttonText = resources.getString(R.string.lb_login_now)

                context.askToDialog(title, message, buttonText, positive = {

                    requireActivity().finish()
                    startActivity(
                        LoginActivity.newIntent(
                            requireContext(),
                            true
                        )
                    )
                })
            }
        }
    }

    /**
     * Returning true lets the new value be saved to the preference.
     */
    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        return when (preference?.key) {
            nightModePreference.key -> {
                // The theme toggle follows the mode stored through PaperUtils, not newValue. It
                // flips that stored mode and applies it to the app.
                if (PaperUtils.readThemeMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    PaperUtils.writeThemeMode(AppCompatDelegate.MODE_NIGHT_NO)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    PaperUtils.writeThemeMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                true
            }
            imageDownloadPreference.key -> {
                // The cast assumes these keys belong to boolean preferences. Any other value type
                // would throw here.
                preferenceViewModel.imageDownloadLiveData.postValue(newValue as Boolean)
                true
            }
            offlineSavePreference.key -> {
                preferenceViewModel.offlineSaveLiveData.postValue(newValue as Boolean)
                true
            }
            else -> false
        }
    }


    /**
     * Each non-null assertion throws if the preferences XML has no entry with that key.
     */
    private fun findPreferences() {
        profilePreference = findPreference(PREF_USER_PROFILE)!!
        nightModePreference = findPreference(PREF_NIGHT_MODE)!!
        offlineSavePreference = findPreference(PREF_OFFLINE_SAVE)!!
        textSizePreference = findPreference(PREF_TEXT_SIZE)!!
        imageDownloadPreference = findPreference(PREF_IMAGE_DOWNLOAD)!!
        versionPreference = findPreference(PREF_VERSION)!!
    }

    private fun setUpPreferenceClickedListeners() {
        profilePreference.onPreferenceClickListener = this
        offlineSavePreference.onPreferenceClickListener = this
        textSizePreference.onPreferenceClickListener = this
    }

    private fun setUpPreferenceChangedListeners() {
        nightModePreference.onPreferenceChangeListener = this
        imageDownloadPreference.onPreferenceChangeListener = this
        offlineSavePreference.onPreferenceChangeListener = this
    }

    /**
     * Shows the app's version name as the summary. A failure while reading the package info is
     * only logged, and the summary is left unchanged.
     */
    private fun updateVersionSummary(prefsVersion: Preference) {
        try {

            val packageInfo: PackageInfo =
                requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            val versionName = packageInfo.versionName

            // version name is major.minor.patch followed by a yyyyMMdd build date
            val pattern = "^([\\d]+).([\\d]+).([\\d]+).([\\d]{4,})([\\d]{2,})([\\d]{2,})$"
            val versionCodeMatcher = Pattern.compile(pattern).matcher(versionName)
            if (versionCodeMatcher.matches()) {
                val version = versionCodeMatcher.group(1) + "." + versionCodeMatcher.group(2) + "." + versionCodeMatcher.group(3)
                val year = versionCodeMatcher.group(4)
                val month = versionCodeMatcher.group(5)
                val day = versionCodeMatcher.group(6)

                prefsVersion.summary = "$version (Date: $day/$month/$year)"

            } else {
                // A version name that does not match the pattern is shown unchanged.
                prefsVersion.summary = versionName
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
