/*
 * Shows the user's saved content as a scrolling list of cards. A root composable collects state
 * from a Koin-provided view model and passes it to a stateless screen. The screen lays out a fixed
 * header, then a scrolling intro block and one card per saved item. Each card is drawn by
 * ImageList, which stacks a gradient and an optional type badge over a square image, followed by
 * optional date, title, HTML description and button. Tapping a card sends the item's id to the
 * news or event callback, chosen by its content type.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.saved_content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.crew.screenBackground
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.HeaderWithIcon
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import org.koin.compose.viewmodel.koinViewModel

/**
 * Only connects the view model to the screen, so SavedContentScreen can be previewed with a plain
 * state object and no view model.
 */
@Composable
fun SavedContentScreenRoot(
    viewModel: SavedContentViewModel = koinViewModel(),
    onNewsSelected: (String) -> Unit,
    onEventSelected: (String) -> Unit,
    onBackPress: () -> Unit
) {
    // collectAsState recomposes the screen each time the view model's state flow emits a new
    // value.
    val state by viewModel.state.collectAsState()
    SavedContentScreen(state, onNewsSelected, onEventSelected, onBackPress)
}

@Composable
fun SavedContentScreen(
    state: SavedContentState,
    onNewsSelected: (String) -> Unit,
    onEventSelected: (String) -> Unit,
    onBackPress: () -> Unit,
) {
    // Keyed on Unit, so the screen-view event is sent once when the screen enters composition, not
    // on every recomposition or state change.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(screen = AnalyticsValues.Beyond.Screen.SavedContentPage)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header sits outside the LazyColumn, so it stays fixed while the list scrolls. Its
        // title uses the same translation key as the heading below it.
        HeaderWithIcon(
            title = TranslationProvider.translateString("saved_content_title"),
            isIconVisible = false,
            onBack = {
                onBackPress()
            }
        )

        // The horizontal padding applies only to the list, so the header keeps the full width.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
        ) {
            // The heading and description form a single list item, so they scroll away together
            // with the cards.
            item {
                SpacerP4()

                Text(
                    text = TranslationProvider.translateString("saved_content_title"),
                    style = Tokens.typography.h3,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1
                )

                Spacer24()

                Text(
                    text = TranslationProvider.translateString("saved_content_desc"),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                )

                Spacer24()
            }

            // A null savedContent or null data gives an empty list, so only the intro block is
            // shown.
            items(state.savedContent?.data ?: emptyList()) { item ->

                ImageList(
                    image = rememberAsyncImagePainter(item.image),
                    overImage = when (item.type) {
                        // The NEWS badge comes from the design system's resources and the EVENT
                        // badge from the app's. Any other type maps to null, so that card shows no
                        // badge.
                        ContentType.NEWS -> com.dorrabex.lamborghini_design_system.R.drawable.ic_news
                        ContentType.EVENT -> R.drawable.ic_calendar
                        else -> null
                    },
                    date = item.publishedDate?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) },
                    title = item.title,
                    description = item.description,
                    onCardClick = {
                        when (item.type) {
                            // A missing contentid is passed as an empty string, not null. Types
                            // other than NEWS and EVENT make the tap do nothing.
                            ContentType.NEWS -> onNewsSelected(item.contentid.orEmpty())
                            ContentType.EVENT -> onEventSelected(item.contentid.orEmpty())
                            else -> {}
                        }
                    }
                )

                SpacerP2()
            }
        }
    }
}

/**
 * A reusable card with a 113dp image on the left and a text column on the right. Each text part,
 * and the button, is drawn only when its argument is non-null.
 */
@Composable
fun ImageList(
    modifier: Modifier = Modifier,
    image: Painter,
    imageScaleType: ContentScale = ContentScale.Crop,
    overImage: Int? = null,
    date: String? = null,
    title: String? = null,
    description: String? = null,
    buttonText: String? = null,
    buttonIcon: Int? = null,
    onButtonClick: (() -> Unit)? = null,
    onCardClick: (() -> Unit)? = null
) {
    // The clip comes before the background and the click handler, so both follow the rounded
    // corners. The padding comes last, so the tap area covers the whole card, padding included. A
    // null onCardClick still draws the ripple but the tap does nothing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
            .clickableRippleEffects { onCardClick?.invoke() }
            .padding(Tokens.paddings.p2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The image has a fixed 113dp square size. The default Crop scaling fills the square
            // and cuts off any overflow.
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier
                    .size(113.dp)
                    .clip(RoundedCornerShape(Tokens.borders.radius2)),
                contentScale = imageScaleType
            )
            // Alpha values in the gradient below are applied to copies of this theme colour, so
            // the hue stays the same and only its opacity changes.
            val systemColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
            // This box has the same size and clip as the image, so the gradient covers exactly the
            // image. The top 40% stays clear, then opacity rises through 0.3, 0.4 and 0.7 to fully
            // opaque at the bottom edge.
            Box(
                modifier = Modifier
                    .size(113.dp)
                    .clip(RoundedCornerShape(Tokens.borders.radius2))
                    .background(
                        brush = Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            0.4f to systemColor.copy(alpha = 0.0f),
                            0.5f to systemColor.copy(alpha = 0.3f),
                            0.6f to systemColor.copy(alpha = 0.4f),
                            0.9f to systemColor.copy(alpha = 0.7f),
                            1f to systemColor
                        )
                    )
            )

            // The icon is the last child of the Box, so it draws above the gradient. It sits in
            // the bottom-end corner, the darkest part of the gradient.
            overImage?.let {
                Icon(
                    painter = painterResource(overImage),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(Tokens.paddings.p1)
                        .size(Tokens.paddings.p3)
                        .align(Alignment.BottomEnd),
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                )
            }
        }

        SpacerP2()

        // fillMaxWidth takes the width left after the image and spacer. The column is centred
        // vertically against the image, even though the Row aligns its children to the top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p0),
            horizontalAlignment = Alignment.Start
        ) {
            // The date is shown in upper case, so "June 20, 2024" appears as "JUNE 20, 2024".
            date?.let {
                Text(
                    text = it.uppercase(),
                    style = Tokens.typography.label3.bold,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                )
            }
            title?.let {
                Text(
                    text = it,
                    style = Tokens.typography.body2.bold,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                )
            }
            // The description is rendered as HTML and cut to three lines, with an ellipsis at the
            // end.
            description?.let {
                HtmlText(
                    text = it,
                    style = Tokens.typography.label1.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // buttonIcon and onButtonClick are only used when buttonText is set. The saved-content
            // screen never passes buttonText, so its cards have no button.
            buttonText?.let {
                SpacerP2()
                ButtonSecondary(
                    modifier = Modifier.fillMaxWidth(),
                    text = it,
                    size = ButtonSize.Small,
                    leadingIcon = buttonIcon,
                    theme = ComponentTheme.DARK,
                    onClick = { onButtonClick?.invoke() }
                )
            }

        }
    }
}

@Preview(
    showBackground = true,
    device = Devices.PIXEL_4
)
@Composable
fun ImageListPreview() {
    // Fills every optional slot, so the preview shows the badge, date, title, description and
    // button together.
    ImageList(
        image = painterResource(R.drawable.street),
        overImage = R.drawable.ic_calendar,
        date = "June 20, 2024",
        title = "Sample Title",
        description = "Sample description for the image list component.",
        buttonText = "Read More",
        buttonIcon = R.drawable.ic_arrow_right
    )
}

@Preview(
    device = Devices.PIXEL_4,
    showBackground = true
)
@Composable
fun SavedContentScreenPreview() {
    // What this preview shows depends entirely on the default values of SavedContentState.
    val state = SavedContentState()
    // Empty lambdas, so taps and back presses in the preview do nothing.
    SavedContentScreen(state, {}, {}, {})
}
