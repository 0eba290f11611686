/*
 * Sealed marker interface that every error type of Result must implement.
 */
package com.dorrabex.qualaza.core.domain.utils

sealed interface Error
