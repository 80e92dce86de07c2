/*
 * Lays out the news list: an optional sub-category chip row, the first article as a large card,
 * then small article cards placed among virtual slots, with up to three ads for non-premium users.
 * setData stores the inputs and requests a rebuild. buildModels walks slots 0 to getItemCount(),
 * getItemViewType picks each slot's kind, and getRealPosition maps small slots back to article
 * indexes. Model ids come from one running counter, so they follow build order rather than article
 * identity.
 */
package com.rentera.myanmartimes.main.epoxy.newslist

import com.airbnb.epoxy.AsyncEpoxyController
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.main.epoxy.models.adsModel1
import com.rentera.myanmartimes.main.epoxy.models.adsModel2
import com.rentera.myanmartimes.main.epoxy.models.adsModel3
import com.rentera.myanmartimes.main.epoxy.models.articleLarge
import com.rentera.myanmartimes.main.epoxy.models.articleSmall
import com.rentera.myanmartimes.main.epoxy.newslist.models.subCategories
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.isOdd
import com.rentera.myanmartimes.views.model.HorizontalNewsDelegate
import com.rentera.myanmartimes.views.model.SubCategoryChipDelegate

/**
 * Both flags turn on Epoxy's background model building and diffing, so buildModels runs off the
 * main thread.
 */
class NewsListController(private val mNewsDelegate: HorizontalNewsDelegate, private val mSubCategoriesDelegate: SubCategoryChipDelegate) :
    AsyncEpoxyController(true, true) {

    private var mMainArticles: MutableList<ArticleVO>? = mutableListOf()
    private var mSubCategories: List<SubcategoryVO> = emptyList<SubcategoryVO>()
    private var mSelectedSubCategory = ""
    /**
     * When null, showImage is never set on the article models, so they keep their own default.
     */
    private var mShowImage: Boolean? = true

    override fun buildModels() {
        var count: Long = 0
        if (mSubCategories.isNotEmpty()) {
            subCategories {
                id(count++)
                categories(this@NewsListController.mSubCategories)
                selectedSubCategory(this@NewsListController.mSelectedSubCategory)
                mDelegate(this@NewsListController.mSubCategoriesDelegate)
            }
        }
        // The local copy lets the nullable var be smart-cast and indexed after the null check.
        val mainArticles = mMainArticles
        if (!mainArticles.isNullOrEmpty()) {
            var adCount = 1
            // The range is inclusive, so getItemCount() + 1 slots are visited; small slots past
            // the end are dropped by the size check below.
            for (index in 0..getItemCount()) {
                when (getItemViewType(index)) {
                    ViewTypes.ViewTypeLarge -> {
                        articleLarge {
                            id(count++)
                            mDelegate(this@NewsListController.mNewsDelegate)
                            article(mainArticles[0])
                            this@NewsListController.mShowImage?.let {
                                showImage(it)
                            }
                        }
                    }
                    ViewTypes.ViewTypeAds -> {
                        // Ads are skipped when the stored user's status is "premium". adCount
                        // rises only when an ad is added, so at most three ads appear, in order 1,
                        // 2, 3.
                        if (PaperUtils.readUserVO().status != "premium") {
                            if (adCount <= 3)
                                getAdModel(adCount++, count++)
                        }
                    }
                    ViewTypes.ViewTypeSmall -> {
                        // Slot 9 maps to article 5 (9 - 4). The check drops slots whose mapped
                        // index runs past the list.
                        if (getRealPosition(index) < mainArticles.size) {
                            articleSmall {
                                id(count++)
                                mDelegate(this@NewsListController.mNewsDelegate)
                                article(mainArticles[this@NewsListController.getRealPosition(index)])
                                this@NewsListController.mShowImage?.let {
                                    showImage(it)
                                }
                            }
                        }

                    }
                    // Header, recycler and footer slots add no model; they only shift the article index.
                    ViewTypes.ViewTypeRecyclerHeader, ViewTypes.ViewTypeRecycler, ViewTypes.ViewTypeRecyclerFooter -> {
                    }

                }
            }
        }
    }

    /**
     * Adds one of three fixed ad models chosen by its 1-based index, using the given id; any other
     * index adds nothing.
     */
    private fun getAdModel(adIndex: Int, count: Long) {
        when (adIndex) {
            1 -> {
                adsModel1 {
                    id(count)
                }
            }
            2 -> {
                adsModel2 {
                    id(count)
                }
            }
            3 -> {
                adsModel3 {
                    id(count)
                }
            }
        }
    }

    /**
     * Replaces all state and schedules a rebuild. Null subCategories hides the chip row, and null
     * mainArticles shows no articles.
     */
    fun setData(
        mainArticles: List<ArticleVO>?,
        subCategories: List<SubcategoryVO>?,
        selectedSubCategory: String?,
        showImage: Boolean? = true
    ) {
        mMainArticles = mainArticles?.toMutableList()
        mSubCategories = subCategories ?: emptyList<SubcategoryVO>()
        mSelectedSubCategory = selectedSubCategory ?: ""
        mShowImage = showImage
        requestModelBuild()
    }

    /**
     * Rebuilds only on a real change and only when articles exist; otherwise the new flag is
     * stored and used at the next build.
     */
    fun showImageChanged(showImage: Boolean) {
        if (mShowImage != showImage) {
            mShowImage = showImage
            if (!mMainArticles.isNullOrEmpty()) {
                setData(mMainArticles, mSubCategories, mSelectedSubCategory, mShowImage)
            }
        }
    }

    enum class ViewTypes {
        ViewTypeLarge,
        ViewTypeAds,
        ViewTypeRecyclerHeader,
        ViewTypeRecycler,
        ViewTypeRecyclerFooter,
        ViewTypeSmall
    }

    /**
     * From slot 5 on, when position / 4 passes isOdd, remainders 1, 2 and 3 give ad, header and
     * recycler slots, and multiples of 8 from 8 are footers. Example: slots 1–4 are small, 5 is an
     * ad, 6 a header, 7 a recycler and 8 a footer.
     */
    private fun getItemViewType(position: Int): ViewTypes {
        return when {
            position == 0 -> {
                ViewTypes.ViewTypeLarge
            }
            position > 4 && (position / 4).isOdd() && position % 4 == 1 -> {
                ViewTypes.ViewTypeAds
            }
            position > 4 && (position / 4).isOdd() && position % 4 == 2 -> {
                ViewTypes.ViewTypeRecyclerHeader
            }
            position > 4 && (position / 4).isOdd() && position % 4 == 3 -> {
                ViewTypes.ViewTypeRecycler
            }
            position > 7 && position % 8 == 0 -> {
                ViewTypes.ViewTypeRecyclerFooter
            }
            else -> {
                ViewTypes.ViewTypeSmall
            }

        }
    }

    // Number of list slots, including the extra slots reserved for ads and recycler rows
    private fun getItemCount(): Int {
        // Example: 10 articles give (10 / 4) * 4 + 10 = 18 slots, 6 articles give 6 + 4 + 6 = 16,
        // and under 5 articles the count is just the size.
        var tmpNew = 0
        mMainArticles?.let {
            if (it.size in 5..8) {
                tmpNew += it.size + 4
            } else if (it.size >= 9) {
                tmpNew += (it.size / 4) * 4
            }

            tmpNew += it.size
        }

        return tmpNew
    }

    // Maps a slot position back to an index in the article list
    private fun getRealPosition(position: Int): Int {
        // From slot 9 on, each earlier block of 8 slots holds 4 non-article slots, so (position /
        // 8) * 4 is subtracted: slot 12 gives 8 and slot 17 gives 9. Multiples of 8 are not
        // adjusted.
        val test =
            if (position > 8 && position % 8 >= 1) {
                val multiplier = position.toFloat() / 8
                val intMultiplier = multiplier.toInt()
                intMultiplier * 4
            } else {
                0
            }

        return position - test
    }
}
