/*
 * Callback an EmptyViewPod calls when its try-again button is tapped.
 */
package com.rentera.myanmartimes.views.viewpods

interface EmptyViewPodDelegate {
    fun onTapTryAgain()
}
