/*
 * Renders a manual's detail page in Compose. The root composable collects the view model's state,
 * asks the view model for the card by id, sends analytics screen views and passes the state to a
 * stateless screen. The screen stacks a fixed nav bar, then a scrolling body with three parts: a
 * 580dp hero (remote image, two gradients, tag and description), dynamic content built from the
 * manual's elements, and an "other guides" list. The dynamic content is rendered group by group in
 * a fixed order: lists, carousels, icon grids, videos, alerts. All navigation leaves through one
 * callback of OnNavigation actions, and a video tap first writes URLs into the shared
 * VideoPlayerViewModel.
 */
package com.dorrabex.qualaza.manuals.presentation.manual_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.manuals.data.mappers.CardElement
import com.dorrabex.qualaza.manuals.data.mappers.VMAlertType
import com.dorrabex.qualaza.manuals.data.mappers.VMIconGrid
import com.dorrabex.qualaza.manuals.data.mappers.getAllAlertElements
import com.dorrabex.qualaza.manuals.data.mappers.getAllCarouselElements
import com.dorrabex.qualaza.manuals.data.mappers.getAllIconGridElements
import com.dorrabex.qualaza.manuals.data.mappers.getAllListElements
import com.dorrabex.qualaza.manuals.data.mappers.getAllVideoElements
import com.dorrabex.qualaza.manuals.domain.models.GuidePreview
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.components.images.RemoteImage
import com.dorrabex.lamborghini_design_system.components.images.RemoteImageShimmerConfiguration
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlin.text.Regex
import kotlin.text.RegexOption
import org.koin.androidx.compose.koinViewModel

@Composable
fun ManualDetailScreenRoot(
    id: String,
    videoPlayerViewModel: VideoPlayerViewModel,
    viewModel: ManualDetailViewModel = koinViewModel(),
    onNavigation: (ManualDetailActions.OnNavigation) -> Unit,
) {
    // The state is collected with collectAsState, so each new emission from the view model
    // recomposes this root and the screen below it.
    val state by viewModel.state.collectAsState()
    // Keyed on id, so this block runs again, and cancels the earlier run, whenever a different id
    // is passed. Each run requests that card and sends the Manuals screen view.
    LaunchedEffect(id) {
        viewModel.getCurrentCard(id)
        AnalyticsHelper.sendScreenView(AnalyticsValues.Manuals.Screen.Manuals)
    }

    // Keyed on Unit, so it runs once while this root stays in composition, even if id later
    // changes. On first composition this block and the id-keyed block both run, which sends two
    // screen views.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Manuals.Screen.ContentPage)
    }

    // The arguments are positional and must match ManualDetailScreen's parameter order: the
    // callback, then the state, then the player view model.
    ManualDetailScreen(
        onNavigation,
        state, videoPlayerViewModel
    )
}


/**
 * Holds no state of its own; everything shown comes from uiState. Each hero field is nullable, so
 * while manuals is null the hero draws only its gradients.
 */
@Composable
fun ManualDetailScreen(
    onNavigation: (action: ManualDetailActions.OnNavigation) -> Unit,
    uiState: ManualDetailState,
    videoPlayerViewModel: VideoPlayerViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        LamboNavBar {
            startItems {
                backIcon(
                    onClick = {
                        onNavigation(ManualDetailActions.OnNavigation.OnBack)
                    })
            }
            endItems {
                customerCareIcon(onClick = {
                    onNavigation(ManualDetailActions.OnNavigation.OnCustomCare)
                })
            }
        }

        // Only this inner column scrolls. The nav bar above it stays fixed because it sits outside
        // the scroll modifier.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Children of this fixed-height Box are drawn in declaration order: image, top
            // gradient, bottom gradient, then text. Each later child paints over the earlier ones.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(580.dp),
            ) {
                // fillMaxHeight with FillHeight scales the image to the 580dp height, and its
                // width follows the aspect ratio. Nothing is drawn when filterImg is null.
                uiState.manuals?.filterImg?.let {
                    Image(
                        painter = rememberAsyncImagePainter(it),
                        contentDescription = null,
                        modifier = Modifier.fillMaxHeight(),
                        contentScale = ContentScale.FillHeight
                    )
                }

                // startY and endY are pixels, not dp, so the fade depth in dp depends on density.
                // At density 3, the 450px fade from the background colour to transparent covers
                // the top 150dp.
                Box(
                    modifier = Modifier
                        .height(580.dp)
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                0f to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11,
                                1f to Color.Transparent,
                                startY = 0f,
                                endY = 450f
                            )
                        )
                )

                // The bottom fade also works in pixels. At density 3 the box is 1740px tall, so
                // everything below 1300px is solid. At density 2 the box is only 1160px tall, so
                // the fade stops at about (1160−850)/450 ≈ 69% and never becomes opaque.
                Box(
                    modifier = Modifier
                        .height(580.dp)
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                0f to Color.Transparent,
                                1f to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11,
                                startY = 850f,
                                endY = 1300f
                            )
                        )
                )


                // matchParentSize fills the 580dp Box without changing its size. SpaceBetween puts
                // the tag at the top and the description at the bottom; a lone child sits at the
                // top.
                Column(
                    modifier = Modifier
                        .padding(Tokens.paddings.p3)
                        .matchParentSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                ) {
                    uiState.manuals?.filter?.let { LamboTagBig(text = it) }

                    // Kotlin's uppercase() is locale-invariant, so the description renders the
                    // same on every device locale.
                    uiState.manuals?.description?.let {
                        Text(
                            text = it.uppercase(),
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                            style = Tokens.typography.h3
                        )
                    }
                }
            }

            // DynamicContent emits straight into this Column's scope, so spacedBy puts a p3 gap
            // between every text, pager and video block it produces.
            Column(
                modifier = Modifier.padding(vertical = Tokens.paddings.p3, horizontal = Tokens.paddings.p3),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
            ) {
                DynamicContent(uiState, videoPlayerViewModel, onNavigation)
            }

            // The whole section, heading included, is skipped when there are no other guides.
            if (uiState.otherGuides.isNotEmpty()) {
                // Each guide kind maps to its own action: manuals navigate by id, smart guides
                // navigate by section.
                OtherGuidesSection(uiState.otherGuides, onGuideClick = { guide ->
                    when (guide) {
                        is GuidePreview.Manual -> onNavigation(
                            ManualDetailActions.OnNavigation.OnGuide(guide.id)
                        )

                        is GuidePreview.Smart -> {
                            onNavigation(
                                ManualDetailActions.OnNavigation.OnSmartGuide(guide.section)
                            )
                        }
                    }
                })
            }
        }
    }
}


/**
 * Draws one card per guide in list order inside a plain Column. Every card is composed at once,
 * and the tag shows the filter for manuals and the section for smart guides.
 */
@Composable
fun OtherGuidesSection(
    guides: List<GuidePreview>,
    onGuideClick: (GuidePreview) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
    ) {
        // This spacer adds to the spacedBy gap, so the heading sits a little further below the
        // content above.
        SpacerP1()
        Text(
            text = "other guides".uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
            style = Tokens.typography.h6
        )

        // The when covers both GuidePreview subtypes, so a new subtype would stop this loop from
        // compiling.
        guides.forEach { guide ->
            when (guide) {
                is GuidePreview.Manual -> {
                    // Each card gets its own async painter, built from the guide's image model.
                    val painter = rememberAsyncImagePainter(guide.image)
                    CardImageExtraSmall(
                        painter = painter,
                        tag1 = guide.filter,
                        title = guide.title,
                        onClick = { onGuideClick(guide) })
                }

                is GuidePreview.Smart -> {
                    val painter = rememberAsyncImagePainter(guide.image)
                    CardImageExtraSmall(
                        painter = painter,
                        tag1 = guide.section,
                        title = guide.title,
                        onClick = { onGuideClick(guide) })
                }
            }
        }
        SpacerP3()
    }
}

@Composable
private fun DynamicContent(
    uiState: ManualDetailState,
    videoPlayerViewModel: VideoPlayerViewModel,
    onNavigation: (action: ManualDetailActions.OnNavigation) -> Unit = {}
) {

    // List
    uiState.manuals?.elements?.let { list ->
        list.getAllListElements().forEach { listElement ->
            Text(
                text = listElement.text ?: "",
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                style = Tokens.typography.body2.regular
            )
        }
    }

    // Carousel
    uiState.manuals?.elements?.let { list ->
        list.getAllCarouselElements().forEach { carousel ->
            val pages = remember(carousel.slides.size) {
                (carousel.slides.indices).toList()
            }
            // The pager's page count comes from pages.size, which equals the number of slides; for
            // example, 3 slides give pages [0, 1, 2] and 3 pages. The pager state is remembered by
            // call position inside forEach, so it is tied to the carousel's place in the list.
            val state = rememberPagerState(pageCount = { pages.size })

            // The pager receives the slides themselves through listToPage, and each page lambda
            // gets one slide to render.
            LamboHorizontalPager(
                modifier = Modifier.fillMaxWidth(),
                pagerState = state,
                listToPage = carousel.slides,
                contentPadding = PaddingValues(Tokens.paddings.p3)
            ) { slide ->
                CarouselCard(slide)
            }
        }
    }

    // Icon grid
    uiState.manuals?.elements?.let { list ->
        list.getAllIconGridElements().forEach { iconGrid ->
            val pages = remember(iconGrid.items.size) {
                (iconGrid.items.indices).toList()
            }
            // Sized the same way as the carousel pager: the page count equals the number of grid
            // items.
            val state = rememberPagerState(pageCount = { pages.size })

            // Each icon-grid item becomes one page here, not one cell of a grid.
            LamboHorizontalPager(
                modifier = Modifier.fillMaxWidth(),
                pagerState = state,
                listToPage = iconGrid.items,
                contentPadding = PaddingValues(Tokens.paddings.p3)
            ) { item ->
                IconGridCard(item)
            }
        }
    }

    // Video
    uiState.manuals?.elements?.let { list ->
        list.getAllVideoElements().forEach { video ->
            Column(
                modifier = Modifier, verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The text and the SpacerP3 after it are both inside the let, so a video without
                // text leaves no gap above its thumbnail.
                video.text?.let { Text(
                    text = it,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                    style = Tokens.typography.body2.regular
                )
                    SpacerP3()
                }
                // Without an image there is no thumbnail and no play button, so the video cannot
                // be opened from here even if it has a URL.
                video.image?.let {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // While the image loads, the shimmer holds a 150dp height.
                        RemoteImage(
                            it, configuration = RemoteImageShimmerConfiguration(
                                height = 150.dp
                            )
                        )
                        // The 120dp transparent button sits at the top-start of the thumbnail, so
                        // only that square opens the video. On tap, the view model is updated
                        // before navigating so the player reads the new URLs. A null video becomes
                        // "", and videoId is always "".
                        IconButton(
                            modifier = Modifier
                                .size(120.dp)
                                .background(Color.Transparent),
                            onClick = {
                                videoPlayerViewModel.updateVideoAndImageUrl(
                                    video.video ?: "", imageUrl = video.image ?: "", videoId = ""
                                )
                                onNavigation(ManualDetailActions.OnNavigation.OnVideoPlayer)
                            },
                        ) {
                            // The play icon is drawn at its own resource size, centred inside the
                            // 120dp button.
                            Image(
                                painter = painterResource(com.dorrabex.qualaza.R.drawable.ic_play_button),
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
    }

    // Alert
    uiState.manuals?.elements?.let { list ->
        list.getAllAlertElements().forEach { alert ->
            alert.alerts.forEach {
                // The when handles both VMAlertType values, TITLE and BODY.
                when (it.type) {
                    VMAlertType.TITLE -> {
                        // The pattern is a case-insensitive search anywhere in the text.
                        // "Important note" and "ATTENZIONE" both match and get the icon, while
                        // "Notes" does not. The pattern also matches inside longer words, such as
                        // "Importantly".
                        if (Regex("warning|attenzione|important[e]?", RegexOption.IGNORE_CASE).containsMatchIn(it.text)) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
                            ) {
                                // The 23dp alert icon is tinted white, whatever colours its
                                // resource has.
                                Image(
                                    painter = painterResource(id = com.dorrabex.qualaza.R.drawable.ic_alert),
                                    contentDescription = null,
                                    modifier = Modifier.size(23.dp),
                                    colorFilter = ColorFilter.tint(Color.White),
                                )
                                // Both title branches use the same uppercase h6 text; they differ
                                // only in the leading icon.
                                Text(
                                    text = it.text.uppercase(),
                                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                                    style = Tokens.typography.h6
                                )
                            }
                        } else {
                            Text(
                                text = it.text.uppercase(),
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                                style = Tokens.typography.h6
                            )
                        }
                    }

                    // Body lines keep their original casing and use the body style.
                    VMAlertType.BODY -> Text(
                        text = it.text,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                        style = Tokens.typography.body2.regular
                    )
                }
            }
        }
    }
}

/**
 * Each optional field is drawn only when present, but both spacers are always emitted, so even an
 * empty item takes up two p3 gaps.
 */
@Composable
private fun IconGridCard(
    card: VMIconGrid
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        card.title?.let {
            Text(
                text = it,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                style = Tokens.typography.h6
            )
        }

        SpacerP3()

        card.text?.let {
            Text(
                text = it,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                style = Tokens.typography.body2.regular
            )
        }
        SpacerP3()

        // The image fills the card width and keeps a 150dp shimmer until it loads.
        card.image?.let {
            RemoteImage(
                src = it,
                scale = ContentScale.FillWidth, configuration = RemoteImageShimmerConfiguration(
                    height = 150.dp
                )
            )
        }
    }
}

/**
 * Draws a slide's HTML text, then its image with numbered hotspots laid over it. Each hotspot's
 * position is scaled from the image's intrinsic pixel size to the measured size of the Box that
 * holds the image.
 */
@Composable
private fun CarouselCard(
    element: CardElement.Slide
) {
    // The density is read once here and used below to turn measured pixels into dp offsets.
    val density = LocalDensity.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text goes through HtmlText, so markup in the slide text is interpreted, not shown as
        // raw tags.
        element.text?.let {
            HtmlText(
                text = it, style = Tokens.typography.body2.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )
        }

        SpacerP3()

        element.image?.let {
            // Holds the measured width in pixels. Both values start at 0, so the first frame has
            // no hotspots; onGloballyPositioned then writes real sizes, and that change recomposes
            // the Box with the hotspots.
            val size = remember { mutableFloatStateOf(0f) }
            val renderedHeight = remember { mutableFloatStateOf(0f) }
            // wrapContentHeight makes the measured height follow the image, or the 150dp shimmer
            // while it loads. The hotspots are scaled to whichever of these is current.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .onGloballyPositioned { coordinates ->
                        size.floatValue = coordinates.size.width.toFloat()
                        // Both values are written on every positioning pass, so the hotspots move
                        // again after the image replaces the shimmer.
                        renderedHeight.floatValue = coordinates.size.height.toFloat()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                RemoteImage(
                    it,
                    scale = ContentScale.FillWidth,
                    configuration = RemoteImageShimmerConfiguration(
                        height = 150.dp
                    )
                )
                // The intrinsic sizes must be in the same coordinate space as each hotspot's x and
                // y for the ratios below to land on the image.
                val intrinsicW = element.imageWidth
                val intrinsicH = element.imageHeight

                // All four sizes must be positive before any hotspot is drawn. This avoids
                // dividing by zero and skips frames before the first layout.
                if (size.floatValue > 0f && renderedHeight.floatValue > 0f && intrinsicW != null && intrinsicH != null && intrinsicW > 0 && intrinsicH > 0) {// overlay hotspots
                    element.coordinates.forEach { coord ->
                        val xPx = (coord.x.toFloat() / intrinsicW.toFloat()) * size.floatValue
                        // x and y scale on their own axes. Example: intrinsic size 1000×500 and a
                        // measured Box of 360×180px; the point (500, 250) gives xPx = 0.5×360 =
                        // 180 and yPx = 0.5×250/250... that is, 0.5×180 = 90.
                        val yPx = (coord.y.toFloat() / intrinsicH.toFloat()) * renderedHeight.floatValue

                        // At density 3, the 180px from the example becomes 60dp, and the 90px in
                        // the next line becomes 30dp.
                        val xDp = with(density) { xPx.toDp() }
                        val yDp = with(density) { yPx.toDp() }

                        // Shifting by 12dp, half of the 24dp hotspot size, centres the hotspot on
                        // the point. The example point is placed at (48dp, 18dp).
                        SlideHotspot(
                            label = coord.label,
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .offset(xDp - 12.dp, yDp - 12.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The 24dp Box sets the layout size. The label is centred over two white rings drawn behind it.
 */
@Composable
private fun SlideHotspot(label: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // outer + inner rings
        Canvas(Modifier.fillMaxSize()) {
            // A radius of 24dp/1.55 ≈ 15.5dp is larger than the 12dp half-width. The Canvas does
            // not clip, so this faint outer ring spills past the 24dp bounds.
            drawCircle(color = Color.White.copy(alpha = 0.35f), radius = size.minDimension / 1.55f)
            // A radius of 24dp/2.35 ≈ 10.2dp keeps the nearly opaque inner disc inside the box,
            // giving the black label a light background.
            drawCircle(color = Color.White.copy(alpha = 0.9f), radius = size.minDimension / 2.35f)
        }

        // Setting the line height equal to the font size keeps a one-line label vertically compact
        // inside the 24dp disc.
        Text(
            text = label, fontSize = 11.5.sp,
            lineHeight = 11.5.sp,
            color = Color.Black
        )
    }
}

/**
 * The preview renders the screen with a default-constructed state and a video player view model
 * obtained through koinViewModel.
 */
@Preview
@Composable
fun ManualDetailScreenPreview() {
    val state = ManualDetailState(
    )
    val model = koinViewModel<VideoPlayerViewModel>()
    ManualDetailScreen(
        {}, state, model
    )
}
