/*
 * Enum pairing each constant with a string value; its one constant, UNICA, carries "Unica".
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

enum class BusinessLineChannel(
    val value: String
) {
    UNICA("Unica")
}
