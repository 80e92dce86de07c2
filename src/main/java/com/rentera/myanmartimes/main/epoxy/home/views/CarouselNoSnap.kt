/*
 * Defines an Epoxy carousel row that scrolls freely, with no snap helper and no item animations.
 */
package com.rentera.myanmartimes.main.epoxy.home.views

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.ModelView

@ModelView(saveViewState = true, autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CarouselNoSnap(context: Context) : Carousel(context) {
    override fun setItemAnimator(animator: RecyclerView.ItemAnimator?) {
        // The given animator is ignored and null is set in its place.
        super.setItemAnimator(null)
    }


    override fun getSnapHelperFactory(): SnapHelperFactory? {
        return null
    }


}
