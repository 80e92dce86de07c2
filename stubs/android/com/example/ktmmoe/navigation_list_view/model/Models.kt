// Stand-in for the navigation_list_view expandable list (com.example.ktmmoe), which the package registry here does not serve.
package com.example.ktmmoe.navigation_list_view.model

/**
 * A child row. The drawer builds it as ChildModel(id, menuName, isSelected); the FAQ list as
 * ChildModel(answer = ...).
 */
data class ChildModel(
    val id: String = "",
    val menuName: String? = null,
    var isSelected: Boolean = false,
    val answer: String = ""
)

/**
 * A group row. The drawer fills categoryId/menuName/menuIcon/hasChild/childList; the FAQ list
 * fills title/child. [displayName] and [children] read whichever set was filled.
 */
data class HeaderModel(
    val categoryId: String = "",
    val menuName: String = "",
    val menuIcon: Int = 0,
    val hasChild: Boolean = false,
    val childList: List<ChildModel> = emptyList(),
    val title: String = "",
    val child: List<ChildModel> = emptyList()
) {
    val displayName: String get() = if (title.isNotEmpty()) title else menuName
    val children: List<ChildModel> get() = if (child.isNotEmpty()) child else childList
}
