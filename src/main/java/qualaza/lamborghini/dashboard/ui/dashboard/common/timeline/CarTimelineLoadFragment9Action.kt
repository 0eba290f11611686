/*
 * A singleton Function0<Unit> for callers that need a no-op callback.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

object CarTimelineLoadFragment9Action : Function0<Unit> {
    // Intentionally does nothing.
    override fun invoke() {

    }
}
