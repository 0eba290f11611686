/*
 * Thin wrapper around GeneratedDriveViewModel whose only state besides the wrapped model is a
 * lazily built DriveControlViewModel that shares this wrapper's ThreadContext.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedDriveControlViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedDriveViewModel

class DriveViewModel(generated: GeneratedDriveViewModel,
                     private val threadContext: ThreadContext) {

    private val generated = generated

    @Suppress("UNUSED")
    val driveControlViewModel: DriveControlViewModel by lazy {
        val driveControlViewModel: GeneratedDriveControlViewModel = generated.driveControlViewModel()
        DriveControlViewModel.from(driveControlViewModel, threadContext)
    }

    internal fun toGenerated(): GeneratedDriveViewModel {
        return generated
    }

    internal companion object {
        fun from(generated: GeneratedDriveViewModel, threadContext: ThreadContext): DriveViewModel {
            return DriveViewModel(generated, threadContext)
        }
    }
}
