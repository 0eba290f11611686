/*
 * Two fixed flow values, DASHBOARD and GENERIC, with no behaviour here.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

enum class BiometricManagerFlow {
    DASHBOARD,
    GENERIC,
}
