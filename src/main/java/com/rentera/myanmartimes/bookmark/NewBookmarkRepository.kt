/*
 * Defines the bookmark data contract as English and Myanmar twins. Each language can fetch a page
 * from the network, read stored bookmarks and apply a bookmark action to an article, and every
 * call returns a flow.
 */
package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import kotlinx.coroutines.flow.Flow

interface NewBookmarkRepository {
    /**
     * The page defaults to 1, which matches the API's own default.
     */
    suspend fun getEnglishBookmarkList(userId: String, page: Int = 1): Flow<EnglishBookmarkVO>

    suspend fun getEnglishBookmarkListDB(): Flow<EnglishBookmarkVO>

    suspend fun operateEnglishBookmark(
        userId: String,
        article: ArticleVO
    ): Flow<EnglishBookmarkVO>

    suspend fun getMyanmarBookmarkList(userId: String, page: Int = 1): Flow<MyanmarBookmarkVO>

    suspend fun getMyanmarBookmarkListDB(): Flow<MyanmarBookmarkVO>

    suspend fun operateMyanmarBookmark(userId: String,article: ArticleVO): Flow<MyanmarBookmarkVO>

}
