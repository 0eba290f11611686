/*
 * Renders one row of a lazy list of CMS sections. It takes the section at the given index, places
 * it in a horizontally padded, centred column and hands it to DynamicContentFactory.render along
 * with the content title and both action callbacks. The first row gets extra space above it. A
 * trailing spacer is added only when the factory reports that it drew something, and the spacer is
 * larger after gallery and map sections.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.home_page.domain.models.GallerySection
import com.dorrabex.qualaza.home_page.domain.models.MapSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP7
import com.dorrabex.lamborghini_design_system.components.common.SpacerP8
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun LazyItemScope.IndexedItemsContent(
    items: List<Section>,
    state: DynamicContentEventsState,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    index: Int,
) {
    // The caller must pass an index within items, because out-of-range indexes throw
    // IndexOutOfBoundsException.
    val currentItem = items[index]
    Column(
        modifier = Modifier
            .padding(
                horizontal = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Only index 0 gets SpacerP7, so this gap appears once above the list and not between
        // rows.
        if (index == 0) {
            SpacerP7()
        }

        // render returns a Boolean that decides the trailing spacer. The title falls back to an
        // empty string when state.content or its title is null.
        val rendered = DynamicContentFactory.render(
            item = currentItem,
            sectionTitle = state.content?.title ?: "",
            onInteraction = onInteraction,
            onNavigation = onNavigation,
            flow = "events"
        )

        // When render returns false, no spacer is emitted, so a section that draws nothing leaves
        // no gap.
        if (rendered) {
            // For example, a GallerySection or MapSection is followed by SpacerP8, while any other
            // Section type gets SpacerP2.
            when (currentItem) {
                is GallerySection -> SpacerP8()
                is MapSection -> SpacerP8()
                else -> SpacerP2()
            }
        }
    }
}
