package qualaza.lamborghini.widgets.common

/**
 * An item of a scrolling home-page widget; the id tells items apart when the list is diffed.
 */
abstract class HomePageModelUI(val id: String)
