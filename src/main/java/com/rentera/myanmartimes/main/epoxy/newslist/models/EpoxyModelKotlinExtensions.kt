/*
 * Lets a controller add a configured SubCategoriesModel_ to itself from a builder block.
 */
package com.rentera.myanmartimes.main.epoxy.newslist.models

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.subCategories(modelInitializer: SubCategoriesModelBuilder.() -> Unit) {
    SubCategoriesModel_().apply { modelInitializer() }.addTo(this)
}
