/*
 * Builds the home feed's Epoxy models from one main article list, mixed with ads and per-category
 * horizontal carousels. setData stores copies of the lists and the image flag, then requests a
 * build. buildModels walks virtual positions, asks getItemViewType what goes at each, and uses
 * getRealPosition to map small-article slots back to list indexes. After the large article and
 * four small ones, the feed repeats every eight positions: ad, category header, carousel, footer,
 * then four small articles. Each header, carousel and footer group shares one category index,
 * which moves on only when its footer is added.
 */
package com.rentera.myanmartimes.main.epoxy.home

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.Carousel
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.main.epoxy.home.views.carouselNoSnap
import com.rentera.myanmartimes.main.epoxy.models.HorizontalArticleModel_
import com.rentera.myanmartimes.main.epoxy.models.adsModel1
import com.rentera.myanmartimes.main.epoxy.models.adsModel2
import com.rentera.myanmartimes.main.epoxy.models.adsModel3
import com.rentera.myanmartimes.main.epoxy.models.articleLarge
import com.rentera.myanmartimes.main.epoxy.models.articleSmall
import com.rentera.myanmartimes.main.epoxy.models.horizontalArticleLayoutFooter
import com.rentera.myanmartimes.main.epoxy.models.horizontalArticleLayoutHeader
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.isOdd
import com.rentera.myanmartimes.views.model.HorizontalNewsDelegate

/**
 * Both constructor flags turn on async model building and diffing, so buildModels may run off the
 * main thread.
 */
class HomeController(private val delegate: HorizontalNewsDelegate): AsyncEpoxyController(true,true) {

    /**
     * When setData receives a null list this field becomes null, and buildModels then adds no
     * models at all.
     */
    private var mMainArticles: MutableList<ArticleVO>? = arrayListOf()
    private var mCategoryNames: MutableList<String>? = arrayListOf()
    private var mHorizontalArticles: MutableList<List<ArticleVO>>? = arrayListOf()
    private var mShowImage:Boolean? = true

    //main article and categories and horizontal articles
    fun setData(
        mainArticles: List<ArticleVO>?,
        categoryNames: List<String>?,
        horizontalArticles: List<List<ArticleVO>>?,
        showImage: Boolean?
    ) {
        // New lists are stored, so later changes to the caller's lists do not change what the next
        // build reads.
        this.mMainArticles = mainArticles?.toMutableList()
        this.mCategoryNames = categoryNames?.toMutableList()
        this.mHorizontalArticles = horizontalArticles?.toMutableList()
        this.mShowImage = showImage
        requestModelBuild()
    }

    override fun buildModels() {
        mMainArticles?.let {
            // Ad slot number from 1 to 3; once it passes 3, later ad positions stay empty.
            var ads = 1
            // Index into mCategoryNames and mHorizontalArticles for the current header, carousel
            // and footer group.
            var headerCount = 0
            // Running id suffix, raised for each model, so Large, Small, Header and other ids do
            // not repeat within one build.
            var id:Long = 0
            // The range is inclusive, so it covers one position more than getItemCount; guards
            // below skip positions that have no data.
            for(i in 0..getItemCount()){
                var viewType = getItemViewType(i,ads)
                when(viewType){
                    ViewTypes.ViewTypeLarge -> {
                        if(it.isNotEmpty())
                            articleLarge {
                                id("Large",id++)
                                mDelegate(this@HomeController.delegate)
                                article(it[0])
                                this@HomeController.mShowImage?.let { showImage(it) }
                            }
                    }
                    ViewTypes.ViewTypeSmall -> {
                        // Skips small slots whose mapped index runs past the list. For example,
                        // six articles give 16 positions, but position 10 maps to index 6.
                        if(it.size > getRealPosition(i))
                            articleSmall {
                                id("Small",id++)
                                mDelegate(this@HomeController.delegate)
                                article(it[this@HomeController.getRealPosition(i)])
                                this@HomeController.mShowImage?.let { showImage(it) }
                            }
                    }
                    ViewTypes.ViewTypeAds -> {
                        // Premium users get no ads, so this position adds nothing for them.
                        if(PaperUtils.readUserVO().status != "premium"){
                            if(ads <= 3) {
                                // The ad id comes from the slot number, not the running id, but
                                // the running id still advances.
                                getAdModel(ads++, id++)
                            }
                        }
                    }
                    ViewTypes.ViewTypeRecyclerHeader -> {
                        if(mCategoryNames?.isNotEmpty() == true && (mCategoryNames?.size ?: 0) > headerCount){
                            horizontalArticleLayoutHeader {
                                id("Header",id++)
                                title(this@HomeController.mCategoryNames?.get(headerCount) ?: "")
                            }
                        }
                    }
                    ViewTypes.ViewTypeRecycler -> {
                        if((mHorizontalArticles?.size ?: 0) > headerCount){
                            if(mHorizontalArticles?.get(headerCount)?.isNotEmpty() == true){
                                carouselNoSnap{
                                    id("Carousel",id++)
                                    // Showing 2.3 views per screen leaves part of the third card
                                    // visible.
                                    numViewsToShowOnScreen(2.3f)
                                    // Padding arguments in order: no left, 4dp top, no right, 8dp
                                    // bottom, and 8dp between items.
                                    padding(Carousel.Padding.dp(0, 4, 0, 8, 8))
                                    models(
                                        (this@HomeController.mHorizontalArticles?.get(headerCount) ?: emptyList()).mapIndexed { index, articleVO ->
                                        HorizontalArticleModel_()
                                            .id("Horizontal Articles","$id, $index")
                                            .article(articleVO)
                                            .showImage(this@HomeController.mShowImage ?: true)
                                            .mDelegate(this@HomeController.delegate)
                                       }
                                    )
                                }
                            }
                        }
                    }
                    ViewTypes.ViewTypeRecyclerFooter -> {
                        if(mCategoryNames?.isNotEmpty() == true && (mCategoryNames?.size ?: 0) > headerCount){
                            horizontalArticleLayoutFooter {
                                id("Footer",id++)
                                title(this@HomeController.mCategoryNames?.get(headerCount) ?: "")
                                mDelegate(this@HomeController.delegate)
                                // Raising the index after the footer moves the next group to the
                                // next category; the header and carousel above read the same index
                                // before this step.
                                headerCount++
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Slots 1, 2 and 3 each use their own ad layout; any other value adds no model.
     */
    private fun getAdModel(ads:Int,id:Long) {
        when(ads){
            1 -> adsModel1 {
                id("Ads","Ads $ads")
            }
            2 -> adsModel2 {
                id("Ads","Ads $ads")
            }
            3 -> adsModel3 {
                id("Ads","Ads $ads")
            }

        }
    }

    /**
     * Rebuilds only when the flag really changes and main articles exist; otherwise the new flag
     * is simply kept for the next build.
     */
    fun showImageChanged(showImage: Boolean) {
        if(mShowImage != showImage){
            mShowImage = showImage
            if(mMainArticles != null && mMainArticles?.isNotEmpty()!!){
                setData(mMainArticles,
                    mCategoryNames,
                    mHorizontalArticles,
                    mShowImage
                )
            }
        }
    }

    /**
     * Position 0 is the large article. For positions above 4 whose position/4 is odd, remainders
     * 1, 2 and 3 give ad, header and carousel (for example 5, 6, 7 and 13, 14, 15). Multiples of 8
     * from 8 upward give a footer. Everything else is a small article.
     */
    private fun getItemViewType(position: Int, ads: Int): ViewTypes {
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

    /**
     * Up to 4 articles need no extra slots. Sizes 5 to 8 give size+4+size, so 6 gives 16. Above 8,
     * four slots are added per full group of four, so 10 gives 8+10 = 18.
     */
    private fun getItemCount(): Int {
        return mMainArticles?.let {
            when (it.size) {
                in 5..8 -> {
                    it.size+4+it.size
                }
                in 0..8 -> {
                // Reached only for 0 to 4 articles, because 5 to 8 matched the branch above.
                it.size
            }
            else -> {
                    (it.size/4)*4+it.size
                }
            }
        } ?: 0
    }

    /**
     * Removes the four non-article slots of each full block of eight, so 9 maps to 5, 12 to 8 and
     * 17 to 9. Positions up to 8 and multiples of 8 pass through unchanged.
     */
    private fun getRealPosition(position: Int): Int {
        return if(position > 8 && position % 8 >= 1){
            (position-((position.toFloat()/8).toInt()*4))
        }else{
            position
        }
    }

}
