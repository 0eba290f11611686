/*
 * Thin wrapper that exposes a generated drive view model's nested drive-control model as a
 * DriveControlViewModel sharing the same thread context.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedDriveViewModel

public class DriveViewModel(generated: GeneratedDriveViewModel, threadContext: ThreadContext) {
    private val generatedViewModel = generated
    private val threadContext = threadContext

    companion object {
        internal fun from(generated: GeneratedDriveViewModel, threadContext: ThreadContext):
        DriveViewModel = DriveViewModel(generated, threadContext)
    }

    /**
     * Built on first access and then reused, so every reader gets the same wrapper and its
     * observer registration with the generated child happens only once. By lazy uses synchronized
     * initialization by default.
     */
    public val driveControlViewModel: DriveControlViewModel by lazy {
        DriveControlViewModel.from(generated = generatedViewModel.driveControlViewModel(),
            threadContext = threadContext)
    }

    internal fun toGenerated(): GeneratedDriveViewModel {
        return generatedViewModel
    }

}
