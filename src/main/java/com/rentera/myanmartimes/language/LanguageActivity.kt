/*
 * Shows a language picker whose logo depends on the night mode and the stored language. Tapping
 * English or Myanmar goes through loginActivity, which saves the code "en" or "my" with
 * PaperUtils, calls onChangedLanguageSubscribeCorrectTopic, opens LoginActivity and clears this
 * task.
 */
package com.rentera.myanmartimes.language

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.onChangedLanguageSubscribeCorrectTopic

class LanguageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        bindData()
        setOnClickListener()
    }

    private fun bindData() {
        // Only MODE_NIGHT_YES and MODE_NIGHT_NO are matched, so any other default night mode
        // leaves the logo image untouched.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            // Any stored value other than "my" takes the else branch and gets the non-Burmese
            // logo.
            when (PaperUtils.readAppLanguage()) {
                "my" -> {
                    findViewById<AppCompatImageView>(R.id.ivMyanmarTimesLogo)
                        .setImageResource(R.drawable.mmt_burmadark)
                }
                else -> {
                    findViewById<AppCompatImageView>(R.id.ivMyanmarTimesLogo)
                        .setImageResource(R.drawable.mmtime_bgblack)
                }
            }
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            when (PaperUtils.readAppLanguage()) {
                "my" -> {
                    findViewById<AppCompatImageView>(R.id.ivMyanmarTimesLogo)
                        .setImageResource(R.drawable.mmt_burma)
                }
                else -> {
                    findViewById<AppCompatImageView>(R.id.ivMyanmarTimesLogo)
                        .setImageResource(R.drawable.mmtime_bgwhite)
                }
            }
        }
    }

    private fun setOnClickListener() {
        findViewById<RelativeLayout>(R.id.btnEnglish).setOnClickListener {
            chooseEnglishLanguage()
        }

        findViewById<RelativeLayout>(R.id.btnMyanmar).setOnClickListener {
            chooseMyanmarLanguage()
        }
    }

    private fun chooseEnglishLanguage() {
        loginActivity("en")
    }

    private fun chooseMyanmarLanguage() {
        loginActivity("my")
    }

    /**
     * The language is written before the topic call and before LoginActivity starts, so both run
     * after the new choice is stored.
     */
    private fun loginActivity(language: String) {
        PaperUtils.writeAppLanguage(language)
        onChangedLanguageSubscribeCorrectTopic()
        startActivity(LoginActivity.newIntent(this, true))
        // finishAffinity finishes this activity and those below it with the same affinity, so Back
        // from login does not return to the picker.
        finishAffinity()
    }
}
