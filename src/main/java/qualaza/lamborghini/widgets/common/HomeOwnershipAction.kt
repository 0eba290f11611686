/*
 * Fixed set of action constants with no data or behaviour attached.
 */
package qualaza.lamborghini.widgets.common

enum class HomeOwnershipAction {
    CLICKED,
    SCROLLED,
    ORDER_TIMELINE,
    E2E_NAVIGATION,
    PAIRING,
    VTS,
    DRIVER_CARD,
    VIRTUAL_MANUAL_360
}
