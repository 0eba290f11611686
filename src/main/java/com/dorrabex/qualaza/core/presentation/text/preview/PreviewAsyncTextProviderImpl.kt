/*
 * Supplies fixed sample values for three keys, so previews can show text without real data; any
 * other key gives null.
 */
package com.dorrabex.qualaza.core.presentation.text.preview

import com.dorrabex.qualaza.core.presentation.text.AsyncTextProvider

class PreviewAsyncTextProviderImpl : AsyncTextProvider {
    override suspend fun getValueFor(key: String): String? {
        return when (key) {
            "username" -> "pinco.pallino99"
            "car" -> "Huracan"
            "code" -> "123456"
            else -> null
        }
    }
}
