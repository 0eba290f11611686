/*
 * Shows a bottom sheet where the user pages through a filtered car catalogue, plays an engine
 * sound for the current car, and then explores or configures that car. modelsModalSheet opens the
 * sheet and routes each callback through the sheet's dismiss function. ModelsModalRoot asks the
 * view model to load data for the chosen car line and adds analytics events to the actions.
 * ModelsModalScreen draws the pager, the action buttons and one ExoPlayer that all pages share.
 * ModalModelsElement draws a single page. The player is built once per screen composition, stopped
 * and cleared on every page change, and released when the screen leaves composition.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.models_modal

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.controls.presentation.utils.GenericShadow
import com.dorrabex.qualaza.controls.presentation.utils.ShadowShape
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.common.SpacerP8
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Extension on CoroutineScope. onClose is optional, but the close icon always calls the wrapped
 * close action, so dismiss still runs when onClose is null.
 */
fun CoroutineScope.modelsModalSheet(selectedCarLine: String, onExploreTheModelClick: (CarCatalogueItem) -> Unit, onConfigure:(CarCatalogueItem) -> Unit, onClose: (() -> Unit)? = null){
    bottomSheetDismissWithAction { dismiss ->
        val onExploreClick = remember(dismiss, onExploreTheModelClick) {{ item: CarCatalogueItem -> dismiss(false) {onExploreTheModelClick(item) }}}
        val onConfigureClick = remember(dismiss, onConfigure) {{ item: CarCatalogueItem -> dismiss(false) {onConfigure(item) }}}
        // The safe call skips onClose when it is null, while dismiss(false) still runs.
        val onCloseClick = remember(dismiss, onClose) { { dismiss(false) { onClose?.invoke() } } }
        ModelsModalRoot(selectedCarLine = selectedCarLine, onExploreTheModelClick = onExploreClick, onConfigure = onConfigureClick, onClose = onCloseClick)
    }
}



@Composable
fun ModelsModalRoot(
    viewModel: ModelsModalViewModel = koinViewModel(),
    selectedCarLine: String,
    onExploreTheModelClick: (CarCatalogueItem) -> Unit,
    onConfigure:(CarCatalogueItem) -> Unit,
    onClose: () -> Unit
) {
    // Keyed on selectedCarLine, so this runs on first composition and again whenever the line
    // changes. The current model is set before loadCatalogue is called.
    LaunchedEffect (key1 = selectedCarLine){
        viewModel.updateCurrentModel(selectedCarLine)
        viewModel.loadCatalogue()
    }
    // Each new state emitted by the view model recomposes the screen with state.value.
    val state = viewModel.state.collectAsState()
    // The analytics event is sent before the caller's callback, so it is recorded even if that
    // callback navigates away.
    val onExploreTheModelClick = remember(onExploreTheModelClick) {{ it: CarCatalogueItem ->
        AnalyticsHelper.sendEvent(
            AnalyticsValues.Beyond.Event.DiscoverTheModel)
        onExploreTheModelClick(it)
    }}
    val onConfigure = remember(onConfigure) {{ it:CarCatalogueItem ->
        AnalyticsHelper.sendEvent(AnalyticsValues.Beyond.Event.ConfigureTheModel)
        onConfigure(it)
    }}
    ModelsModalScreen(state = state.value, onExploreTheModelClick = onExploreTheModelClick, onConfigure = onConfigure, onClose = onClose)
}


@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun ModelsModalScreen(
    state: ModelsModalState,
    onExploreTheModelClick: (CarCatalogueItem) -> Unit,
    onConfigure:(CarCatalogueItem) -> Unit,
    onClose: () -> Unit
) {
    val applicationContext = LocalContext.current
    // remember has no keys, so one player lives for as long as this screen stays in composition,
    // and every page uses it.
    val exoPlayer = remember {
        ExoPlayer.Builder(applicationContext).build()
    }

    val isPreview = LocalInspectionMode.current

    // Colour of the oval shadow under the current car. It starts as white and is updated on each
    // page change.
    var lastUsedColor by remember { mutableStateOf(Color.White) }

    // Releasing the player here frees it when the screen is disposed. It must not be used after
    // this point.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(
                vertical = Tokens.paddings.p3,
                horizontal = Tokens.paddings.p1
            )
    ) {
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Close icon",
                modifier = Modifier
                    .padding(end = Tokens.paddings.p2)
                    .clickableRippleEffects { onClose() },
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )
        }

        // With an empty filtered catalogue only the close row is shown. The pager, the shadow and
        // both buttons are skipped, so the index reads below never touch an empty list.
        if (state.filteredCatalogue.isNotEmpty()) {

            // The page count is given as a lambda that reads the size of the filtered list.
            val pagerState = rememberPagerState {
                state.filteredCatalogue.size
            }

            // Runs on each settled page index. Any sound from the previous car is stopped, and the
            // shadow colour is recomputed. parseColor throws on malformed text, and the catch
            // turns that into white. A null hexColor also gives white.
            LaunchedEffect(pagerState.currentPage) {
                exoPlayer.stop()
                exoPlayer.clearMediaItems()
                lastUsedColor = try {
                    state.filteredCatalogue[pagerState.currentPage].hexColor
                        ?.let { android.graphics.Color.parseColor(it) }
                        ?.let { Color(it) } ?: Color.White
                } catch (e: Exception) {
                    Color.White
                }
            }

            SpacerP5()

            Box(modifier = Modifier.fillMaxWidth()) {
                // The shadow is drawn first inside the Box, so it sits behind the pager. It is
                // 112dp tall and anchored to the bottom centre. Its colour follows lastUsedColor,
                // except in preview, where a fixed colour is used.
                GenericShadow(
                    modifier = Modifier
                        .height(112.dp)
                        .fillMaxWidth()
                        .padding(horizontal = Tokens.paddings.p3)
                        .align(Alignment.BottomCenter),
                    color = if (isPreview) Color(0x331E90FF) else lastUsedColor,
                    shape = ShadowShape.Oval,
                    1.4f,
                    0.5f
                )
                Column {
                    LamboHorizontalPager(modifier = Modifier.fillMaxWidth(),
                        pagerState = pagerState, pageSize = PageSize.Fill,
                        listToPage = state.filteredCatalogue,
                        contentPadding = PaddingValues(horizontal = Tokens.paddings.p1),
                        pageSpacing = Tokens.paddings.p3,
                        dotSpacing = Tokens.paddings.p1,
                        extraDotPadding = Tokens.paddings.p3,
                        dotHorizontalArrangement = Alignment.CenterHorizontally
                    ) { item ->
                        val isCurrentPage = state.filteredCatalogue[pagerState.currentPage] == item
                        // When invoked, the lambda reads the sound URL of pagerState.currentPage
                        // at that moment, not of the item this page renders. It is remembered per
                        // page with the state, the pager and the player as keys.
                        val playCarSound = remember<() -> Unit>(state, pagerState, exoPlayer) {{
                            val audioUrl = (state.filteredCatalogue[pagerState.currentPage].thermicEngineSound)
                            // Stopping and clearing first means a new tap restarts playback
                            // instead of adding to the queue.
                            exoPlayer.stop()
                            exoPlayer.clearMediaItems()
                            audioUrl?.let {
                                // A null or blank URL leaves the player stopped with no media
                                // item, so the tap is silent.
                                if (audioUrl.isNotBlank()) {
                                    val mediaItem = MediaItem.fromUri(audioUrl)
                                    exoPlayer.setMediaItem(mediaItem)
                                    // prepare must come before play, or the player has no loaded
                                    // media to start.
                                    exoPlayer.prepare()
                                    exoPlayer.play()
                                }
                            }
                        }}
                        ModalModelsElement(item, isCurrentPage, playCarSound)
                    }
                    SpacerP3()
                }
            }

            ButtonPrimary(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Tokens.paddings.p2),
                text = TranslationProvider.translateString("beyond_explore_the_model"),
                onClick = { onExploreTheModelClick(state.filteredCatalogue[pagerState.currentPage]) }
            )
            // The configure button appears only when the current car is configurable. Otherwise a
            // spacer is placed instead.
            if (state.filteredCatalogue[pagerState.currentPage].isConfigurable) {
                SpacerP1()
                ButtonSecondary(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Tokens.paddings.p2),
                    theme = ComponentTheme.DARK,
                    text = TranslationProvider.translateString("configure"),
                    leadingIcon = R.drawable.ic_external_link,
                    onClick = { onConfigure(state.filteredCatalogue[pagerState.currentPage]) }
                )
            } else {
                SpacerP8()
            }
        }
    }

}

/**
 * Draws one catalogue entry: a family logo, then a car image. Tapping the car image plays its
 * sound and can reveal an animated background strip behind it.
 */
@Composable
fun ModalModelsElement(carCatalogueItem: CarCatalogueItem, isCurrentPage: Boolean = false, onPlayCarSound: () -> Unit) {
    val isPreview = LocalInspectionMode.current
    val context = LocalContext.current
    // The loader adds Coil's ImageDecoder-based decoder, which can decode animated images. It is
    // used only for the background AsyncImage below, and it is rebuilt only if the context
    // changes.
    val imageLoader = remember(context) {
        ImageLoader.Builder(context)
            .components {
                add(ImageDecoderDecoder.Factory())
            }
            .build()
    }
    val localDensity = LocalDensity.current
    // Becomes true when the car is tapped and goes back to false once this page stops being
    // current. It gates the background image.
    var alreadyPlayed by remember {
        mutableStateOf(false)
    }

    // Only the reset to false happens here. Setting it to true happens solely in the tap handler.
    LaunchedEffect(key1 = isCurrentPage) {
        if(!isCurrentPage) {
            alreadyPlayed = false
        }
    }

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = if (isPreview) painterResource(R.drawable.ic_car_logo_demo)
            else rememberAsyncImagePainter((carCatalogueItem.carFamilyImageUrl)),
            contentDescription = "car image",
            modifier = Modifier
                .height(
                    43.dp
                )
                .width(
                    150.dp
                ),
            alignment = Alignment.TopCenter
        )
        Spacer(10.dp)
        BoxWithConstraints {
            // widthScale is independent of density. For a 360dp container it is 360 × 1.25 / 320 =
            // 1.40625, and for a 256dp container it is exactly 1.0.
            val containerWidth = with(localDensity) { maxWidth.toPx() }
            val carHeight = 180.dp
            val targetScaleRatio = 1.25f // scale relative to a 320dp wide container
            val widthScale = containerWidth * targetScaleRatio / with(localDensity) { 320.dp.toPx() }
            // The background appears only outside preview, only when the car has a non-empty sound
            // URL, and only after the car has been tapped while current.
            if (!isPreview && !carCatalogueItem.thermicEngineSound.isNullOrEmpty() && alreadyPlayed) {
                AsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(carHeight)
                        .graphicsLayer {
                            // Clipping to a rectangle keeps the scaled content inside the 180dp
                            // slot. The top-centre origin makes scaling grow sideways and downward
                            // from the top edge.
                            clip = true
                            shape = RectangleShape
                            scaleX = widthScale
                            scaleY = widthScale
                            transformOrigin = TransformOrigin(0.5f, 0f)
                        }.drawWithContent {
                            // Only the upper three fifths of the drawn area are kept. For example,
                            // with a height of 360px the bottom edge is 360 − 144 = 216px, so the
                            // lower 144px are not drawn.
                            clipRect(
                                left = 0f,
                                top = 0f,
                                right = size.width,
                                bottom = size.height - size.height * 2 / 5
                            ) {
                                this@drawWithContent.drawContent()
                            }
                        },
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(R.raw.carline_background)
                        .crossfade(true)
                        .build(),
                    imageLoader = imageLoader,
                    contentDescription = "car line background",
                    contentScale = ContentScale.FillWidth
                )
            }
            // Centred over the optional background. When a sound URL exists, the top padding
            // scales with the container. With widthScale 1.40625 it is 27 × 1.40625 ≈ 37.97dp.
            Image(
                painter = if (isPreview) painterResource(R.drawable.ic_demo_side_car)
                else rememberAsyncImagePainter((carCatalogueItem.image)),
                contentDescription = "car model image",
                modifier = Modifier
                    .align(
                        Alignment.Center
                    )
                    .fillMaxWidth()
                    .padding(
                        horizontal = 13.dp
                    ).padding(top = if (!isPreview && !carCatalogueItem.thermicEngineSound.isNullOrEmpty()) 27.dp * widthScale else 0.dp)
                    .clickableNoEffect {
                        // The flag is set before playback is requested, so the background appears
                        // on the same tap that starts the sound.
                        alreadyPlayed = true
                        onPlayCarSound()
                    },
                contentScale = ContentScale.FillWidth
            )
        }
    }
}


@Preview(showBackground = true)
@Composable
fun ModalModelsElementPreview() {
    // Uses the first car of the sample state. The !! and first() both throw if the sample
    // catalogue is null or empty.
    ModalModelsElement(ModelsModalState.sample().carCatalogue!!.first()) {

    }
}

@Preview(showBackground = true)
@Composable
fun ModelsModalSheetPreview() {
    // Previews the full screen with the sample state and no-op callbacks. The preview colour
    // replaces the parsed shadow colour, and demo drawables replace the remote images.
    ModelsModalScreen(ModelsModalState.sample(),{},{},{})
}
