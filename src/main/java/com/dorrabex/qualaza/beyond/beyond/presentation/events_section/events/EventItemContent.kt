/*
 * Draws one event from the list as an image card, followed by a fixed-height spacer. A lazy list
 * calls it with an item index. Both the card click and the primary button navigate to the same
 * details route through separate action objects. Each action is remembered with the callback and
 * event as keys, so it is rebuilt only when either of them changes.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.nullIfEmpty
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.cards.CardImage
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

internal class EventItemContent(
    private val items: List<BeyondElement>,
    private val onNavigation: (EventsActions.Navigation) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val event = items[i]
        // A null title or image becomes an empty string. The subtitle goes through nullIfEmpty.
        // Only the first tag's default text is shown, so a null or empty tag list gives no tag.
        // The overline is the start and finish dates formatted as an interval, and the button
        // label comes from the translation provider.
        CardImage(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3),
            title = event.title.orEmpty(),
            subtitle = event.subtitle?.nullIfEmpty(),
            tag = event.tags?.firstOrNull()?.defaultText,
            imageUrl = event.image.orEmpty(),
            overline = beyondFormatDateInterval(
                startDate = event.startDate,
                endDate = event.finishDate,
            ),
            primaryLabel = TranslationProvider.translateString("beyond_discover_more"),
            onClick = remember(onNavigation, event) { EventDetailsAction(onNavigation, event) },
            onPrimaryClick = remember(onNavigation, event) { EventDetailsActionSecond(onNavigation, event) },
        )
        // An empty box of p4 token height sits below every card and keeps consecutive items apart.
        Box(
            modifier = Modifier
                .height(Tokens.paddings.p4),
        )
    }
}
