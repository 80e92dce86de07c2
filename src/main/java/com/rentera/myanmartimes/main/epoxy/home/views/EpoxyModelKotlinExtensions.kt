package com.rentera.myanmartimes.main.epoxy.home.views

import com.airbnb.epoxy.EpoxyController

/**
 * An extension function for building a [CarouselNoSnapModel_] and adding it
 * to the controller in one call,
 * like withModels { carouselNoSnap { models(dataSet.map { DataModel(it) }) } }
 */
fun EpoxyController.carouselNoSnap(modelInitializer: CarouselNoSnapModelBuilder.() -> Unit) {
    // The initializer runs before addTo, so the model is fully configured before the controller
    // receives it.
    CarouselNoSnapModel_().apply(modelInitializer)
            .addTo(this)
}
