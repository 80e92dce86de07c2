package com.rentera.myanmartimes.utils

import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO

/** The stored (bookmark list) form of an article; EnglishArticleVO.create blanks type, so it is kept here. */
fun dbEnglishArticle(a: ArticleVO): DbEnglishArticleVO =
    DbEnglishArticleVO().fromUiVo(EnglishArticleVO().create(a)).copy(type = a.type_)

fun dbMyanmarArticle(a: ArticleVO): DbMyanmarArticleVO =
    DbMyanmarArticleVO().fromUiVo(MyanmarArticleVO().create(a))
