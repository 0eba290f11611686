/*
 * Holds emission texts shown as a row in the garage list.
 */
package qualaza.lamborghini.ui.garage.model

data class GarageCarEmission(
    val disclaimer: String,
    val consumtionLabel: String,
    val emissionLabel: String
) : GarageRecyclerViewItem {
    override val viewType: GarageItemType = GarageItemType.CAR_EMISSION
}
