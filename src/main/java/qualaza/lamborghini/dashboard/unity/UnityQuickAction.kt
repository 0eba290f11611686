/*
 * Immutable pair of a nullable quick-action id and its active flag.
 */
package qualaza.lamborghini.dashboard.unity

data class UnityQuickAction(val id: String?, val active: Boolean)
