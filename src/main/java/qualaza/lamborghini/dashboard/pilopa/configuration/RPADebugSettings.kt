package qualaza.lamborghini.dashboard.pilopa.configuration

import technology.cariad.cat.remoteparkassist.configuration.DebugSettings

/**
 * Overrides only the FuSi grid flag; other settings keep the DebugSettings defaults.
 */
internal class RPADebugSettings : DebugSettings() {
    //enable this to show the FuSi grid
    override val showFuSiGridView: Boolean = false
}
