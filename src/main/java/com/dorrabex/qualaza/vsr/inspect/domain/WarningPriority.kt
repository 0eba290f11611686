/*
 * Defines three warning levels whose declaration order makes Low compare below Medium and High.
 */
package com.dorrabex.qualaza.vsr.inspect.domain

enum class WarningPriority { Low, Medium, High }
