/*
 * Renders a list of content sections inside one card: a full-width column with rounded corners and
 * an optional themed tint. Each section is passed to DynamicContentFactory.render with the same
 * title, theme, audio-playback state and callbacks. The order of the list is the order on screen.
 * The preview builds a card that holds a single call-to-action section.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.home_page.domain.models.ActionType
import com.dorrabex.qualaza.home_page.domain.models.CallToActionSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun BeyondCardSection(
    theme: ComponentTheme = ComponentTheme.DARK,
    sectionTitle: String?,
    sections: List<Section>,
    shouldApplyBackground: Boolean = true,
    shouldApplyPadding: Boolean = false,
    currentPlayingAudioSectionId: Int? = null,
    onAudioPlaybackChange: ((sectionId: Int, isPlaying: Boolean) -> Unit)? = null,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
) {
    // The same corner radius token is used for the clip shape below, so the tint and the clipped
    // edge line up.
    val radius = Tokens.borders.radius2
    // When shouldApplyBackground is false this chains an empty Modifier, so the card draws no fill
    // and only the clip and padding take effect.
    val backgroundModifier = Modifier.then(
        if (shouldApplyBackground) {
            Modifier.background(
                Tokens.colorSchemeThemed(theme).onSurface.base10,
            )
        } else {
            Modifier
        },
    )
    // Order matters here: clip comes before the background so the tint follows the rounded
    // corners, and padding comes after it so the inset (p2 horizontal, p3 vertical) lies inside
    // the tinted area.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(radius))
            .then(backgroundModifier)
            .padding(Tokens.paddings.p2, Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // currentPlayingAudioSectionId is passed on unchanged. It stays null unless the caller
        // supplies it.
        sections.forEach { model ->
            DynamicContentFactory.render(
                item = model,
                sectionTitle = sectionTitle,
                theme = theme,
                currentPlayingAudioSectionId = currentPlayingAudioSectionId,
                onAudioPlaybackChange = onAudioPlaybackChange,
                onInteraction = onInteraction,
                onNavigation = onNavigation,
            )
        }
    }
}

@Preview
@Composable
fun BeyondCardSectionPreview() {
    val cta = listOf(
        CallToActionSection(
            id = 1234,
            style = Section.IdpTimelineSectionStyle.BLACK,
            padding = false,
            label = "Button",
            actionType = ActionType.MARKETPLACE,
            actionParam = "params",
        ),
    )
    // Only the required arguments are given, so the card uses the defaults: DARK theme, background
    // on, and no audio state or callback.
    BeyondCardSection(
        sectionTitle = "Section Title",
        sections = cta,
        onInteraction = remember {
            {}
        },
        onNavigation = remember {
            {}
        },
    )
}
