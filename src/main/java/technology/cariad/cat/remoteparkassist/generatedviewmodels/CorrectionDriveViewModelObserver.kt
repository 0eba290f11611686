package technology.cariad.cat.remoteparkassist.generatedviewmodels

/**
 * Implemented by callers of CorrectionDriveViewModel.addObserver to receive active-state changes.
 */
interface CorrectionDriveViewModelObserver {
    /**
     * Called when correction drive views should be displayed or closed.
     *
     * @param active Active status.
     */
    fun correctionDriveActiveDidChange(active: Boolean)

}
