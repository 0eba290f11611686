/*
 * Splits manual pairing into a root that owns the view models, events and lifecycle, and a screen
 * that only draws a ManualPairingScreenState and reports taps. The root merges its own deep-link
 * verifying flag into the loading flag before passing the state down. Play taps go to the video
 * player view model and then to navigation, while every navigation action is forwarded to the
 * caller unchanged.
 */
package com.dorrabex.qualaza.pairing.presentation

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.pairing.presentation.actions.ManualPairingActions
import com.dorrabex.qualaza.pairing.presentation.events.ManualPairingEvents
import com.dorrabex.qualaza.pairing.presentation.states.ManualPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manual pairing: the steps to follow in the car, the pairing video and, where the car supports
 * it, the way to the QR scanner. Pairing status is polled while the screen is resumed; a pairing
 * code from a deep link is verified once.
 */
@Composable
fun ManualPairingScreenRoot(
    viewModel: PairingViewModel,
    videoPlayerViewModel: VideoPlayerViewModel,
    pairingCode: String?,
    onNavigation: (ManualPairingActions.Navigation) -> Unit
) {
    // Scope for the error sheet; it is cancelled when the root leaves composition.
    val scope = rememberCoroutineScope()
    val state by viewModel.manualPairingScreenState.collectAsState()
    // True from the deep-link started event until its success or failure, so the loader stays up
    // while the code is checked. It survives recomposition but resets if the screen leaves
    // composition.
    var isVerifyingDeepLink by remember { mutableStateOf(false) }

    ObserveAsEvents(viewModel.manualPairingEvents) { event ->
        when (event) {
            // Manual and deep-link success share one branch: both clear the flag, then go to the
            // success screen.
            ManualPairingEvents.PairingSuccessful,
            ManualPairingEvents.DeepLinkQrPairingSuccessful -> {
                isVerifyingDeepLink = false
                onNavigation(ManualPairingActions.Navigation.GoToSuccessPairing)
            }

            ManualPairingEvents.DeepLinkQrPairingStarted -> isVerifyingDeepLink = true

            // Failure clears the flag so the loader goes away, then shows the generic error sheet,
            // whose second button leads to customer care.
            ManualPairingEvents.DeepLinkQrPairingFailed -> {
                isVerifyingDeepLink = false
                scope.genericErrorBottomSheet(
                    onSecondButtonClick = { onNavigation(ManualPairingActions.Navigation.GoToCustomerCare) }
                )
            }
        }
    }

    // Keyed on pairingCode, so recomposing with the same code does not verify it again. A new
    // code, or the root re-entering composition, does; a null code does nothing.
    LaunchedEffect(pairingCode) {
        pairingCode?.let { viewModel.handlePairingFromDeepLink(it) }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The block's last expression, built by ManualPairingLifecycleDisposable, is the effect's
    // dispose result. It runs when the owner changes or the root leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Polling runs only between resume and pause. Adding an observer to a lifecycle
                // that is already resumed replays ON_RESUME, so polling also starts on first
                // display.
                Lifecycle.Event.ON_RESUME -> viewModel.startPollingPairingStatus()
                Lifecycle.Event.ON_PAUSE -> viewModel.stopPollingPairingStatus()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        ManualPairingLifecycleDisposable(lifecycleOwner, observer)
    }

    // The loader shows if either flag is set, e.g. isLoading false and isVerifyingDeepLink true
    // gives true; copy leaves the view model's state untouched.
    ManualPairingScreen(
        state.copy(isLoading = state.isLoading || isVerifyingDeepLink),
        { interaction ->
            when (interaction) {
                ManualPairingActions.Interaction.OnPlayVideoClick -> {
                    // The video url is also passed as the video id, and playback is asked to start
                    // at once; navigation follows only after this call.
                    videoPlayerViewModel.updateVideoAndImageUrl(
                        videoUrl = state.video,
                        shouldPlayVideoImmediately = true,
                        imageUrl = "",
                        videoId = state.video
                    )
                    onNavigation(ManualPairingActions.Navigation.OnGoToVideoPlayer)
                }
            }
        },
        onNavigation
    )
}

/**
 * Draws from the state alone and keeps no state except the first video frame; taps go out as
 * interaction or navigation actions.
 */
@Composable
fun ManualPairingScreen(
    state: ManualPairingScreenState,
    onInteraction: (ManualPairingActions.Interaction) -> Unit,
    onNavigation: (ManualPairingActions.Navigation) -> Unit
) {
    // The video's first frame is read off the main thread; until then, or without a video, the
    // model's tutorial image is shown.
    val firstFrame by produceState<Bitmap?>(null, state.video) {
        // A new video value cancels the running read and starts another; a blank value clears the
        // frame.
        value = if (state.video.isBlank()) null else withContext(Dispatchers.IO) { videoFirstFrame(state.video) }
    }
    // The Box stacks the loader overlay, drawn last, over the whole content column.
    Box(modifier = Modifier.fillMaxSize().background(Tokens.colorSchemeSystem.onSurface.base11)) {
        Column(modifier = Modifier.fillMaxSize()) {
            LamboNavBar {
                startItems { backIcon { onNavigation(ManualPairingActions.Navigation.GoBack) } }
                endItems { customerCareIcon { onNavigation(ManualPairingActions.Navigation.GoToCustomerCare) } }
            }
            // Takes the height left between the nav bar and the QR button and scrolls inside it,
            // so the QR button stays pinned at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = Tokens.paddings.p3)
            ) {
                Text(
                    text = TranslationProvider.translateString("manual_pairing_title").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.h5
                )
                SpacerP3()
                Box(contentAlignment = Alignment.Center) {
                    val imageModifier = Modifier.fillMaxWidth().height(220.dp)
                    // The decoded frame wins over the tutorial image; both fill the same 220 dp
                    // high box, cropped.
                    firstFrame?.let {
                        Image(it.asImageBitmap(), null, imageModifier, contentScale = ContentScale.Crop)
                    } ?: Image(
                        painterResource(state.carModel.getPairingImageTutorial()), null, imageModifier,
                        contentScale = ContentScale.Crop
                    )
                    // The play button sits centred over the image and appears only when there is a
                    // video.
                    if (state.video.isNotBlank()) {
                        ButtonSecondary(
                            modifier = Modifier.testTag("manual_pairing_play_video"),
                            leadingIcon = R.drawable.ic_play_video,
                            onClick = { onInteraction(ManualPairingActions.Interaction.OnPlayVideoClick) }
                        )
                    }
                }
                SpacerP3()
                // Blank steps are skipped, so a model with one step shows one text; each step
                // string is used as a translation key.
                listOf(state.step1, state.step2).filter { it.isNotBlank() }.forEach { step ->
                    Text(
                        text = TranslationProvider.translateString(step),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.body2.regular
                    )
                    SpacerP2()
                }
                ButtonSecondary(
                    outlined = true,
                    text = TranslationProvider.translateString("manual_pairing_account_button"),
                    onClick = { onNavigation(ManualPairingActions.Navigation.GoToAccountScreen) }
                )
            }
            // Placed outside the scrolling column, so when enabled it stays visible at the bottom.
            if (state.qrCodeEnable) {
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth().padding(Tokens.paddings.p3),
                    text = TranslationProvider.translateString("manual_pairing_scan_qr_button"),
                    leadingIcon = R.drawable.ic_qrcode,
                    onClick = { onNavigation(ManualPairingActions.Navigation.GoToQrPairing) }
                )
            }
        }
        // Drawn after the content, so it covers it; the 90% opaque background dims everything
        // behind the car loader.
        if (state.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().background(Tokens.colorSchemeSystem.onSurface.base11.copy(alpha = 0.9F)),
                contentAlignment = Alignment.Center
            ) { LamboLoaderCar() }
        }
    }
}
