/*
 * Holds one feedback image as a mutable, untyped uri value.
 */
package com.rentera.myanmartimes.feedback

data class FeedbackImage(
    var uri: Any
)
