/*
 * Wraps an RPAModuleDelegate, forwarding the public abort call to it and handing the same object
 * to internal code as the generated delegate type.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.RPAModuleDelegate
import technology.cariad.cat.remoteparkassist.generated.GeneratedPilotedParkingModuleDelegate

/**
 * Facilitates communication with the RemoteParkAssist logic module.
 */
class RemoteParkAssistModuleDelegate internal constructor(
    private val rpaModuleDelegate: RPAModuleDelegate,
) {
    /**
     * Abort in-progress Remote Park Assist.
     */
    fun abortRemoteParkAssist() {
        rpaModuleDelegate.abortPilotedParking(AbortReason.APP_INITIATED, null)
    }

    internal fun toGenerated(): GeneratedPilotedParkingModuleDelegate {
        // The cast succeeds only if the wrapped object also implements that interface; otherwise
        // it throws ClassCastException.
        return rpaModuleDelegate as GeneratedPilotedParkingModuleDelegate
    }
}
