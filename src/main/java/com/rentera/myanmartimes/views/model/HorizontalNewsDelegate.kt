/*
 * Adds a tap on a horizontal section, identified by its category name.
 */
package com.rentera.myanmartimes.views.model

interface HorizontalNewsDelegate: ArticleDelegate{
    fun onTapHorizontalNews(categoryName: String)
}
