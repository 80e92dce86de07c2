// Stand-in for the navigation_list_view expandable list (com.example.ktmmoe), which the package registry here does not serve.
package com.example.ktmmoe.navigation_list_view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.example.ktmmoe.navigation_list_view.adapter.ExpandableObject
import com.example.ktmmoe.navigation_list_view.model.ChildModel
import com.example.ktmmoe.navigation_list_view.model.HeaderModel
import me.zalvivan.mdetect.MDetect

/**
 * An ExpandableListView built from HeaderModel groups with ChildModel rows; rows are made in code
 * (no layout resources). Usage: init(...), addHeaderModel(...) for each group, optional listeners
 * and addExpandableObject(...), then build().
 *
 * Group row: [icon] label [indicator]. With addGroupLayoutTap set, a tap on the icon/label calls it
 * with the group position and a tap on the indicator expands/collapses the group; otherwise a tap
 * anywhere on the row goes to the list's group click (the listener given to
 * addOnGroupClickListener, or the default expand/collapse).
 */
open class NavigationListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.expandableListViewStyle
) : ExpandableListView(context, attrs, defStyleAttr) {

    private var language: String = "en"
    private var themeMode: Int = AppCompatDelegate.MODE_NIGHT_NO
    private val headers = mutableListOf<HeaderModel>()
    private var expandableObject: ExpandableObject? = null
    private var groupLayoutTap: ((Int) -> Unit)? = null
    private var textSizeSp: Float = 16f
    private val listAdapter = Adapter()

    init {
        setGroupIndicator(null)
        setChildIndicator(null)
    }

    /** Starts a new list: clears earlier headers. [language] "en" or another code (Myanmar). */
    fun init(context: Context, language: String, themeMode: Int) {
        this.language = language
        this.themeMode = themeMode
        headers.clear()
        listAdapter.notifyDataSetChanged()
    }

    fun addHeaderModel(headerModel: HeaderModel) {
        headers.add(headerModel)
    }

    fun getHeaderModels(): List<HeaderModel> = headers

    fun addExpandableObject(expandableObject: ExpandableObject) {
        this.expandableObject = expandableObject
        textSizeSp = expandableObject.textSize
    }

    fun addOnChildClickListener(listener: OnChildClickListener) {
        setOnChildClickListener(listener)
    }

    fun addOnGroupClickListener(listener: (parent: ExpandableListView, view: View, groupPosition: Int, id: Long) -> Boolean) {
        setOnGroupClickListener { parent, v, groupPosition, id -> listener(parent, v, groupPosition, id) }
    }

    fun addGroupLayoutTap(tap: (Int) -> Unit) {
        groupLayoutTap = tap
    }

    /** Shows the headers added so far. */
    fun build() {
        setAdapter(listAdapter)
        listAdapter.notifyDataSetChanged()
    }

    /** Sets the text size (sp) of every row. */
    fun changeTextSize(size: Float) {
        textSizeSp = size
        listAdapter.notifyDataSetChanged()
    }

    private fun isNight(): Boolean = themeMode == AppCompatDelegate.MODE_NIGHT_YES

    private fun textFor(text: String?): String =
        if (language == "en") text ?: "" else MDetect.getText(text)

    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    private inner class Adapter : BaseExpandableListAdapter() {
        override fun getGroupCount(): Int = headers.size
        override fun getChildrenCount(groupPosition: Int): Int = headers[groupPosition].children.size
        override fun getGroup(groupPosition: Int): HeaderModel = headers[groupPosition]
        override fun getChild(groupPosition: Int, childPosition: Int): ChildModel =
            headers[groupPosition].children[childPosition]
        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
        override fun getChildId(groupPosition: Int, childPosition: Int): Long =
            groupPosition.toLong() * 100000L + childPosition
        override fun hasStableIds(): Boolean = true
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            val row = (convertView as? GroupRow) ?: GroupRow(context)
            row.bind(groupPosition, headers[groupPosition], isExpanded)
            return row
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            val tv = (convertView as? TextView) ?: TextView(context).apply {
                setPadding(dp(56), dp(10), dp(16), dp(10))
            }
            val child = headers[groupPosition].children[childPosition]
            tv.text = textFor(if (child.answer.isNotEmpty()) child.answer else child.menuName)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            tv.setTextColor(if (isNight()) Color.LTGRAY else Color.DKGRAY)
            return tv
        }
    }

    private inner class GroupRow(context: Context) : LinearLayout(context) {
        val icon = ImageView(context)
        val label = TextView(context)
        val indicator = ImageView(context)

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(16), dp(12), dp(16), dp(12))
            addView(icon, LayoutParams(dp(24), dp(24)).apply { marginEnd = dp(16) })
            addView(label, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(indicator, LayoutParams(dp(24), dp(24)).apply { marginStart = dp(8) })
        }

        fun bind(position: Int, header: HeaderModel, expanded: Boolean) {
            if (header.menuIcon != 0) {
                icon.visibility = View.VISIBLE
                icon.setImageResource(header.menuIcon)
            } else icon.visibility = View.GONE
            label.text = textFor(header.displayName)
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            label.setTextColor(if (isNight()) Color.WHITE else Color.BLACK)

            val hasChildren = header.hasChild || header.children.isNotEmpty()
            val drawable: Drawable? = expandableObject?.let { if (expanded) it.expandedIcon else it.collapsedIcon }
            when {
                drawable != null -> { indicator.visibility = View.VISIBLE; indicator.setImageDrawable(drawable) }
                hasChildren -> {
                    indicator.visibility = View.VISIBLE
                    indicator.setImageResource(
                        if (expanded) android.R.drawable.arrow_up_float else android.R.drawable.arrow_down_float
                    )
                }
                else -> indicator.visibility = View.INVISIBLE
            }

            val tap = groupLayoutTap
            if (tap != null) {
                // Label area opens the group's target; the indicator expands/collapses.
                val open = View.OnClickListener { tap(position) }
                icon.setOnClickListener(open)
                label.setOnClickListener(open)
                setOnClickListener(open)
                if (hasChildren) {
                    indicator.setOnClickListener {
                        if (isGroupExpanded(position)) collapseGroup(position) else expandGroup(position, true)
                    }
                } else indicator.setOnClickListener(open)
            } else {
                icon.setOnClickListener(null); icon.isClickable = false
                label.setOnClickListener(null); label.isClickable = false
                indicator.setOnClickListener(null); indicator.isClickable = false
                setOnClickListener(null); isClickable = false
            }
        }
    }
}
