/*
 * Holds header texts for the garage list; both label fields are optional.
 */
package qualaza.lamborghini.ui.garage.model

data class GarageHeader(
    val title: String,
    val subtitle: String,
    val consumtionLabel: String? = null,
    val emissionLabel: String? = null
) : GarageRecyclerViewItem {
    override val viewType: GarageItemType = GarageItemType.HEADER
}
