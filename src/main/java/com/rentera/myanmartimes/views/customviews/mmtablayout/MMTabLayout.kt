/*
 * Tab layout that restyles its tab labels after it is bound to a ViewPager. The two fonts are
 * loaded from assets when the view is constructed. Once the tabs exist, applyMMFont walks them,
 * sets line spacing and a locale-based typeface on every MMTextView label, and passes the label
 * text through MDetect.
 */
package com.rentera.myanmartimes.views.customviews.mmtablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.rentera.myanmartimes.views.customviews.mmtextview.MMTextView
import me.zalvivan.mdetect.MDetect

class MMTabLayout : TabLayout {

    private val mmTypeFace: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/myanmarpixel.ttf")
    private val enTypeFace: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/dinpro.otf")

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * super must run first because it creates the tab views that applyMMFont walks. Tabs added
     * later are not restyled.
     */
    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        applyMMFont()
    }

    private fun applyMMFont() {

        // The first child is expected to be the ViewGroup that holds the tab views. If it is
        // another type, the cast throws ClassCastException.
        val vg = this.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                // Only MMTextView children are changed, so stock tab labels keep their own font
                // and text.
                if (tabViewChild is MMTextView) {
                    tabViewChild.setLineSpacing(1.2f, 1.2f)
                    val config = context.resources.configuration
                    tabViewChild.typeface =
                        if (config.locales[0].toLanguageTag() == "en") enTypeFace else mmTypeFace
                    tabViewChild.text = MDetect.getText(tabViewChild.text.toString())
                }
            }
        }
    }
}
