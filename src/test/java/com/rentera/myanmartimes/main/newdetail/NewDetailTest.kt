package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.main.fragments.home.HomeApi
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewDetailTest {
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun detailLoadsCountsAViewAndTogglesTheSignedInReadersLike() {
        TestServer.start()
        // A signed-in reader (account type 3), as login leaves it.
        PaperUtils.writeAccountType(3)
        PaperUtils.writeUserVO(UserVO(id = "reader-1"))
        val listed = runBlocking { GlobalContext.get().get<HomeApi>().getEnglishHomeArticles("", 1, 1) }.data.docs.first()

        // NewDetailActivity.onCreate with the tapped article, then its network branch.
        val detail = GlobalContext.get().get<NewDetailViewModel>()
        val states = mutableListOf<NewDetailViewState>().also { l -> detail.viewState.observeForever { l += it } }
        detail.articleVO = ArticleVO().apply { id_ = listed.id; language = "english" }
        detail.articleId = detail.articleVO.id_
        detail.apiGetNewDetailById()
        val article = await { states.filterIsInstance<NewDetailViewState.OnSuccessEnglishNewDetail>().lastOrNull() }.data.newDetail!!
        assertEquals(listed.title, article.title)

        detail.updateViewCount()
        assertEquals(article.viewCount!! + 1, await { states.filterIsInstance<NewDetailViewState.OnSuccessUpdateViewCount>().lastOrNull() }.data.data)

        // LikeClickListener: flip the flag, then send.
        detail.liked = !detail.liked
        detail.updateLikeCount()
        assertEquals(article.likeCount!! + 1, await { states.filterIsInstance<NewDetailViewState.OnSuccessUpdateLikeCount>().lastOrNull() }.data.data)
        states.clear()
        detail.liked = !detail.liked
        detail.updateLikeCount()
        assertEquals(article.likeCount, await { states.filterIsInstance<NewDetailViewState.OnSuccessUpdateLikeCount>().lastOrNull() }.data.data)
    }
}
