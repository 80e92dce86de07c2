/*
 * Callback that receives the string of a clicked chip.
 */
package com.rentera.myanmartimes.views.model

interface SubCategoryChipDelegate {
    fun onClickChip(chip: String)
}
