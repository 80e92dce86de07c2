/*
 * Animates an Int or Float from one value to another over the given duration and passes each
 * frame's value to update. The runtime type of from picks the property holder. The animator starts
 * at once and is not returned, so callers cannot cancel it.
 */
package com.rentera.myanmartimes.views.customviews.dropdowntextview

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator

inline fun <reified V> changeValue(
    from: V,
    to: V,
    duration: Long,
    crossinline update: (V) -> Unit
) {
    // Any type other than Int or Float throws. A to whose type differs from from fails its cast.
    val propertyValuesHolder: PropertyValuesHolder = when (from) {
        is Int -> PropertyValuesHolder.ofInt("prop", from, to as Int)
        is Float -> PropertyValuesHolder.ofFloat("prop", from, to as Float)
        else -> throw UnsupportedOperationException("$from and $to types are not supported")
    }

    val valueAnimator: ValueAnimator =
        ValueAnimator.ofPropertyValuesHolder(propertyValuesHolder).apply {
            this.duration = duration
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    // The value is read under the same "prop" name the holder was built with.
                    val animatedValue = this@apply.getAnimatedValue("prop")
                    update.invoke(animatedValue as V)
                }
            })
        }
    valueAnimator.start()
}
