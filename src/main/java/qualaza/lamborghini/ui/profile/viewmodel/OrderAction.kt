/*
 * Names two unsubscribe steps: the request and its success.
 */
package qualaza.lamborghini.ui.profile.viewmodel

enum class OrderAction {
    UNSUBSCRIBE_REQUEST,
    UNSUBSCRIBE_SUCCESS
}
