// Stand-in for the mdetect library (me.zalvivan.mdetect), which the package registry here does not serve.
package me.zalvivan.mdetect

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A Button whose text goes through MDetect.getText (XML text included). */
open class MMButtonView : AppCompatButton {
    constructor(context: Context) : super(context) { convertCurrentText() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { convertCurrentText() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { convertCurrentText() }

    private fun convertCurrentText() {
        val current = text
        if (!current.isNullOrEmpty()) setMMText(current.toString())
    }

    fun setMMText(unicodeString: String?) {
        text = MDetect.getText(unicodeString)
    }

    fun getMMText(): String = MDetect.getText(text?.toString())
}
