/*
 * Receives the three flag changes that ReconnectScreenViewModel forwards from its generated model,
 * one method per flag.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

interface ReconnectScreenViewModelObserver {
    fun reconnectButtonEnabledDidChange(enabled: Boolean)
    fun reconnectButtonVisibleDidChange(visible: Boolean)
    fun reconnectScreenVisibleDidChange(visible: Boolean)
}
