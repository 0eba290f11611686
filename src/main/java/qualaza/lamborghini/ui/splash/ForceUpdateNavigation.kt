/*
 * Declares the callback a force-update popup's host implements to dismiss it.
 */
package qualaza.lamborghini.ui.splash

interface ForceUpdateNavigation {
    fun closeUpdatePopup()
}
