/*
 * Drops one value from a stored string set and returns the written set through the reference.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref

internal fun MutablePreferences.removeFromStringSetEdit(
    key: Preferences.Key<Set<String>>,
    value: String,
    updatedSet: Ref.ObjectRef<Set<String>>
) {
    // A missing key starts from an empty set, so the key ends up holding an empty set rather than
    // staying absent.
    val current = get(key)?.toMutableSet() ?: mutableSetOf()
    current.remove(value)
    this[key] = current
    updatedSet.element = current
}
