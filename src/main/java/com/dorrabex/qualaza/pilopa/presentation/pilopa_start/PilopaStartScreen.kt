/*
 * Shows the remote parking start screen for a vehicle. The root composable gets its view model
 * from Koin, asks it to prepare, collects its state, logs a screen view and passes the state and
 * navigation callbacks to the stateless screen. The stateless screen draws a nav bar, a pager of
 * vehicle images, three translated text lines and a bottom action bar whose enabled and loading
 * status both come from canStartPilopa. Pressing the action bar sends an analytics event and
 * launches PilopaActivity, while the info icon and the underlined line both call onShowTutorial.
 * The preview feeds a fixed state with no-op callbacks.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_start

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.pilopa.presentation.tutorial_intro.RemoteParkingLabel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.pilopa.presentation.custom_flow.PilopaActivity
import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainState
import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainViewModel
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun PilopaStartScreenRoot(
    onBack: () -> Unit,
    onShowTutorial: () -> Unit,
    viewModel: PilopaMainViewModel = koinViewModel()
) {
    viewModel.preparePilopa()
    // Each new value from the state flow recomposes the screen, which is how canStartPilopa flips
    // the bottom bar from loading to enabled.
    val state by viewModel.pilopaMainState.collectAsState()

    // Keyed on Unit, so the screen view is sent once each time the root enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Pilopa.Screen.Pilopa)
    }

    PilopaStartScreen(
        state = state,
        onBack = onBack,
        onShowTutorial = onShowTutorial
    )
}

@Composable
fun PilopaStartScreen(
    modifier: Modifier = Modifier,
    state: PilopaMainState,
    onBack: () -> Unit,
    onShowTutorial: () -> Unit
) {
    // Captured here because the action bar's click handler runs outside composition and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    // Fall back to the single vehicle image when no gallery is available
    val images = state.vehicleImages.ifEmpty { listOf(state.vehicleImageUrl) }
    // The lambda reads images.size, and the fallback above means the pager has at least one page
    // even when the gallery is empty.
    val pagerState = rememberPagerState(pageCount = { images.size })

    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(
                Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back icon calls onBack and the info icon calls onShowTutorial, so this screen does
        // no navigation of its own.
        LamboNavBar {
            startItems {
                backIcon(onClick = onBack)
                custom {
                    RemoteParkingLabel()
                }
            }
            endItems {
                infoIcon(onClick = onShowTutorial)
            }
        }
        // Weight 1 gives this box the height left between the nav bar and the bottom action bar,
        // which it exposes as maxHeight.
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            // heightIn takes maxHeight as its minimum, so the column is never shorter than the
            // viewport and Arrangement.Center can center short content; for a 600dp viewport and
            // 400dp of content, 100dp is left above and below. With 800dp of content, the column
            // grows to 800dp and verticalScroll lets it scroll.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .heightIn(maxHeight),
                verticalArrangement = Arrangement.Center
            ) {
                LamboHorizontalPager(
                    modifier = Modifier.fillMaxWidth(),
                    listToPage = images,
                    pagerState = pagerState,
                    dotHorizontalArrangement = Alignment.CenterHorizontally,
                    pageSpacing = 16.dp,
                ) { imageUrl ->
                    // A 16:9 crop of the car: a 4:3 picture loses its top and bottom.
                    Image(
                        painter = rememberAsyncImagePainter(model = imageUrl),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                        contentScale = ContentScale.Crop
                    )
                }

                Spacer40()

                Column(
                    Modifier.padding(horizontal = Tokens.paddings.p3),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each line is looked up by translation key, and the heading and link lines
                    // are uppercased after translation, so the case rule applies to every
                    // language.
                    Text(
                        text = TranslationProvider.translateString("start_remote_parking_first_descr").uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.h6
                    )
                    Spacer16()
                    Text(
                        text = TranslationProvider.translateString("start_remote_parking_second_descr"),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                        style = Tokens.typography.body3.regular
                    )
                    Spacer16()
                    // This underlined line is a second way to open the tutorial and calls the same
                    // onShowTutorial as the info icon.
                    Text(
                        text = TranslationProvider.translateString("start_remote_parking_third_descr").uppercase(),
                        modifier = Modifier.clickableOpacityEffect(onClick = onShowTutorial),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.accent.active,
                        style = Tokens.typography.body3.regular.copy(
                            textDecoration = TextDecoration.Underline
                        )
                    )
                }
            }
        }

        // enabled and isLoading are always opposites: until canStartPilopa is true, the button is
        // disabled and shows loading, and after that it is enabled without a spinner.
        LamboBottomActionBar(
            primaryText = TranslationProvider.translateString("start_remote_parking").uppercase(),
            enabled = state.canStartPilopa,
            isLoading = state.canStartPilopa.not()
        ) {
            // The event is sent before the activity is started, so it is logged on every press.
            AnalyticsHelper.sendEvent(AnalyticsValues.Pilopa.Event.StartRemoteParkingMainPage)
            // An explicit intent to PilopaActivity, started from the composition's context.
            context.startActivity(Intent(context, PilopaActivity::class.java))
        }
    }
}

@Composable
fun PilopaStartScreenPreview() {
    // Only vehicleImageUrl is set and every other field keeps its default from PilopaMainState, so
    // the pager's content depends on what vehicleImages defaults to.
    val state = PilopaMainState(
        vehicleImageUrl = "https://media.example/vehicles/vehicle_preview.png"
    )
    PilopaStartScreen(
        state = state,
        onBack = {},
        onShowTutorial = {}
    )
}
