package qualaza.lamborghini.dashboard.pilopa.configuration

import de.ixmevex.remoteparkassist.configuration.DebugSettings

/**
 * Overrides only the FuSi grid flag; other settings keep the DebugSettings defaults.
 */
internal class RPADebugSettings : DebugSettings() {
    //enable this to show the FuSi grid
    override val showFuSiGridView: Boolean = false
}
