/*
 * Debug settings that keep showFuSiGridView off and inherit forceCrash unchanged.
 */
package technology.cariad.cat.remoteparkassist.configuration

class DisabledDebugSettings : DebugSettings() {
    override val showFuSiGridView: Boolean = false
}
