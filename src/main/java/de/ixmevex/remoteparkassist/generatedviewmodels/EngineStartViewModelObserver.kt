/*
 * Callbacks an EngineStartViewModel forwards: two state changes carrying the new value, and two
 * payload-free events.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

interface EngineStartViewModelObserver {
    fun activityIndicatorVisibleDidChange(isVisible: Boolean)
    fun engineStartButtonEnabledDidChange(isEnabled: Boolean)
    fun didRequestEngineStart()
    fun startEngineTouchDownDurationInsufficient()
}
