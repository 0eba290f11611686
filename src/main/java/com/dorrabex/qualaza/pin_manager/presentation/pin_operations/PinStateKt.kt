/*
 * Extension helpers that change a MutableStateFlow<PinState> through update, which retries until
 * its copy is applied, so concurrent changes are not lost. The JvmName sets the Java class name
 * for these functions.
 */
@file:JvmName("PinStateKt")

package com.dorrabex.qualaza.pin_manager.presentation.pin_operations

import com.dorrabex.qualaza.pin_manager.domain.PinSheetOperation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<PinState>.startLoading() = this.update { it.copy(isLoading = true) }

fun MutableStateFlow<PinState>.stopLoading() = this.update { it.copy(isLoading = false) }

fun MutableStateFlow<PinState>.reset() = this.update { PinState() }

/**
 * A null argument keeps the current value, so update(hasError = false) leaves the operation
 * unchanged; this helper cannot set a field to null.
 */
fun MutableStateFlow<PinState>.update(
    hasError: Boolean? = null,
    operation: PinSheetOperation? = null,
) = this.update { it.copy(hasError = hasError ?: it.hasError, operation = operation ?: it.operation) }
