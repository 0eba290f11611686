/*
 * Calls openGoogleDialog only when getContentIfNotHandled yields true, so a null result or false
 * does nothing.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.utils.Event

class GDriveAuthObserver(private val fragment: HomePageFragment) : (Event<Boolean>) -> Unit {
    override fun invoke(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.run {
            if (this) {
                this@GDriveAuthObserver.fragment.openGoogleDialog()
            }
        }
    }
}
