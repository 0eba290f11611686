package technology.cariad.cat.utility.extensions

import java.util.LinkedHashMap

/**
 * Creates a new [Map] with the [Map.entries] whose [Map.Entry.value] is not null.
 */
fun <K, V : Any> Map<out K, V?>.filterNotNullValues(): Map<K, V> {
    // LinkedHashMap keeps the source's iteration order; null-valued entries are skipped entirely.
    val destination = LinkedHashMap<K, V>()
    for (entry in entries) {
        entry.value?.let { destination.put(entry.key, it) }
    }
    return destination
}
