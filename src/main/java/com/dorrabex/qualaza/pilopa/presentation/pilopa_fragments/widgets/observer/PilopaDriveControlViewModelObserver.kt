/*
 * Mirrors drive-control view-model state onto the drive-control layout binding by enabling or
 * disabling its drive, reverse and stop-engine long-press buttons. It implements both observer
 * interfaces, so one instance can be registered for drive-control and stop-engine updates. Reverse
 * and stop-engine also get a white tint when enabled and a dark gray tint when disabled. Text,
 * scenario and scenario-selection callbacks leave the layout as it is.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.observer

import android.content.Context
import android.graphics.PorterDuff

import androidx.core.content.ContextCompat

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.databinding.PilopaLayoutDriveControlBinding

import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver

open class PilopaDriveControlViewModelObserver(
    private val context: Context,
    private val binding: PilopaLayoutDriveControlBinding,
) : DriveControlViewModelObserver,StopEngineViewModelObserver {
    override fun driveControlEnabledDidChange(newEnabled: Boolean) {
        // Only the enabled flag changes for the drive button; its tint is not touched here.
        binding.longPressButtonDriveLayoutDriveControl.isEnabled = newEnabled
    }
    override fun driveControlTextDidChange(newText: String) {
    }

    override fun currentScenarioDidChange(newType: Scenario) {
    }

    override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
    }

    override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
        binding.longPressButtonReverseLayoutDriveControl.isEnabled = newEnabled
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the tint, so the same
        // glyph reads white or dark gray depending on the flag.
        binding.longPressButtonReverseLayoutDriveControl.setColorFilter(
            ContextCompat.getColor(context, if(newEnabled) R.color.white else R.color.dark_gray),
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun stopEngineButtonEnabled(isEnabled: Boolean) {
        binding.longPressButtonStopEngineLayoutDriveControl.isEnabled = isEnabled
        binding.longPressButtonStopEngineLayoutDriveControl.setColorFilter(
            ContextCompat.getColor(context, if(isEnabled) R.color.white else R.color.dark_gray),
            PorterDuff.Mode.SRC_IN
        )
    }
}
