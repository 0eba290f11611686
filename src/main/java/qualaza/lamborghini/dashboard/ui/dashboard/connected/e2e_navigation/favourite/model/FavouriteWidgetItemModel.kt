/*
 * Pairs a place with icon visibility, a tag type and currentType, which defaults to -1.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model

import technology.cariad.cat.hereconnector.Tag

class FavouriteWidgetItemModel(val herePlace:HerePlace, val isShowIcon: Boolean,  val tag: Tag.Type, var currentType: Int = -1) {
}
