/*
 * Shows an empty-state message with a try-again button and passes button taps to an
 * EmptyViewPodDelegate. The click listener is attached in onFinishInflate, so the child views must
 * come from XML inflation. A tap before setDelegate does nothing because the delegate is still
 * null.
 */
package com.rentera.myanmartimes.views.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.rentera.myanmartimes.R
import me.zalvivan.mdetect.MMButtonView
import me.zalvivan.mdetect.MMTextView

class EmptyViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var mDelegate: EmptyViewPodDelegate? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        setUpListener()
    }

    fun setDelegate(delegate: EmptyViewPodDelegate) {
        this.mDelegate = delegate
    }


    fun setEmptyData(message: String) {
        findViewById<MMTextView>(R.id.emptyMessage).text = message
    }

    fun hideEmptyBtn() {
        // GONE also removes the button's space from the layout.
        findViewById<MMButtonView>(R.id.emptyBtn).visibility = View.GONE
    }

    private fun setUpListener() {
        findViewById<MMButtonView>(R.id.emptyBtn).setOnClickListener {
            mDelegate?.onTapTryAgain()
        }
    }

}
