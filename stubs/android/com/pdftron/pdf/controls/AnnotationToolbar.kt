// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.pdf.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.pdftron.pdf.tools.ToolManager

/** An empty toolbar: keeps its ToolManager and the ids of hidden buttons. */
open class AnnotationToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var toolManager: ToolManager? = null
        private set
    private val hidden = mutableSetOf<Int>()

    fun setup(toolManager: ToolManager) {
        this.toolManager = toolManager
    }

    fun hideButton(buttonId: Int) { hidden.add(buttonId) }

    fun isButtonHidden(buttonId: Int): Boolean = buttonId in hidden

    fun show() { visibility = View.VISIBLE }

    fun close() { visibility = View.GONE }

    fun isShowing(): Boolean = visibility == View.VISIBLE
}
