// Stand-in for the navigation_list_view expandable list (com.example.ktmmoe), which the package registry here does not serve.
package com.example.ktmmoe.navigation_list_view.adapter

import android.graphics.drawable.Drawable

/** The group indicator drawables (collapsed, expanded) and the text size in sp. */
data class ExpandableObject(
    val collapsedIcon: Drawable,
    val expandedIcon: Drawable,
    val textSize: Float
)
