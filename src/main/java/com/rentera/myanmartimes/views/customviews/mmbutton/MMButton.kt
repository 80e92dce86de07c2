/*
 * Button whose text is passed through MDetect.getText when it is set: once for the XML or default
 * text during construction, and again on every setMMText call.
 */
package com.rentera.myanmartimes.views.customviews.mmbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import me.zalvivan.mdetect.MDetect

class MMButton : AppCompatButton {

    constructor(context: Context) : super(context) {
        setMMText(this.text.toString())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setMMText(this.text.toString())
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setMMText(this.text.toString())
    }

    fun setMMText(unicodeString: String) {
        this.text = MDetect.getText(unicodeString)
    }

    /**
     * This runs getText on the text already shown, so the stored text goes through the conversion
     * a second time.
     */
    fun getMmText(): String {
        return MDetect.getText(this.text.toString())
    }
}
