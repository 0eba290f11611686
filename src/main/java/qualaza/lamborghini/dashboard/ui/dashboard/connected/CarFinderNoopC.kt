/*
 * Does nothing when invoked; fills a callback slot needing no action.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

object CarFinderNoopC : () -> Unit {
    override fun invoke() {}
}
