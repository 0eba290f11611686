/*
 * Renders one section of a lazy list inside a padded, centered column. It casts the entry at index
 * to Section and passes it to DynamicContentFactory.render, together with the state's content
 * title (empty if absent) and both callbacks. A spacer follows only when render returns true.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

class DynamicNewsSectionItem(
    override val items: List<Any?>,
    private val state: DynamicNewsState,
    private val onInteraction: (DynamicContentActions.Interaction) -> Unit,
    private val onNavigation: (DynamicContentActions.Navigation) -> Unit,

    ) : LazyItemScopeContent {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
            // The cast throws ClassCastException when the entry is not a Section, and an
            // out-of-range index throws, so items must hold only Section entries at the indices
            // requested.
            val item = items[index] as Section
            Column(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                if (DynamicContentFactory.render(
                        item,
                        state.content?.title ?: "",
                        onInteraction = onInteraction,
                        onNavigation = onNavigation
                    )
                )
                        // This is skipped when render returns false, so an item that reports false
                        // adds no vertical gap.
                        SpacerP2()

            }

    }
}
