/*
 * Holds one article in the form the UI uses and builds it from English or Myanmar article objects.
 * The two from methods copy each source field into the matching underscore field. They turn a null
 * caption into an empty string, turn null bookmark or like flags into false, and always leave
 * language null. The Gson factory wraps every adapter, and when one reads an English or Myanmar
 * article it returns a copy of it.
 */
package com.rentera.myanmartimes.data.uivos

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.vos.ArticleCategory
import com.rentera.myanmartimes.data.vos.AuthorVO
import com.rentera.myanmartimes.data.vos.TagVO
import java.io.Serializable

/**
 * Every field is a mutable var with a default, so an instance can be built empty; bookmarked_ and
 * language default to null.
 */
open class ArticleVO (
    var id_ : String ="",
    var image_ : String? = "",
    var imageText_ : String ? = "",
    var title_ : String ?= "",
    var body_ : String ?= "",
    var bodyZawgyi_ : String ?= "",
    var summary_: String ?= "",
    var summaryZawgyi_ : String ?= "",
    var preAuthor_ : String ?= "",
    var author_ : List<AuthorVO> ?= listOf(),
    var postAuthor_ : String? ="",
    var tags_: List<TagVO>?= listOf(),
    var categoryIds_  :    List<ArticleCategory> ? = listOf(),
    var likeCount_: Int? = 0,
    var viewCount_ : Int? = 0,
    var date_: String? = "",
    var publishStatus_: String? = "",
    var type_:String? = "free",
    var bookmarked_: Boolean? = null,
    var liked_: Boolean? = false,
    var shareLink_: String? = "",
    var youtube_: String? = "",
    var mainCategory_ : String? ="",
    var language : String? = null,
    var partner_: String? = "",
    var sponsored_: String? = "",
    var translatedBy_: String? = ""

): Serializable {
    /**
     * Only an explicit true gives the black icon, so false and the default null both show as not
     * bookmarked.
     */
    fun bookmarkIcon(): Int {
        return if (bookmarked_ == true) {
            R.drawable.ic_bookmark_black
        } else {
            R.drawable.ic_bookmark_gray
        }
    }


    /**
     * Builds a new ArticleVO from vo alone and neither reads nor changes the receiver, so even an
     * empty instance can call it. Example: a vo with imageText null and bookmarked null yields
     * imageText_ "" and bookmarked_ false, and its other values pass through as they are.
     */
    fun fromEnglishVO(vo: EnglishArticleVO): ArticleVO{
        with(vo) {
            return ArticleVO(
                id_ = id,
                image_ = image,
                imageText_ = imageText ?: "",
                title_ = title,
                preAuthor_ = preAuthor,
                author_ = author,
                postAuthor_ = postAuthor,
                categoryIds_ = categoryIds,
                body_ = body,
                bodyZawgyi_ = bodyZawgyi,
                summary_ = summary,
                summaryZawgyi_ = summaryZawgyi,
                tags_ = tags,
                likeCount_ = likeCount,
                viewCount_ = viewCount,
                date_ = date,
                publishStatus_ = publishStatus,
                type_ = type,
                bookmarked_ = bookmarked ?: false,
                liked_ = liked ?: false,
                shareLink_ = shareLink,
                youtube_ = youtube,
                mainCategory_ = mainCategory,
                language = null,
                partner_ = partner,
                sponsored_ = sponsored,
                translatedBy_ = translatedBy
            )
        }
    }

    /**
     * Same mapping as fromEnglishVO, except that type_ comes from vo.articleType.
     */
    fun fromMyanmarVO(vo : MyanmarArticleVO) : ArticleVO{

        with(vo) {
            return ArticleVO(
                id_ = id,
                image_ = image,
                imageText_ = imageText ?: "",
                title_ = title,
                body_ = body,
                bodyZawgyi_ = bodyZawgyi,
                summary_ = summary,
                summaryZawgyi_ = summaryZawgyi,
                preAuthor_ = preAuthor,
                author_ = author,
                postAuthor_ = postAuthor,
                tags_ = tags,
                categoryIds_ = categoryIds,
                likeCount_ = likeCount,
                viewCount_ = viewCount,
                date_ = date,
                publishStatus_ = publishStatus,
                type_ = articleType,
                bookmarked_ = bookmarked ?: false,
                liked_ = liked ?: false,
                shareLink_ = shareLink,
                youtube_ = youtube,
                mainCategory_ = mainCategory,
                language = null,
                partner_ = partner,
                sponsored_ = sponsored,
                translatedBy_ = translatedBy

            )
        }

    }
}

/**
 * Gson fills an English or Myanmar article's own fields after its constructor has run; copying the
 * result passes them to the ArticleVO base fields, as the constructor does.
 */
class ArticleVOAdapterFactory : TypeAdapterFactory {
    /**
     * Never returns null, so it wraps the adapter for every type this Gson instance handles, not
     * only articles, and writing goes through unchanged.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // Passing this asks for the next adapter after this factory, so the wrapper is not handed
        // back to itself and does not recurse.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            // The unchecked casts rely on copy() yielding a T; a null from the delegate matches
            // neither branch and is returned as is.
            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T = when (val vo = delegate.read(reader)) {
                is EnglishArticleVO -> vo.copy() as T
                is MyanmarArticleVO -> vo.copy() as T
                else -> vo
            }
        }
    }
}
