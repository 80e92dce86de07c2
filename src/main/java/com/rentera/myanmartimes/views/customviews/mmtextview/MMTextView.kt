package com.rentera.myanmartimes.views.customviews.mmtextview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import me.zalvivan.mdetect.MDetect

class MMTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        setMMText(this.text.toString())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setMMText(this.text.toString())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setMMText(this.text.toString())
    }

    fun setMMText(unicodeString: String) {
        this.text = MDetect.getText(unicodeString)
    }
}
