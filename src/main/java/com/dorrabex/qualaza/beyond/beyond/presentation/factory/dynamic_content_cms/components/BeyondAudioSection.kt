/*
 * Renders one audio toggle button for a content section and keeps its playback state in step with
 * a parent. BeyondAudioSection picks a click handler: a local toggle in tooling previews, or
 * otherwise the handler returned by RememberMediaPlayer, whose state callback writes the shared
 * isPlaying flag. The parent passes in currentPlayingSectionId and gets onPlaybackChange calls, so
 * it can track which section is playing. BeyondAudioItem draws the themed row with the label and
 * the play or pause icon.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.utils.RememberMediaPlayer
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The button theme comes from style, not theme; sectionId and onPlaybackChange report playback
 * only when sectionId is non-null.
 */
@Composable
fun BeyondAudioSection(
    style: Section.IdpTimelineSectionStyle,
    theme: ComponentTheme,
    buttonLabel: String = TranslationProvider.translateString("rts_consumptions_card_electric"),
    soundUrl: String? = "https://cdn.example/audio/engine_start_idle_revs.mp3",
    sectionId: Int? = null,
    currentPlayingSectionId: Int? = null,
    onPlaybackChange: ((sectionId: Int, isPlaying: Boolean) -> Unit)? = null,
    playing: (Boolean) -> Unit = {},
) {
    // This is true inside Compose tooling previews, where the local toggle stands in for a real
    // media player.
    val isInPreview = LocalInspectionMode.current

    Column (

    ){
        // A null soundUrl renders nothing, leaving the Column empty.
        soundUrl?.let {
            // This flag drives the icon and the wrapper's start check, so it must persist across
            // recompositions.
            val isPlaying = remember { mutableStateOf(false) }
            
            // Check if another audio is currently playing
            val isAnotherPlaying = sectionId != null && currentPlayingSectionId != null && currentPlayingSectionId != sectionId

            // In the preview branch the lambda is remembered against the callbacks it captures, so
            // a new playing or onPlaybackChange value rebuilds it.
            val onClick =
                if (isInPreview) remember(playing, sectionId, onPlaybackChange) {
                    {
                        // This flips the state first, so playing and onPlaybackChange both get the
                        // new value.
                        isPlaying.value = !isPlaying.value
                        playing(isPlaying.value)
                        if (sectionId != null) {
                            onPlaybackChange?.invoke(sectionId, isPlaying.value)
                        }
                    }
                } else {
                    // Pass isAnotherPlaying to enable disabled state
                    RememberMediaPlayer(
                        url = it,
                        onStateChange = { local ->
                            isPlaying.value = local
                            playing(local)
                            if (sectionId != null) {
                                // This runs with the player's reported state, so the parent also
                                // hears when playback stops.
                                onPlaybackChange?.invoke(sectionId, local)
                            }
                        },
                        shouldPause = isAnotherPlaying
                    )
                }
            // WHITE or GRAY backgrounds get the DARK button; any other style, such as BLACK, gets
            // LIGHT.
            val btnTheme =
                when (style) {
                    Section.IdpTimelineSectionStyle.WHITE, Section.IdpTimelineSectionStyle.GRAY -> ComponentTheme.DARK
                    else -> ComponentTheme.LIGHT
                }
            // The pause icon shows while playing and the play icon otherwise.
            val iconId = if (isPlaying.value) R.drawable.ic_pause else R.drawable.ic_play_video
            
            // Wrap onClick to notify parent when starting playback
            val wrappedOnClick = remember(onClick, sectionId, onPlaybackChange) {
                {
                    // This reports true to the parent before the handler runs, so the parent can
                    // mark this section current before the new state arrives. In the preview
                    // branch the toggle then reports true a second time.
                    if (!isPlaying.value && sectionId != null) {
                        // About to start playing, notify parent
                        onPlaybackChange?.invoke(sectionId, true)
                    }
                    // This delegates to the preview toggle or the player handler after any start
                    // notice.
                    onClick()
                }
            }
            
            // An empty Modifier is passed, so the item keeps its natural size.
            BeyondAudioItem(
                label = buttonLabel,
                theme = btnTheme,
                onClick = wrappedOnClick,
                modifier = Modifier,
                icon = iconId
            )
        }

    }
}


/**
 * This is a stateless row; the caller owns the playing state and supplies the icon and click
 * action.
 */
@Composable
private fun BeyondAudioItem(
    modifier: Modifier,
    label: String,
    theme: ComponentTheme,
    icon: Int,
    onClick: () -> Unit,
) {
    // Clipping comes before clickableRippleEffects so the ripple stays inside the rounded corners.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier =
            modifier
                .clip(RoundedCornerShape(Tokens.borders.radius2))
                .clickableRippleEffects(onClick = onClick)
                .then(
                    if (theme == ComponentTheme.DARK) {
                        // The DARK theme gives a filled background with no border.
                        Modifier.background(
                            color = Tokens.colorSchemeThemed(theme).interactive.base.active2
                        )
                    } else {
                        // Any non-DARK theme gives a 1dp outline in the label colour over a
                        // transparent fill.
                        Modifier.border(
                            width = 1.dp,
                            color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
                            shape = RoundedCornerShape(Tokens.borders.radius2)
                        )
                    }
                )
                .padding(Tokens.paddings.p2)
    ) {
        // weight(1f) makes the label take the spare width, which pushes the icon to the row's end.
        Text(
            text = label,
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
            modifier = Modifier.weight(1f),
        )
        // The icon is tinted with the same colour as the label so the two match in either theme.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier =
                Modifier
                    .size(24.dp),
            tint = Tokens.colorSchemeThemed(theme).interactive.base.active1,
        )
    }
}


/**
 * The two previews, phone portrait and landscape, run in inspection mode, so taps use the local
 * toggle.
 */
@Preview("BeyondAudioSection", widthDp = 375, heightDp = 812)
@Preview("BeyondAudioSection", widthDp = 800, heightDp = 360)
@Composable
fun BeyondAudioSectionPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Only style affects the button; WHITE produces a DARK-themed filled button.
        val lightTheme = ComponentTheme.DARK
        val lightStyle = Section.IdpTimelineSectionStyle.WHITE
        // No soundUrl is passed, so the default non-null value keeps the button visible.
        BeyondAudioSection(
            style = lightStyle, theme = lightTheme, buttonLabel = TranslationProvider.translateString("rts_consumptions_card_electric"),
            playing = {}
        )
        Box(Modifier.height(8.dp))

        val darkTheme = ComponentTheme.DARK
        val darkStyle = Section.IdpTimelineSectionStyle.BLACK

        // BLACK style falls to the else branch, so this button is LIGHT-themed and outlined.
        BeyondAudioSection(
            style = darkStyle, theme = darkTheme, buttonLabel = TranslationProvider.translateString("beyond_audio_btn_label_thermic"),
            playing = {}
        )

    }

}
