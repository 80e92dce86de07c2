/*
 * Models one article as Gson reads it from JSON, with each serialized key bound to a Kotlin
 * property. The constructor passes every value straight up to the ArticleVO superclass. On the way
 * up it turns a null imageText into "" and a null bookmarked or liked into false, so the
 * superclass never gets null for those three. The data-class fields themselves keep the raw
 * values. The create method goes the other way: it rebuilds this type from any ArticleVO by
 * reading its underscore-suffixed properties.
 */
package com.rentera.myanmartimes.data.uivos

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.ArticleCategory
import com.rentera.myanmartimes.data.vos.AuthorVO
import com.rentera.myanmartimes.data.vos.TagVO

@JsonAdapter(ArticleVOAdapterFactory::class)
data class MyanmarArticleVO(
    @SerializedName("_id")
    var id: String = "",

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
    val tags: List<TagVO>? = listOf(),

    @SerializedName("likecount")
    var likeCount: Int? = 0,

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

    @SerializedName("isLike")
    val liked: Boolean? = false,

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

    var mainCategory: String? = ""
) : ArticleVO(id, image, imageText ?: "", title, body, bodyZawgyi, summary, summaryZawgyi, preAuthor, author,
    postAuthor, tags, categoryIds, likeCount, viewCount, date, publishStatus, articleType, bookmarked ?: false, liked ?: false,
    shareLink, youtube, mainCategory, null, partner, sponsored, translatedBy) {
    // Copies each ArticleVO property one for one, with type_ going into articleType. It is a
    // member function, so it needs some instance to call on, but it never reads that instance.
    fun create(vo: ArticleVO): MyanmarArticleVO {
        // The new object goes through the primary constructor again, so the null-to-default rules
        // above apply once more. For example, a null bookmarked_ stays null in the field but
        // reaches the superclass as false.
        return MyanmarArticleVO(
            id = vo.id_,
            image = vo.image_,
            imageText = vo.imageText_,
            title = vo.title_,
            body = vo.body_,
            bodyZawgyi = vo.bodyZawgyi_,
            summary = vo.summary_,
            summaryZawgyi = vo.summaryZawgyi_,
            preAuthor = vo.preAuthor_,
            author = vo.author_,
            postAuthor = vo.postAuthor_,
            categoryIds = vo.categoryIds_,
            tags = vo.tags_,
            likeCount = vo.likeCount_,
            viewCount = vo.viewCount_,
            date = vo.date_,
            publishStatus = vo.publishStatus_,
            articleType = vo.type_,
            bookmarked = vo.bookmarked_,
            liked = vo.liked_,
            shareLink = vo.shareLink_,
            youtube = vo.youtube_,
            partner = vo.partner_,
            sponsored = vo.sponsored_,
            translatedBy = vo.translatedBy_,
            mainCategory = vo.mainCategory_
        )
    }
}
