/*
 * Draws a row of selectable chips, one per sub-category, and reports taps to the delegate. The
 * owning controller decides which id is selected and rebuilds the row.
 */
package com.rentera.myanmartimes.main.epoxy.newslist.models

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.chip.ChipGroup
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.utils.createChip
import com.rentera.myanmartimes.views.model.SubCategoryChipDelegate

@EpoxyModelClass(layout = R.layout.item_sub_categories)
abstract class SubCategoriesModel : EpoxyModelWithHolder<SubCategoriesModel.Holder>() {

    @EpoxyAttribute
    var mDelegate: SubCategoryChipDelegate? = null
    @EpoxyAttribute
    var categories: List<SubcategoryVO> = emptyList()
    @EpoxyAttribute
    var selectedSubCategory = ""

    /**
     * Old chips are cleared first because a recycled holder still contains the chips from its last
     * bind; without this, chips would pile up on each bind.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        val chipGroup = holder.chipGroup
        chipGroup?.removeAllViews()
        for (index in 0 until categories.size) {
            // When the chip group or its context is missing, chip stays null and its setup is
            // skipped.
            val chip = holder.chipGroup?.context?.let { context ->
                context.createChip(
                    categories[index].name
                )
            }
            val id = categories[index].id

            chip?.isChecked = selectedSubCategory == id

            // Clicking the selected chip again clears the selection
            chip?.setOnClickListener {
                // Compares against the selected id this model holds at the moment of the click.
                if (selectedSubCategory == id){
                    mDelegate?.onClickChip("")
                } else{
                    mDelegate?.onClickChip(id)
                }
            }
            holder.chipGroup?.addView(chip)
        }
    }

    inner class Holder : EpoxyHolder() {
        var chipGroup: ChipGroup? = null

        /**
         * Runs when the view is created; chipGroup stays null if the layout lacks that id.
         */
        override fun bindView(itemView: View) {
            chipGroup = itemView.findViewById(R.id.chipGroup)
        }
    }
}
