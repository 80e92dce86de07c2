/*
 * Sets up the e-paper screen: it inflates the layout, titles the toolbar from a string resource,
 * then attaches a pager adapter that is built with this activity.
 */
package com.rentera.myanmartimes.epaper

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.epaper.adapters.EPaperViewPagerAdapter

class EPaperActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epaper)
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        val screenTitle = this.resources.getString(R.string.epaper_title)
        setUpActionBar(toolBar, screenTitle)

        // This must run after setContentView, because the pager is looked up in the inflated
        // layout and findViewById would return null before that.
        setUpViewPager2WithTabLayout()
    }

    private fun setUpViewPager2WithTabLayout() {
        val viewpager2 = findViewById<ViewPager2>(R.id.viewpager)
        viewpager2.adapter = EPaperViewPagerAdapter(this)
    }


    /**
     * Left empty because this screen registers no click handlers.
     */
    override fun setUpOnClicks() {

    }

}
