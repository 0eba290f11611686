/*
 * Callback interface notified when the screen-control view model's current screen changes.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

interface ScreenControlViewModelObserver {
    fun screenDidChange()
}
