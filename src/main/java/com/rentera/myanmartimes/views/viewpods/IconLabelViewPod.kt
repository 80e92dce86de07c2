/*
 * Builds a horizontal icon-and-label row by inflating its own layout, then fills the icon and
 * label from XML attributes. Label text always passes through MDetect.getText before it is shown.
 * The XML path applies the MenuText style and the accent color, while setTextForMyanmarFont
 * switches to MenuTextMM. Created without attributes, only the layout is inflated and the label
 * keeps its layout defaults.
 */
package com.rentera.myanmartimes.views.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.utils.fonts
import kotlinx.android.synthetic.main.viewpod_icon_label.view.*
import me.zalvivan.mdetect.MDetect

class IconLabelViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
        LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.viewpod_icon_label, this, true)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        if (attrs != null) {
            val typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.IconLabelViewPod, 0, 0)
            // Index 0 is the first attribute in the IconLabelViewPod styleable, and getResourceId
            // falls back to 0 when it is absent.
            icon.setImageResource(typedArray.getResourceId(0, 0))
            label.isSingleLine = false

            val fontName = typedArray.getString(1)
            // Without a text attribute the label keeps its layout text, but the style and color
            // below are still applied.
            if (fontName != null) {
                label.text = MDetect.getText(fontName)
            }
            context.fonts(label, R.style.MenuText)
            label.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            // recycle hands the TypedArray back to the framework, so no reads may follow it.
            typedArray.recycle()
        }
    }

    fun setTextForMyanmarFont(text: String) {
        context.fonts(label, R.style.MenuTextMM)
        label.text = MDetect.getText(text)
    }
}
