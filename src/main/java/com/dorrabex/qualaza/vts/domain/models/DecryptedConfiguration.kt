/*
 * Wraps one plain configuration string in a kotlinx.serialization data class.
 */
package com.dorrabex.qualaza.vts.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class DecryptedConfiguration(val decryptedString: String)
