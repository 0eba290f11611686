/*
 * Pairs a DataStore string preference key with the format version and optional Crypto used for
 * stored objects.
 */
package technology.cariad.cat.persistence

import androidx.datastore.preferences.core.stringPreferencesKey
import technology.cariad.cat.keystore.Crypto

internal class ObjectPreferencesKey<T>(
    name: String,
    val currentFormatVersion: Int,
    val crypto: Crypto?
) {
    val keyDelegate = stringPreferencesKey(name)
}
