/*
 * Defines the data operations for the detail screen, each exposed as a Flow: online and offline
 * article loading, local saving, view and like count updates, and bookmarks. Every result type
 * except the save flags is nullable, so collectors must handle a null emission.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.UpdateLikeCountResponse
import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import kotlinx.coroutines.flow.Flow

interface NewDetailRepository {

    fun getMyanmarNewDetailById(articleId:String, userId: String):Flow<MyanmarNewDetailWrapper?>
    fun getEnglishNewDetailById(articleId:String, userId: String):Flow<EnglishNewDetailWrapper?>
    /**
     * Offline lookups take only the article id, while the online fetches also need a user id.
     */
    fun getOfflineMyanmarNewDetailById(articleId: String): Flow<MyanmarNewDetailWrapper?>
    fun getOfflineEnglishNewDetailById(articleId: String): Flow<EnglishNewDetailWrapper?>
    fun saveMyanmarNewDetail(article: MyanmarNewDetailWrapper):Flow<Boolean>
    fun saveEnglishNewDetail(article: EnglishNewDetailWrapper):Flow<Boolean>
    /**
     * Unlike the fetch and save methods, these are suspend functions that also return a Flow, so
     * they must be called from a coroutine before the Flow is collected.
     */
    suspend fun updateEnglishViewCount(userId:String, englishArticleId: String):Flow<UpdateViewCountResponse?>
    suspend fun updateMyanmarViewCount(userId:String, myanmarArticleId: String):Flow<UpdateViewCountResponse?>
    suspend fun updateEnglishLikeCount(userId:String, englishArticleId: String):Flow<UpdateLikeCountResponse?>
    suspend fun updateMyanmarLikeCount(userId:String, myanmarArticleId: String):Flow<UpdateLikeCountResponse?>
    suspend fun englishBookmark(userId:String, articleVO: ArticleVO):Flow<EnglishBookmarkVO?>
    suspend fun myanmarBookmark(userId:String, articleVO: ArticleVO):Flow<MyanmarBookmarkVO?>
    suspend fun getEnglishBookmarks():Flow<EnglishBookmarkVO?>
    suspend fun getMyanmarBookmarks():Flow<MyanmarBookmarkVO?>

}
