package com.dorrabex.lamborghini_design_system.events

/**
 * The dismiss action a bottom sheet's content receives: whether the dismissal runs the given action,
 * and the action to run after the sheet is closed.
 */
typealias BottomSheetDismiss = (Boolean, (() -> Unit)?) -> Unit
