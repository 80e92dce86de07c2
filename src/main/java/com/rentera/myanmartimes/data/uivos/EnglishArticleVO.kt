/*
 * Holds one article read from JSON, with each constructor parameter bound to a JSON key through
 * @SerializedName, and @JsonAdapter telling Gson to get this type's adapter from
 * ArticleVOAdapterFactory. Every value is also passed to the ArticleVO superclass constructor.
 * That call turns a null imageText into an empty string and a null bookmarked or liked into false.
 * Every parameter has a default, so callers may leave any of them out. mainCategory has no JSON
 * name of its own. create copies the values of an existing ArticleVO into a new instance.
 */
package com.rentera.myanmartimes.data.uivos

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.ArticleCategory
import com.rentera.myanmartimes.data.vos.AuthorVO
import com.rentera.myanmartimes.data.vos.TagVO

/**
 * Gson asks this factory for the adapter whenever it reads or writes an EnglishArticleVO.
 */
@JsonAdapter(ArticleVOAdapterFactory::class)
data class EnglishArticleVO(
    @SerializedName("_id")
    val id: String = "",

    @SerializedName("imageurl")
    val image : String? = "",

    @SerializedName("image_text")
    val imageText : String? = "",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("body")
    val body: String? = "",

    @SerializedName("body_zawgyi")
    val bodyZawgyi: String? = "",

    @SerializedName("summary")
    var summary: String? = "",

    @SerializedName("summary_zawgyi")
    var summaryZawgyi: String? = "",

    @SerializedName("pre_author")
    var preAuthor: String? = "",

    @SerializedName("authorid")
    val author: List<AuthorVO>? = listOf(),

    @SerializedName("post_author")
    var postAuthor: String? = "",

    @SerializedName("categoryid")
    val categoryIds: List<ArticleCategory>? = listOf(),

    @SerializedName("tagid")
    val tags : List<TagVO> ?= listOf(),

    @SerializedName("likecount")
    val likeCount: Int? = 0,

    @SerializedName("viewcount")
    val viewCount: Int? = 0,

    @SerializedName("date")
    val date : String?  = "",

    @SerializedName("publish_status")
    val publishStatus: String? = "",

    @SerializedName("isBookmark")
    val bookmarked: Boolean? = null,

    @SerializedName("type")
    val type : String? = "",

    @SerializedName("isLike")
    val liked : Boolean? = false,

    @SerializedName("shareLink")
    val shareLink : String? = "",

    @SerializedName("youtube")
    val youtube : String? = "",

    @SerializedName("partner")
    var partner : String? = "",

    @SerializedName("sponsored")
    var sponsored : String? = "",

    @SerializedName("translated_by")
    var translatedBy : String? = "",

    var mainCategory : String? = ""

) : ArticleVO(id, image, imageText ?: "", title, body, bodyZawgyi, summary, summaryZawgyi, preAuthor, author,
    postAuthor, tags, categoryIds, likeCount, viewCount, date, publishStatus, type, bookmarked ?: false, liked ?: false,
    shareLink, youtube, mainCategory, null, partner, sponsored, translatedBy) {

    // Builds a new instance from the underscore-suffixed properties of any ArticleVO, passed by
    // position in this constructor's order. type is always set to an empty string rather than
    // copied from vo. Because this is a member function, it needs an existing instance as
    // receiver, but none of that instance's own values are read.
    fun create(vo: ArticleVO) =
        EnglishArticleVO(
            vo.id_, vo.image_, vo.imageText_, vo.title_, vo.body_, vo.bodyZawgyi_,
            vo.summary_, vo.summaryZawgyi_, vo.preAuthor_,
            vo.author_,vo.postAuthor_,
            vo.categoryIds_, vo.tags_,  vo.likeCount_,
            vo.viewCount_,vo.date_,
            vo.publishStatus_,
            vo.bookmarked_, "",
            vo.liked_, vo.shareLink_,vo.youtube_,vo.partner_, vo.sponsored_, vo.translatedBy_, vo.mainCategory_
        )
}
