package com.dorrabex.qualaza.vsr.inspect.presentation.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Suppress(
    "ktlint:standard:function-naming",
    "ktlint:standard:property-naming"
)
/**
 * Keeping the lambda in a top-level object gives every caller the same instance instead of a new
 * one per composition.
 */
internal object ComposableSingletonsVehicleStatusBottomSheet {
    // Bottom sheet content: shows the vehicle status sheet and forwards its dismissal to the host sheet.
    internal val `lambda$_140752352`: @Composable ColumnScope.(dismiss: () -> Unit) -> Unit =
        { dismiss ->
            VehicleStatusBottomSheet { dismiss() }
        }
}
