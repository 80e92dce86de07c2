/*
 * Builds the fragments for the home screen's pager. Position 0 gets a HomeFragment, and each later
 * position gets a NewsListFragment for the category one slot earlier in mData. Both kinds share
 * the same reselect delegate.
 */
package com.rentera.myanmartimes.views.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.rentera.myanmartimes.base.BaseViewPagerAdapter
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.main.TabLayoutReselectDelegate
import com.rentera.myanmartimes.main.fragments.home.HomeFragment
import com.rentera.myanmartimes.main.fragments.newslist.NewsListFragment

class HomeViewPagerAdapter(fragmentActivity: FragmentActivity,private val onTabLayoutReselectDelegate: TabLayoutReselectDelegate): BaseViewPagerAdapter(fragmentActivity){


    /**
     * Items are cast to CategoryVO when pages are created, so this list must hold only CategoryVO
     * entries; page p reads mData[p-1].
     */
    private var mData:MutableList<Any> = mutableListOf()

    // The first page is the home page; the rest are one page per category
    override fun getItemCount(): Int {
        return mData.size+1
    }

    override fun createFragment(position: Int): Fragment {
        return when(position){
            0->{
                HomeFragment.newInstance(onTabLayoutReselectDelegate)
            }else->
                NewsListFragment.newInstance((mData[position-1] as CategoryVO).id,onTabLayoutReselectDelegate)
        }
    }

    fun setData(data: MutableList<Any>){
        mData=data
        notifyDataSetChanged()
    }
}
