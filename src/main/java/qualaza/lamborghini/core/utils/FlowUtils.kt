package qualaza.lamborghini.core.utils

import kotlinx.coroutines.flow.Flow

/**
 * Converte un flow di Pairs -> in una mappa
 */
suspend fun <K,V> Flow<Pair<K,V>>.toMap(): Map<K,V> = mutableMapOf<K,V>().also { map -> collect { (key, value) -> map[key] = value } }
