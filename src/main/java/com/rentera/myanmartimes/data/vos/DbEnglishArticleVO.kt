/*
 * Stores an English article whose annotated fields Gson fills from JSON. mainCategory and realId
 * carry no SerializedName annotation, so Gson would match them by their own property names.
 * fromUiVo and toUiVo copy fields one by one between this type and EnglishArticleVO. Both are
 * instance methods that read only their argument and never the receiver, so any instance, even a
 * default one, can call them. realId is passed in neither direction.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.utils.getUUid

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor on the JVM.
 * realId's default calls getUUid() again on each construction that does not pass a realId.
 */
data class DbEnglishArticleVO(
    @SerializedName("_id")
    val id: String = "",

    @SerializedName("imageurl")
    val image: String? = "",

    @SerializedName("image_text")
    val imageText : String? = "",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("body")
    val body: String? = "",

    @SerializedName("body_zawgyi")
    val bodyZawgyi: String? = "",

    @SerializedName("summary")
    val summary: String? = "",

    @SerializedName("summary_zawgyi")
    val summaryZawgyi: String? = "",

    @SerializedName("categoryid")
    val categoryIds: List<ArticleCategory>? = emptyList(),

    @SerializedName("tagid")
    val tags: List<TagVO>? = emptyList(),

    @SerializedName("pre_author")
    var preAuthor: String? = "",

    @SerializedName("authorid")
    val author: List<AuthorVO>? = emptyList(),

    @SerializedName("post_author")
    var postAuthor: String? = "",

    @SerializedName("likecount")
    val likeCount: Int? = 0,

    @SerializedName("viewcount")
    val viewCount : Int? = 0,

    @SerializedName("publish_status")
    val publishStatus: String? = "",

    @SerializedName("type")
    val type: String? = "",

    @SerializedName("isBookmark")
    val bookmarked: Boolean? = null,

    @SerializedName("date")
    val date: String? = "",

    @SerializedName("shareLink")
    val shareLink: String? = "",

    @SerializedName("youtube")
    val youtube: String? = "",

    @SerializedName("partner")
    var partner: String? = "",

    @SerializedName("sponsored")
    var sponsored: String? = "",

    @SerializedName("translated_by")
    var translatedBy: String? = "",

    var mainCategory: String? = "",
    var realId: String  = getUUid()
){
    // Copies each field of the UI object by name. Because realId is omitted, the result gets a new
    // getUUid() value. Two conversions of the same article can therefore differ in realId and
    // compare unequal under data-class equality.
    fun fromUiVo(vo: EnglishArticleVO): DbEnglishArticleVO {
        return DbEnglishArticleVO(
            id = vo.id,
            image = vo.image,
            imageText = vo.imageText,
            title = vo.title,
            body = vo.body,
            bodyZawgyi = vo.bodyZawgyi,
            summary = vo.summary,
            summaryZawgyi = vo.summaryZawgyi,
            categoryIds = vo.categoryIds,
            tags = vo.tags,
            preAuthor = vo.preAuthor,
            author = vo.author,
            postAuthor = vo.postAuthor,
            likeCount = vo.likeCount,
            viewCount = vo.viewCount,
            publishStatus = vo.publishStatus,
            type = vo.type,
            bookmarked = vo.bookmarked,
            date = vo.date,
            shareLink = vo.shareLink,
            youtube = vo.youtube,
            partner = vo.partner,
            sponsored = vo.sponsored,
            translatedBy = vo.translatedBy,
            mainCategory = vo.mainCategory
        )
    }
    // Reads only from the vo argument, not from this, and drops realId. The bare false is
    // positional and fills whichever EnglishArticleVO parameter sits at that slot. Reordering that
    // constructor's parameters would silently move the value to another field, or stop compiling
    // if the types no longer match.
    fun toUiVo(vo : DbEnglishArticleVO) : EnglishArticleVO {
        return EnglishArticleVO(
            id = vo.id,
            image = vo.image,
            imageText = vo.imageText,
            title = vo.title,
            body = vo.body,
            bodyZawgyi = vo.bodyZawgyi,
            summary = vo.summary,
            summaryZawgyi = vo.summaryZawgyi,
            preAuthor = vo.preAuthor,
            author = vo.author,
            postAuthor = vo.postAuthor,
            categoryIds = vo.categoryIds,
            tags = vo.tags,
            likeCount = vo.likeCount,
            viewCount = vo.viewCount,
            date = vo.date,
            publishStatus = vo.publishStatus,
            bookmarked = vo.bookmarked,
            type = vo.type,
            false,
            shareLink = vo.shareLink,
            youtube = vo.youtube,
            partner = vo.partner,
            sponsored = vo.sponsored,
            translatedBy = vo.translatedBy,
            mainCategory = vo.mainCategory
        )
    }

}
