/*
 * Callback through which ownership widgets report an action chosen for one ownership.
 */
package qualaza.lamborghini.widgets.ownerships

import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.widgets.common.HomeOwnershipAction

interface OwnershipsListener {
    fun onOwnershipAction(ownership: OwnershipUI, action: HomeOwnershipAction)
}
