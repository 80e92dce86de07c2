/*
 * Holds one article as Gson reads it from JSON and as it is kept for storage, and converts it to
 * and from the UI-side MyanmarArticleVO. Each property carries the JSON key it is read under, so
 * Kotlin names can differ from the keys, such as "categoryid" filling categoryIds. Both converters
 * read only their argument and never the receiver, so they can be called on any instance, such as
 * a default-built one.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.utils.getUUid

/**
 * Every property has a default, so the class can be built with no arguments. mainCategory and
 * realId have no SerializedName, so Gson matches them by their own names. The var properties can
 * change after construction, and because every property sits in the primary constructor, such a
 * change also changes equals and hashCode.
 */
data class DbMyanmarArticleVO(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("imageurl")
    val image: String? = "",
    @SerializedName("image_text")
    val imageText: String? = "",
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
    val viewCount: Int? = 0,
    @SerializedName("date")
    val date: String? = "",
    @SerializedName("publish_status")
    val publishStatus: String? = "",
    @SerializedName("article_type")
    val articleType: String? = "",
    @SerializedName("isBookmark")
    val bookmarked: Boolean? = null,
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
    var realId: String = getUUid()
) {
    // A fresh realId is generated for every converted article.
    fun fromUiVo(vo: MyanmarArticleVO): DbMyanmarArticleVO {
        // Each field is copied one to one by name. List fields such as tags and author are passed
        // as the same list objects, not copied, so a change through one object shows in the other.
        // realId is left out of the argument list, which is why its default applies.
        val dbVO = DbMyanmarArticleVO(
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
            date = vo.date,
            publishStatus = vo.publishStatus,
            articleType = vo.articleType,
            bookmarked = vo.bookmarked,
            shareLink = vo.shareLink,
            youtube = vo.youtube,
            partner = vo.partner,
            sponsored = vo.sponsored,
            translatedBy = vo.translatedBy,
            mainCategory = vo.mainCategory,
        )
        return dbVO
    }

    // Any field added to either class must be mapped by hand here and in fromUiVo, or it will not
    // cross the conversion.
    fun toUiVo(vo: DbMyanmarArticleVO): MyanmarArticleVO {
        // liked is always false in the result because this class holds no like state. realId is
        // not passed on, so a round trip through toUiVo and then fromUiVo ends with a new realId.
        return MyanmarArticleVO(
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
            articleType = vo.articleType,
            bookmarked = vo.bookmarked,
            liked = false,
            shareLink = vo.shareLink,
            youtube = vo.youtube,
            partner = vo.partner,
            sponsored = vo.sponsored,
            translatedBy = vo.translatedBy,
            mainCategory = vo.mainCategory,
        )
    }
}
