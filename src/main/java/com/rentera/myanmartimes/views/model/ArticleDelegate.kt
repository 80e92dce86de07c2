/*
 * Gathers reaction and empty-state callbacks plus an article tap into one interface. List rows
 * such as NewSmallViewHolder report through it.
 */
package com.rentera.myanmartimes.views.model

import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.views.viewpods.EmptyViewPodDelegate
import com.rentera.myanmartimes.views.viewpods.ReactionViewPodDelegate

interface ArticleDelegate: ReactionViewPodDelegate, EmptyViewPodDelegate {
    fun onTapArticle(article: ArticleVO)
}
