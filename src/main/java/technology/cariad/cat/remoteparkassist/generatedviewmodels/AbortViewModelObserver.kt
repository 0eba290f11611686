/*
 * Callback that AbortViewModel invokes with each converted abort reason.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

public interface AbortViewModelObserver {
    public fun abortReasonDidChange(abortReason: AbortReason)
}
