/*
 * Wraps one encrypted configuration string in a kotlinx.serialization data class.
 */
package com.dorrabex.qualaza.vts.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class EncryptedConfiguration(val encryptedString: String)
