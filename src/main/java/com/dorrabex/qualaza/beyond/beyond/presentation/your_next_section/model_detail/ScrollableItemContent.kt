/*
 * Renders one lazy-list item: it casts the item at the index to Section, then passes it to
 * DynamicContentFactory with the model title and the shared playing-audio state, and adds a spacer
 * when the factory returns true.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

class ScrollableItemContent(
    private val items: List<Any?>,
    private val state: ModelDetailState,
    private val onInteraction: (ModelDetailActions.OnInteraction) -> Unit,
    private val onNavigation: (ModelDetailActions.OnNavigation) -> Unit,
    private val currentPlayingAudioSectionId: MutableState<Int?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Any item at this index that is not a Section throws ClassCastException.
        val section = items[index] as Section
        // A missing model detail or a null title gives an empty car title.
        val currentModelDetailTitle = state.modelDetail?.title ?: ""

        Column(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Reading the state value here makes this item recompose when the playing section
            // changes, and the remembered toggle is built once per item.
            val shouldAddSpacer = DynamicContentFactory.render(
                section = section,
                carTitle = currentModelDetailTitle,
                isAudioPlaying = currentPlayingAudioSectionId.value,
                onToggleAudio = remember { PlayingAudioSectionToggle(currentPlayingAudioSectionId) },
                onInteraction = onInteraction,
                onNavigation = onNavigation
            )
            if (shouldAddSpacer) {
                SpacerP2()
            }
        }
    }
}
