/*
 * Provides builder-style helpers so that an EpoxyController can add each article and ad model
 * inline. Each helper creates the Epoxy-generated model class, applies the caller's lambda to set
 * its attributes, and adds the model to the controller. The order of calls in buildModels
 * therefore sets the order of rows.
 */
package com.rentera.myanmartimes.main.epoxy.models

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.horizontalArticle(modelInitializer: HorizontalArticleModelBuilder.() -> Unit) {
  HorizontalArticleModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.articleLarge(modelInitializer: ArticleLargeModelBuilder.() -> Unit) {
  ArticleLargeModel_().apply(modelInitializer).addTo(this)
}

/**
 * The lambda has to give the model an id, because Epoxy rejects models added without one.
 */
fun EpoxyController.articleSmall(modelInitializer: ArticleSmallModelBuilder.() -> Unit) {
  ArticleSmallModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.horizontalArticleLayoutFooter(modelInitializer: HorizontalArticleLayoutFooterModelBuilder.() -> Unit) {
  HorizontalArticleLayoutFooterModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.horizontalArticleLayoutHeader(modelInitializer: HorizontalArticleLayoutHeaderModelBuilder.() -> Unit) {
  HorizontalArticleLayoutHeaderModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.adsModel3(modelInitializer: AdsModel3Builder.() -> Unit) {
  AdsModel3_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.adsModel2(modelInitializer: AdsModel2Builder.() -> Unit) {
  AdsModel2_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.adsModel1(modelInitializer: AdsModel1Builder.() -> Unit) {
  AdsModel1_().apply(modelInitializer).addTo(this)
}
