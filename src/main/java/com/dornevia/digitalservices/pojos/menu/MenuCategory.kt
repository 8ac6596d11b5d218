/*
 * Groups menu entries, each with an icon, title and subtitle, under one titled category.
 */
package com.dornevia.digitalservices.pojos.menu

data class MenuCategory(
    val title: String, val items: List<MenuItems>

) {

    data class MenuItems(
        val icon: Int, val title: String, val subTitle: String, )

}
