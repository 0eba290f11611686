/*
 * Holds a one-way flag: once marked, the location alert stays recorded as shown.
 */
package com.dorrabex.qualaza.home_page.domain.state

class AppSessionState {
    var hasShownLocationAlert: Boolean = false
        private set

    fun markLocationAlertAsShown() {
        hasShownLocationAlert = true
    }
}
