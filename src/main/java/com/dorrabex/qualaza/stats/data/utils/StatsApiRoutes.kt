/*
 * Sealed group of stats API routes; each object carries its endpoint path.
 */
package com.dorrabex.qualaza.stats.data.utils

internal sealed class StatsApiRoutes(val path: String) {
    object LastOpen : StatsApiRoutes("/unica/stats/last-open")
}
