/*
 * Kinds of home feed slot that HomeController chooses for each position.
 */
package com.rentera.myanmartimes.main.epoxy.home

enum class ViewTypes{
    ViewTypeLarge,ViewTypeAds,ViewTypeRecyclerHeader,ViewTypeRecycler,ViewTypeRecyclerFooter, ViewTypeSmall
}
