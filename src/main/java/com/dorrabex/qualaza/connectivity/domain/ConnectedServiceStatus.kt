package com.dorrabex.qualaza.connectivity.domain

/**
 * Declaration order sets ordinal and compareTo, so reordering changes both.
 */
enum class ConnectedServiceStatus {
    /**
     * Service not activable or disabled
     */
    INACTIVE,

    /**
     * Waiting for service activation
     */
    PENDING,

    /**
     * Service active
     */
    ACTIVE
}
