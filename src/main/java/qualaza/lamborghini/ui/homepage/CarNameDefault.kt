/*
 * Returns an empty string, the fallback car name for VirtualCarOpportunityAction.
 */
package qualaza.lamborghini.ui.homepage

object CarNameDefault : () -> String {
    override fun invoke(): String {
        return ""
    }
}
