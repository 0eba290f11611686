/*
 * Lists the dashboard background choices: three GIF variants and two static images. Only the
 * static ones map to a drawable, a translated title and an id string; the others get the
 * placeholder, an empty title and an empty id.
 */
package qualaza.lamborghini.dashboard.ui.dashboard

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey

enum class BackgroundOwnershipType {
    GIF_DAY,
    GIF_NIGHT,
    GIF_DYNAMIC,
    EXAGONS,
    TUNNEL,
    ;

    fun getStaticTypeImage() = when (this) {
        EXAGONS -> R.drawable.exagons_no_internet_connection
        TUNNEL -> R.drawable.ownership_backgrounbd_tunnel
        else -> R.drawable.image_placeholder
    }

    fun getStaticTypeTitle() = when (this) {
        EXAGONS -> translateKey("dashboard_edit_background_exagons")
        TUNNEL -> translateKey("dashboard_edit_background_tunnel")
        else -> ""
    }

    fun getStaticTypeId() = when (this) {
        EXAGONS -> "EXAGONS"
        TUNNEL -> "TUNNEL"
        else -> ""
    }

    companion object {
        /**
         * Compares against each constant's enum name, so "TUNNEL" gives TUNNEL, while GIF names or
         * any other string give null.
         */
        fun getFromString(string: String) = when (string) {
            EXAGONS.toString() -> EXAGONS
            TUNNEL.toString() -> TUNNEL
            else -> null
        }
    }
}
