/*
 * Exposes one abort action over an RPAModuleDelegate, and hands that same delegate back as the
 * generated piloted parking delegate.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.RPAModuleDelegate
import technology.cariad.cat.remoteparkassist.generated.GeneratedPilotedParkingModuleDelegate

class RemoteParkAssistModuleDelegate(
    private val rpaModuleDelegate: RPAModuleDelegate,
) {
    fun abortRemoteParkAssist() {
        // Always reports an app-initiated abort and passes null as the second argument.
        rpaModuleDelegate.abortPilotedParking(AbortReason.APP_INITIATED, null)
    }

    internal fun toGenerated(): GeneratedPilotedParkingModuleDelegate = rpaModuleDelegate
}
