/*
 * Builds a news list from four typed inputs: articles, subcategories, the selected subcategory and
 * a show-image flag, with building and diffing on Epoxy's async background handler. buildModels
 * caches the inputs, adds a subcategory chip row, then walks numbered slots. For each slot,
 * getItemViewType picks the kind and getRealPosition maps it to an article index, while
 * getItemCount sets how many slots exist. showImageChanged replays the cached inputs through
 * setData when only the image flag changes.
 */
package com.rentera.myanmartimes.main.epoxy.newslist

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.Typed4EpoxyController
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.main.epoxy.models.AdsModel1_
import com.rentera.myanmartimes.main.epoxy.models.AdsModel2_
import com.rentera.myanmartimes.main.epoxy.models.AdsModel3_
import com.rentera.myanmartimes.main.epoxy.models.ArticleLargeModel_
import com.rentera.myanmartimes.main.epoxy.models.ArticleSmallModel_
import com.rentera.myanmartimes.main.epoxy.newslist.models.SubCategoriesModel_
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.isOdd
import com.rentera.myanmartimes.views.model.HorizontalNewsDelegate
import com.rentera.myanmartimes.views.model.SubCategoryChipDelegate

class FNewsListController(
    private val mNewsDelegate: HorizontalNewsDelegate,
    private val mSubCategoriesDelegate : SubCategoryChipDelegate
) :
    Typed4EpoxyController<List<ArticleVO>, List<SubcategoryVO>, String, Boolean>(
        EpoxyAsyncUtil.getAsyncBackgroundHandler(),
        EpoxyAsyncUtil.getAsyncBackgroundHandler()
    ) {

    private var mMainArticles: MutableList<ArticleVO>? = mutableListOf()
    private var mSubCategories: List<SubcategoryVO> = mutableListOf()
    private var mSelectedSubCategory = ""
    private var mShowImage : Boolean? = true

    override fun buildModels(
        mainArticles: List<ArticleVO>?,
        subCategories: List<SubcategoryVO>,
        selectedSubCategory: String,
        showImage : Boolean?
    ) {

        // This must run before the loop, because getItemCount reads mMainArticles, and
        // showImageChanged reuses all four cached fields.
        mMainArticles = mainArticles?.toMutableList()
        mSubCategories = subCategories
        mSelectedSubCategory = selectedSubCategory
        mShowImage = showImage

        var id : Long = 0

        if(mSubCategories.isNotEmpty()){
            SubCategoriesModel_()
                .id(id++)
                .categories(mSubCategories)
                .selectedSubCategory(mSelectedSubCategory)
                .mDelegate(mSubCategoriesDelegate)
                .addTo(this)
        }

        // With no articles, only the chip row, if any, is shown.
        if (mainArticles.isNullOrEmpty()) return

        // Counts ads placed so far; it advances only when an ad model is added, so premium users
        // never consume it.
        var index = 1
        // The range is inclusive, so getItemCount() + 1 slots are visited; small slots whose
        // mapped index is past the article list are dropped by the size check below.
        for (i in 0..getItemCount()) {
            when (getItemViewType(i)) {
                FViewTypes.ViewTypeLarge -> {
                    ArticleLargeModel_()
                        .id(id++)
                        .mDelegate(mNewsDelegate)
                        .article(mainArticles[0])
                        .apply { if (showImage != null) this.showImage(showImage) }
                        .addTo(this)
                }
                FViewTypes.ViewTypeSmall -> {
                    if(getRealPosition(i) < (mainArticles.size)) {
                        ArticleSmallModel_()
                            .id(id++)
                            .mDelegate(mNewsDelegate)
                            .article(mainArticles[getRealPosition(i)])
                            .apply { if (showImage != null) this.showImage(showImage) }
                            .addTo(this)
                    }
                }

                FViewTypes.ViewTypeAds -> {
                    // Ads are skipped for users whose stored status is exactly "premium", and at
                    // most three are placed, one of each ad model.
                    if (PaperUtils.readUserVO().status != "premium") {
                        if (index <= 3) {
                            getAdModel(index,id++)
                            index++
                        }

                    }
                }
                else -> {
                }
            }
        }

    }


    /**
     * Any index other than 1, 2 or 3 adds nothing.
     */
    private fun getAdModel(index: Int,id : Long) {
        if (index == 1) {
            AdsModel1_()
                .id(id)
                .addTo(this)
        } else if (index == 2) {
            AdsModel2_()
                .id(id)
                .addTo(this)
        } else if (index == 3) {
            AdsModel3_()
                .id(id)
                .addTo(this)
        }
    }

    /**
     * Rebuilds only when the flag really changes and articles are cached; setData replays the last
     * inputs to trigger a new build.
     */
    fun showImageChanged(showImage : Boolean){
        if(mShowImage != showImage ){
            mShowImage = showImage
            if(!mMainArticles.isNullOrEmpty()){
                setData(mMainArticles, mSubCategories,mSelectedSubCategory,mShowImage)
            }
        }
    }

    // Position 0 is the large article; in odd blocks of four past position 4 the slots hold ads and recycler rows.
    private fun getItemViewType(position: Int): FViewTypes {
        // Examples: 0 is large. Positions 1 to 4 are small because the block rules need position >
        // 4. Positions 8 and 16 are footers, since their remainder mod 4 is 0 and they are over 7
        // and divisible by 8. Header, recycler and footer slots produce no model in buildModels.
        return when {
            position == 0 -> FViewTypes.ViewTypeLarge
            position > 4 && (position / 4).isOdd() && position % 4 == 1 -> FViewTypes.ViewTypeAds
            position > 4 && (position / 4).isOdd() && position % 4 == 2 -> FViewTypes.ViewTypeRecyclerHeader
            position > 4 && (position / 4).isOdd() && position % 4 == 3 -> FViewTypes.ViewTypeRecycler
            position > 7 && position % 8 == 0 -> FViewTypes.ViewTypeRecyclerFooter
            else -> FViewTypes.ViewTypeSmall
        }

    }

    /**
     * Examples: 3 articles give 3 slots, 6 give 6 + 4 + 6 = 16, and 10 give 10 / 4 * 4 + 10 = 18
     * with integer division.
     */
    private fun getItemCount(): Int {
        return if (mMainArticles.isNullOrEmpty()) {
            0
        } else {
            if (5 <= mMainArticles!!.size && 8 >= mMainArticles!!.size) {
                mMainArticles!!.size + 4 + mMainArticles!!.size
            } else {
                if (mMainArticles!!.size < 9) {
                    mMainArticles!!.size
                } else {
                    mMainArticles!!.size / 4 * 4 + mMainArticles!!.size
                }
            }
        }
    }

    // Maps an adapter position to an index in the article list.
    private fun getRealPosition(position: Int): Int {
        // Positions up to 8, and multiples of 8, map to themselves; otherwise four are subtracted
        // per full block of eight, so 9 maps to 5, 12 to 8 and 17 to 9.
        return if (position > 8 && position % 8 >= 1) {
            position - (position.toFloat() / 8).toInt() * 4
        } else {
            position
        }
    }

    /**
     * Only Large, Small and Ads lead to models; the other three kinds fall into the empty else
     * branch.
     */
    enum class FViewTypes {
        ViewTypeLarge,
        ViewTypeAds,
        ViewTypeRecyclerHeader,
        ViewTypeRecycler,
        ViewTypeRecyclerFooter,
        ViewTypeSmall
    }
}
