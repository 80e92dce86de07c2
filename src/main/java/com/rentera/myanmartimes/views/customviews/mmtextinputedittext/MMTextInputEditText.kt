/*
 * Text input whose hint, when set at construction, is passed once through MDetect.getText. Text
 * set through setMMText is converted before it is stored, and getMmText converts the shown text
 * when it is read. A hint changed later is not converted.
 */
package com.rentera.myanmartimes.views.customviews.mmtextinputedittext

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import me.zalvivan.mdetect.MDetect

class MMTextInputEditText : TextInputEditText {

    constructor(context: Context) : super(context) {
        // This check skips the conversion when no hint was given, so the null is never turned into
        // text.
        if (this.hint != null) {
            this.hint = MDetect.getText(this.hint.toString())
        }
        typefaceChange()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (this.hint != null) {
            this.hint = MDetect.getText(this.hint.toString())
        }
        typefaceChange()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (this.hint != null) {
            this.hint = MDetect.getText(this.hint.toString())
        }
        typefaceChange()
    }

    fun setMMText(unicodeString: String) {
        setText(MDetect.getText(unicodeString))
    }

    /**
     * The result is a CharSequence built from the current text, not the stored Editable.
     */
    fun getMmText(): CharSequence {
        return MDetect.getText(this.text.toString())
    }

    private fun typefaceChange() {
    }
}
