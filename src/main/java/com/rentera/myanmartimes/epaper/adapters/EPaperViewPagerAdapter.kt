/*
 * Supplies the e-paper pager with one fragment whose edition follows the app language setting.
 */
package com.rentera.myanmartimes.epaper.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.rentera.myanmartimes.base.BaseViewPagerAdapter
import com.rentera.myanmartimes.epaper.fragments.EPaperEnglishFragment
import com.rentera.myanmartimes.epaper.fragments.EPaperMyanmarFragment
import com.rentera.myanmartimes.utils.PaperUtils

class EPaperViewPagerAdapter(fragmentActivity: FragmentActivity) :
    BaseViewPagerAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // The language is read each time a page is created: only "en" gives the English fragment,
        // and any other value falls back to Myanmar.
        return when (PaperUtils.readAppLanguage()) {
            "en" -> EPaperEnglishFragment()
            else -> EPaperMyanmarFragment()
        }
    }

    /**
     * With a single page, createFragment only sees position 0 and does not read it.
     */
    override fun getItemCount(): Int = 1
}
