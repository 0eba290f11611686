/*
 * Callback taking an Int that ignores it and does nothing.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

internal class ImagesAdapterCallback : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
