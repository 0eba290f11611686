/*
 * Lets every garage row report which row kind it renders.
 */
package qualaza.lamborghini.ui.garage.model

interface GarageRecyclerViewItem {
    val viewType: GarageItemType
}
