/*
 * Draws one row of a lazy pass list. It takes the PassScreenData at the given index, builds or
 * reuses two click callbacks bound to that pass and onAction, and renders a TicketListItem with
 * them. invoke first adds scope and index change bits to the caller's flags, then lets the
 * composer decide whether to run the body or skip the whole group. The two remember blocks read
 * and write the composer's remembered slots in order, so they must run in the same order on every
 * composition.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData

/**
 * Holds the list and the action sink shared by all rows; the lazy list calls invoke once per
 * visible index.
 */
class EventPassItem(
    private val items: List<Any?>,
    private val onAction: (EventPassActions.OnInteraction) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Starts from the caller's flags; bits for scope and index are added only when the caller
        // left them unset.
        var changedBits = changed
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Record whether the scope and the index changed since the last composition.
        if ((changed and 0x6) == 0) changedBits = changed or if (composer.changed(scope)) 0x4 else 0x2
        // Index bits: 0x20 when composer.changed(index) reports a change, 0x10 when it does not.
        if ((changed and 0x30) == 0) changedBits = changedBits or if (composer.changed(index)) 0x20 else 0x10
        // With changed = 0 and both scope and index unchanged, changedBits is 0x12; 0x12 and 0x93
        // is 0x12, which is not 0x92, so the first argument is true.
        if (composer.shouldExecute((changedBits and 0x93) != 0x92, changedBits and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, changedBits, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Throws if index is out of range or the element is not a PassScreenData, including
            // null.
            val pass = items[index] as PassScreenData
            composer.startReplaceGroup(1251919933)
            sourceInformation(composer, "CN(pass)*192@9092L220,196@9354L124,190@8999L501:EventPassScreen.kt#69se7g")
            sourceInformationMarkerStart(composer, 178934541, "CC(remember):EventPassScreen.kt#9igjgp")
            val agendaActionChanged = composer.changed(onAction)
            val agendaPassChanged = composer.changedInstance(pass)
            // Uses the non-short-circuit or, so both changed checks always run and both record the
            // current values.
            val agendaInvalid = agendaActionChanged or agendaPassChanged
            val agendaRemembered = composer.rememberedValue()
            // On first composition the slot holds Composer.Empty, so a TicketAgendaClick is
            // created and stored; later compositions reuse it until onAction or the pass instance
            // changes.
            val onGoToAgendaClicked = if (agendaInvalid || agendaRemembered === Composer.Empty) {
                val agendaCreated = TicketAgendaClick(onAction, pass)
                composer.updateRememberedValue(agendaCreated)
                agendaCreated
            } else {
                agendaRemembered
            } as Function1<String, Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 178942829, "CC(remember):EventPassScreen.kt#9igjgp")
            val detailActionChanged = composer.changed(onAction)
            val detailPassChanged = composer.changedInstance(pass)
            val detailInvalid = detailActionChanged or detailPassChanged
            val detailRemembered = composer.rememberedValue()
            // Same rule for the card click: a new TicketDetailClick is stored only on the first
            // pass or after onAction or pass changes.
            val onPassItemClicked = if (detailInvalid || detailRemembered === Composer.Empty) {
                val detailCreated = TicketDetailClick(onAction, pass)
                composer.updateRememberedValue(detailCreated)
                detailCreated
            } else {
                detailRemembered
            } as Function1<PassScreenData, Unit>
            sourceInformationMarkerEnd(composer)
            // Both card flags are false in this list.
            TicketListItem(
                pass = pass,
                isGoToPaxDetailsMode = false,
                isSelectableCard = false,
                onGoToAgendaClicked = onGoToAgendaClicked,
                onPassItemClicked = onPassItemClicked,
                composer = composer,
                changed = PassScreenData.`$stable`,
                default = 6
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When the composer skips, the row keeps its previous output and remembered callbacks.
            composer.skipToGroupEnd()
        }
    }
}
