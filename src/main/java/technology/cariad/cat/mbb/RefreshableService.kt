/*
 * A contract for services that can refresh when allowed.
 */
package technology.cariad.cat.mbb

interface RefreshableService {
    val isRefreshAllowed: Boolean
    fun refresh()
}
