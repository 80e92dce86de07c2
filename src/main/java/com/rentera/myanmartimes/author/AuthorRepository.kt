/*
 * Sets out the author data operations: paged article lists by author in English or Myanmar,
 * bookmarking an article for a user in either language, and two argument-free bookmark reads.
 * Every operation is a suspend function that returns a Flow, so callers must collect it to receive
 * results.
 */
package com.rentera.myanmartimes.author

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByAuthorWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarArticleByAuthorWrapper
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import kotlinx.coroutines.flow.Flow

interface AuthorRepository {
    suspend fun englishArticlesByAuthor(
            authorId: String,
            page: Int
                                       ): Flow<EnglishArticlesByAuthorWrapper>

    /**
     * page is passed through as given. Numbering and range checks are left to the implementation.
     */
    suspend fun myanmarArticlesByAuthor(
            authorId: String,
            page: Int
                                       ): Flow<MyanmarArticleByAuthorWrapper>

    suspend fun myanmarBookmark(
            userId: String,
            article: ArticleVO
                               ): Flow<MyanmarBookmarkVO>

    suspend fun englishBookmark(
            userId: String,
            article: ArticleVO
                               ): Flow<EnglishBookmarkVO>

    /**
     * Unlike the bookmark methods above, these take no user or article arguments.
     */
    suspend fun dbMyanmarBookmark(): Flow<MyanmarBookmarkVO>
    suspend fun dbEnglishBookmark(): Flow<EnglishBookmarkVO>
}
