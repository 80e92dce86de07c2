/*
 * Prompts the reader to subscribe once they scroll the article vertically, using a shared flag so
 * only one prompt shows at a time.
 */
package com.rentera.myanmartimes.main.newdetail

import androidx.core.widget.NestedScrollView
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.askToDialog
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.startActivity

/**
 * scrolled is a Ref.BooleanRef, so the creator shares the same mutable flag with this listener.
 */
class NewDetailScrollListener(private val detailActivity: NewDetailActivity, private val scrolled: Ref.BooleanRef): NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Horizontal-only scroll changes leave scrollY unchanged and do not trigger the prompt.
        if(oldScrollY != scrollY){
            // Only one subscribe prompt at a time; dismissing it allows the next one
            if(!scrolled.element){
                scrolled.element = true
                detailActivity.askToDialog(detailActivity.resources.getString(R.string.hello), detailActivity.resources.getString(R.string.msg_to_subscribe), "Subscribe Now", {
                    detailActivity.startActivity<SubscribePlanActivity>( "extra flag" to 2)
                }, {
                    scrolled.element = false
                })

            }
        }
    }
}
