/*
 * Builds one SubscribePlanFragment per plan for a pager, passing the plan's id and page index;
 * setData swaps the list and refreshes the whole pager.
 */
package com.rentera.myanmartimes.subscribeplan.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.rentera.myanmartimes.base.BaseViewPagerAdapter
import com.rentera.myanmartimes.data.vos.SubscribePlanVO
import com.rentera.myanmartimes.subscribeplan.fragments.SubscribePlanFragment

class SubscribePlanViewPagerAdapter(
    fragmentActivity: FragmentActivity
) : BaseViewPagerAdapter(fragmentActivity) {

    private var subscribPlanList = listOf<Any?>()

    override fun getItemCount(): Int {
        return subscribPlanList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Every entry must be a SubscribePlanVO; a null or any other type makes this cast throw
        // when that page is created.
        val item = subscribPlanList[position] as SubscribePlanVO
        return SubscribePlanFragment.newInstance(item.id, position)
    }

    fun setData(data: List<Any?>) {
        subscribPlanList = data
        notifyDataSetChanged()
    }
}
