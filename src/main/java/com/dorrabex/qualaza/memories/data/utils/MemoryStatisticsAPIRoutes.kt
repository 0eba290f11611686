/*
 * Endpoint paths for memory statistics; callers must replace the {id} placeholder in the delete
 * path.
 */
package com.dorrabex.qualaza.memories.data.utils

sealed class MemoryStatisticsAPIRoutes(val path: String) {
    object SendMemoryStatistics : MemoryStatisticsAPIRoutes("/unica/memories")
    object DeleteMemoryStatisticsById : MemoryStatisticsAPIRoutes("/unica/memories/{id}")
}
