/*
 * Called when remote park assist finishes, with the abort reason and a canBeResumed flag that may
 * be null.
 */
package technology.cariad.cat.remoteparkassist.configuration

import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortReason

interface RemoteParkAssistLifecycleCallback {
    fun onRemoteParkAssistHasFinished(abortReason: AbortReason, canBeResumed: Boolean?)
}
