/*
 * Holds the two language tag strings that TagVO.tagLanguage returns.
 */
package com.rentera.myanmartimes.data.vos

object TagLanguage{
    const val engTag = "english"
    const val mmTag = "myanmar"
}
