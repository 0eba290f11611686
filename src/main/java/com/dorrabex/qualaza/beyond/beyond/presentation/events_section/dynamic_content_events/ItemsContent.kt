/*
 * Renders one event row of a lazy list. The BeyondElement at the given index becomes a small image
 * card inside a start-aligned, horizontally padded column, followed by a fixed spacer. Clicking
 * the card sends a navigation action that opens that element's detail.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun LazyItemScope.ItemsContent(
    items: List<BeyondElement>,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    index: Int,
) {
    // The index must lie within items, or this throws IndexOutOfBoundsException.
    val currentItem = items[index]
    Column(
        modifier = Modifier
            .padding(
                horizontal = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null image or title is passed as an empty string. The description is built from
        // startDate and finishDate by beyondFormatDateInterval. A null id is sent as an empty
        // string, so the click still navigates.
        CardImageExtraSmall(
            painter =
                rememberAsyncImagePainter(currentItem.image ?: "")
                ,
            title = currentItem.title ?: "",
            subtitle = currentItem.subtitle,
            description = beyondFormatDateInterval(
                currentItem.startDate,
                currentItem.finishDate
            ),
            onClick = {
                onNavigation(DynamicContentActions.Navigation.GoToDynamicEventsDetail(currentItem.id ?: ""))
            }
        )

        // SpacerP3 follows every card, including the last one.
        SpacerP3()
    }
}
