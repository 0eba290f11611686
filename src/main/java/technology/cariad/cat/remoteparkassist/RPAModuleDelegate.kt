/*
 * Receives abort requests from the generated parking module and forwards them to the fragment that
 * owns it.
 */
package technology.cariad.cat.remoteparkassist

import java.lang.ref.WeakReference

import technology.cariad.cat.remoteparkassist.generated.GeneratedAbortReason
import technology.cariad.cat.remoteparkassist.generated.GeneratedPilotedParkingModuleDelegate
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortReason

class RPAModuleDelegate(rpaFragment: RPAFragment): GeneratedPilotedParkingModuleDelegate {

    /**
     * If the fragment has already been collected, any abort request is silently dropped.
     */
    private val weakRef = WeakReference(rpaFragment)

    override fun abortPilotedParking(abortReason: GeneratedAbortReason, canBeResumed: Boolean) {
        // Converts the generated reason with AbortReason.from before forwarding it.
        abortPilotedParking(AbortReason.from(abortReason), canBeResumed)
    }

    internal fun abortPilotedParking(abortReason: AbortReason, canBeResumed: Boolean?) {
        weakRef.get()?.closeRemoteParkAssistIfPossible(
            abortReason, canBeResumed
        )
    }
}
