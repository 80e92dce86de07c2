/*
 * A two-page pager adapter for personalisation: position 0 shows the English fragment and every
 * other position shows the Myanmar fragment.
 */
package com.rentera.myanmartimes.personalise.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.rentera.myanmartimes.base.BaseViewPagerAdapter
import com.rentera.myanmartimes.personalise.english.PersonaliseEnglishFragment
import com.rentera.myanmartimes.personalise.myanmar.PersonaliseMyanmarFragment

class PersonaliseViewPagerAdapter (private val fragmentActivity: FragmentActivity) : BaseViewPagerAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // With a count of 2, only positions 0 and 1 occur, so the else branch serves page 1.
        return when (position) {
            0 -> PersonaliseEnglishFragment()
            else -> PersonaliseMyanmarFragment()
        }
    }

}
