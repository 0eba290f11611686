/*
 * Groups every past ownership into one garage list row, not one row each.
 */
package qualaza.lamborghini.ui.garage.model

import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI

data class GaragePastOwnership(
    val listOwnerships: List<OwnershipUI>
) : GarageRecyclerViewItem {
    override val viewType: GarageItemType = GarageItemType.PAST_LAMBORGHINI
}
