/*
 * Supplies a pager with one CurrentSubscribedPlanFragment per list entry; setData swaps the list
 * and refreshes the whole pager.
 */
package com.rentera.myanmartimes.subscribeplan.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.rentera.myanmartimes.base.BaseViewPagerAdapter
import com.rentera.myanmartimes.profile.fragment.CurrentSubscribedPlanFragment

class CurrentSubscribedPlanViewPagerAdapter(
    fragmentActivity: FragmentActivity
) : BaseViewPagerAdapter(fragmentActivity) {

    /**
     * Starts empty, so the pager shows no pages until setData is called.
     */
    private var subscribedPlanList = listOf<Any>()


    override fun getItemCount(): Int {
        return subscribedPlanList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Only the index reaches the fragment; the list entry itself is never read.
        return CurrentSubscribedPlanFragment.newInstance(position)
    }

    fun setData(data: List<Any>) {
        subscribedPlanList = data
        notifyDataSetChanged()
    }

}
