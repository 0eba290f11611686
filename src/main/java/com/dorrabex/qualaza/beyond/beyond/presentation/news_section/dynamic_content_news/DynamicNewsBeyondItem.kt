/*
 * Renders one news entry of a lazy list as a small image card inside a horizontally padded column,
 * followed by a spacer. The entry is taken from items by index. Its image, its title and its
 * formatted start and finish dates fill the card. A tap runs a DynamicNewsDetailAction, which
 * sends a detail-navigation event to onNavigation.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

class DynamicNewsBeyondItem(
    override val items: List<BeyondElement>,
    private val onNavigation: (DynamicContentActions.Navigation) -> Unit,
): LazyItemScopeContent {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        Column(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null image or title becomes an empty string. The click handler is remembered per
            // onNavigation and item, so recomposition reuses the same instance until either of
            // them changes.
            CardImageExtraSmall(
                painter = rememberAsyncImagePainter(model = item.image ?: ""),
                title = item.title ?: "",
                description = beyondFormatDateInterval(item.startDate, item.finishDate),
                onClick = remember(onNavigation, item) { DynamicNewsDetailAction(onNavigation, item) }
            )
            SpacerP3()
        }
    }
}
