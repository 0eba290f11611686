/*
 * Holds two composable lambdas that draw a small success LamboBadgeSemantic with the checkmark
 * drawable, kept as top-level values so each is created once and reused.
 */
package com.dorrabex.lamborghini_design_system.events

import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus

@Suppress("ktlint")
internal val lambda1: @Composable () -> Unit =
    { LamboBadgeSemantic(status = BadgeSemanticStatus.Success, defaults = BadgeSemanticDefaults.Small, iconRes = R.drawable.ic_checkmark ) }

/**
 * Builds the same badge as lambda1, with identical arguments.
 */
@Suppress("ktlint")
internal val lambda2: @Composable () -> Unit =
    { LamboBadgeSemantic(status = BadgeSemanticStatus.Success, defaults = BadgeSemanticDefaults.Small, iconRes = R.drawable.ic_checkmark) }
