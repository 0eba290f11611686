/*
 * Subclass of LamboFragment that declares no members of its own.
 */
package qualaza.lamborghini.features.memories

import qualaza.lamborghini.widgets.common.LamboFragment

class BaseGDriveFragment : LamboFragment()
