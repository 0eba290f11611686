/*
 * Six enum constants that name dialog kinds; nothing here gives them any behaviour.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

enum class E2EDialogTypes {
    SHARING,
    SHARING_ERROR,
    SHARING_SUCCESS,
    BASIC,
    RESET_SEARCH,
    BACK_SEARCH
}
