/*
 * As a fun interface, a lambda can supply cancel; PreferencesManager observers return it.
 */
package com.dorrabex.qualaza.core.domain.storage

fun interface Cancellable {
    fun cancel()
}
