/*
 * Plain mutable holder for a place's title, address and coordinates.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.model

class LastPoiSerchedModel  (var title: String, var address: String, var latitude: Double, var longitude: Double)
