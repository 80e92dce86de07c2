/*
 * Backs an ExpandableListView with a list of headers and a map from each header to its children,
 * so a group position indexes headerList and child lookups go through that header as a key.
 * Subclasses supply the group and child views.
 */
package com.rentera.myanmartimes.base

import android.content.Context
import android.widget.BaseExpandableListAdapter

abstract class MBaseExpandableListAdapter<T>(
    val context: Context,
    var headerList: List<T>,
    private var childList: Map<T, List<T>>
) : BaseExpandableListAdapter() {

    /**
     * Yields null when the header has no map entry or an empty list.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): T? {
        return if (childList[this.headerList[groupPosition]]?.isNotEmpty() == true)
            childList[this.headerList[groupPosition]]?.get(childPosititon)
        else
            null
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A header absent from the map reports zero children.
        return childList[this.headerList[groupPosition]]?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): T {
        return this.headerList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return this.headerList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
