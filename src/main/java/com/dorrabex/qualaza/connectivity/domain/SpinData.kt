/*
 * Pairs a security PIN version, kept private, with whether migration is needed.
 */
package com.dorrabex.qualaza.connectivity.domain

import technology.cariad.cat.mbb.rolesandrights.SecurityPINVersion

data class SpinData(
    private val version: SecurityPINVersion,
    val needsMigration: Boolean
)
