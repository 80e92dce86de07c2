/*
 * Abstract ViewPager2 base tied to a FragmentActivity; subclasses supply page count and fragments.
 */
package com.rentera.myanmartimes.base

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class BaseViewPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity)
