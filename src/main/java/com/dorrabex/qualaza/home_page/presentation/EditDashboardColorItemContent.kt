/*
 * Renders one entry of the dashboard's custom-color lazy row. It reads the color at the given
 * index, picks a translated title, works out whether the entry is selected or is the trailing plus
 * entry, and draws a CustomColorItem followed by a spacer. The click handler is a
 * CustomColorClickHandler kept in composition memory and rebuilt only when a tracked input reports
 * a change. Before any of this, the scope and index change checks are folded into dirty flags, and
 * the whole group is skipped when those flags show nothing changed.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.presentation.composables.CustomColorItem
import com.dorrabex.qualaza.home_page.presentation.actions.EditDashboardActions
import com.dorrabex.qualaza.home_page.presentation.states.EditDashboardState
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

internal class EditDashboardColorItemContent(
    private val items: List<Long>,
    private val stateInlined: EditDashboardState,
    private val onActionInlined: (EditDashboardActions) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        // When the caller's flags do not settle the scope's status, compare it here: 4 marks
        // changed, 2 marks unchanged; the index uses 32 and 16 in the same way.
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // A false result jumps to skipToGroupEnd, so the previous output of this group is reused
        // as is.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // The index comes from the lazy list and must be within items; an index outside it
            // throws.
            val color = items[index]
            composer.startReplaceGroup(2068834710)
            sourceInformation(
                composer,
                "CN(index,color)*250@11711L349,239@10915L1175,258@12160L8,258@12120L53:EditDashboardScreen.kt#189kix"
            )
            // The last-entry test comes first, so in a one-entry list index 0 gets the
            // custom-value title instead of the index-0 title.
            val title: String = if (index == stateInlined.customColorsList.size - 1) {
                TranslationProvider.translateString("remote_alert_modal_custom_value_title")
            } else if (index == 0) {
                TranslationProvider.translateString("car")
            } else if (index == 1) {
                TranslationProvider.translateString("vts_colors_gold")
            } else {
                TranslationProvider.translateString("your")
            }
            // The plus entry is never selected, and a null widgetConfiguration leaves every entry
            // unselected; with colors [A, B, A, plus] and background A, indices 0 and 2 are both
            // selected.
            val isSelected: Boolean =
                index != stateInlined.customColorsList.size - 1 && stateInlined.widgetConfiguration?.backgroundColor == color
            val isPlusIcon = index == stateInlined.customColorsList.size - 1
            sourceInformationMarkerStart(
                composer,
                1729329152,
                "CC(remember):EditDashboardScreen.kt#9igjgp"
            )
            // The remembered click handler is rebuilt when index, state, callback or color change
            val invalid: Boolean =
                dirty and 112 xor 48 > 32 && composer.changed(index) || dirty and 48 == 32
            // invalid above is true when the index bits show a change, or when they are not
            // settled and composer.changed(index) finds a change. Each changed call records its
            // value, so these calls must run in the same order on every composition.
            val stateChanged = composer.changedInstance(stateInlined)
            val callbackChanged: Boolean = composer.changed(onActionInlined) or invalid or stateChanged
            val invalidAll = composer.changed(color) or callbackChanged
            val remembered: Any? = composer.rememberedValue()
            val clickHandler: Any?
            if (invalidAll || remembered === Composer.Empty) {
                // A new handler is built on the first composition, when the slot is still
                // Composer.Empty, and whenever any check reports a change; otherwise the stored
                // one is reused.
                val value = CustomColorClickHandler(
                    index, stateInlined, onActionInlined, color
                )
                composer.updateRememberedValue(value)
                clickHandler = value
            } else {
                clickHandler = remembered
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = clickHandler as () -> Unit
            sourceInformationMarkerEnd(composer)
            CustomColorItem(
                title, isSelected, isPlusIcon, color, onClick, composer, 0, 0
            )
            // Places a p4-wide horizontal gap after every entry, including the last.
            Spacer(Modifier.width(Tokens.getPaddings(composer, Tokens.`$stable`).p4), composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
