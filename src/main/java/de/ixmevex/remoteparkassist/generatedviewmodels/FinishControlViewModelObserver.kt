/*
 * Visibility callbacks for the two FinishControlViewModel buttons, each carrying the new value.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

interface FinishControlViewModelObserver {
    fun startPulloutButtonVisibleDidChange(visible: Boolean)
    fun closeWindowsButtonVisibleDidChange(visible: Boolean)
}
