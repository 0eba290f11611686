/*
 * Draws one event as a compact card with a spacer below it. The image is loaded asynchronously
 * from the event's URL through Coil. A lazy list calls it with an item index. A click navigates to
 * that event's details through an action object remembered per callback and event.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

internal class EventItemContentWithImage(
    private val items: List<BeyondElement>,
    private val onNavigation: (EventsActions.Navigation) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside items throws, so the caller must keep indexes in range.
        val event = items[i]
        // Unlike the larger card, a null subtitle becomes an empty string, the date interval fills
        // the description, and there is no primary button. A null image URL is passed to the
        // painter as an empty string.
        CardImageExtraSmall(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            painter = rememberAsyncImagePainter(event.image.orEmpty()),
            tag1 = event.tags?.firstOrNull()?.defaultText,
            title = event.title.orEmpty(),
            subtitle = event.subtitle.orEmpty(),
            description = beyondFormatDateInterval(
                startDate = event.startDate,
                endDate = event.finishDate,
            ),
            onClick = remember(onNavigation, event) { EventDetailsActionThird(onNavigation, event) },
        )
        // This spacer adds p4 token height below each compact card.
        Box(
            modifier = Modifier
                .height(Tokens.paddings.p4),
        )
    }
}
