/*
 * Hosts the settings screen: it sets the layout, gives the toolbar the settings title through the
 * base class helper, and puts a SettingsFragment into the content container.
 */
package com.rentera.myanmartimes.settings

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar, resources.getString(R.string.setting_title))

        // replace rather than add, so each run of onCreate leaves exactly one SettingsFragment in
        // the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, SettingsFragment())
            .commit()
    }
}
