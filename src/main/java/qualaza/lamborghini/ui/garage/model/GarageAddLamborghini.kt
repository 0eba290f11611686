/*
 * Marks the garage list position that shows the add-car entry.
 */
package qualaza.lamborghini.ui.garage.model

class GarageAddLamborghini : GarageRecyclerViewItem {
    override val viewType: GarageItemType = GarageItemType.ADD_LAMBORGHINI
}
