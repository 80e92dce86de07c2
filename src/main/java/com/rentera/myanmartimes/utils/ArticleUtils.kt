package com.rentera.myanmartimes.utils

import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import me.zalvivan.mdetect.MDetect

/** The stored (bookmark list) form of an article; EnglishArticleVO.create blanks type, so it is kept here. */
fun dbEnglishArticle(a: ArticleVO): DbEnglishArticleVO =
    DbEnglishArticleVO().fromUiVo(EnglishArticleVO().create(a)).copy(type = a.type_)

fun dbMyanmarArticle(a: ArticleVO): DbMyanmarArticleVO =
    DbMyanmarArticleVO().fromUiVo(MyanmarArticleVO().create(a))

fun EnglishArticleVO.fromEnglishVO(): ArticleVO = ArticleVO().fromEnglishVO(this)

fun MyanmarArticleVO.fromMyanmarVO(): ArticleVO = ArticleVO().fromMyanmarVO(this)

/** On a device without a Unicode Myanmar font the body and summary are shown from their Zawgyi copies. */
fun ArticleVO.correctArticleAnyway(): ArticleVO = apply {
    if (!MDetect.isUnicode()) {
        body_ = bodyZawgyi_.takeUnless { it.isNullOrEmpty() } ?: body_
        summary_ = summaryZawgyi_.takeUnless { it.isNullOrEmpty() } ?: summary_
    }
}
