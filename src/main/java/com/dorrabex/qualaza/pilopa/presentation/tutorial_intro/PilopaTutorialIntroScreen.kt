/*
 * Shows the remote parking tutorial intro, from which the user opens the exit or enter parking
 * tutorial or starts remote parking. The root composable takes state from PilopaMainViewModel,
 * sends analytics and wraps the navigation callbacks, then hands everything to a stateless screen.
 * That screen sends both the system back gesture and the nav bar back icon through one
 * confirmation bottom sheet. A scrolling middle section holds the two tutorial cards, and a pinned
 * bottom bar opens PilopaActivity once the state allows it.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_intro

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.pilopa.presentation.custom_flow.PilopaActivity
import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainState
import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainViewModel
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.modals.simpleBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PilopaTutorialIntroScreenRoot(
    onBack: () -> Unit,
    onExitParkingTutorial: () -> Unit,
    onEnterParkingTutorial: () -> Unit,
    viewModel: PilopaMainViewModel = koinViewModel()
) {
    // Called before the state is collected, so the view model can set up whatever the start
    // button's canStartPilopa flag depends on.
    viewModel.preparePilopa()
    val state = viewModel.pilopaMainState.collectAsState()
    // Keyed on Unit, so the screen view event and markTutorialSeen run once when this root enters
    // composition, not again on recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Pilopa.Screen.Pilopa)
        viewModel.markTutorialSeen()
    }
    // Each tutorial callback sends its own analytics event before it navigates, so the event goes
    // out even if navigation removes this screen.
    PilopaTutorialIntroScreen(
        state = state.value,
        onBack = onBack,
        onEnterParkingTutorial = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Pilopa.Event.PmiTutorialStories)
            onEnterParkingTutorial()
        },
        onExitParkingTutorial = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Pilopa.Event.PmoTutorialStories)
            onExitParkingTutorial()
        }
    )
}

/**
 * Holds no state of its own: everything comes in through parameters, which is why the preview can
 * render it with a default PilopaMainState.
 */
@Composable
fun PilopaTutorialIntroScreen(
    modifier: Modifier = Modifier,
    state: PilopaMainState,
    onBack: () -> Unit,
    onEnterParkingTutorial: () -> Unit,
    onExitParkingTutorial: () -> Unit,
) {

    // Used only by the bottom bar to launch PilopaActivity with an explicit Intent.
    val context = LocalContext.current
    // Scope that the confirmation bottom sheet is shown from, tied to this composable's lifetime.
    val scope = rememberCoroutineScope()

    // Ask for confirmation before leaving the tutorial
    val onBackPressed = {
        scope.simpleBottomSheet(
            title = TranslationProvider.translateString("pilopa_tutorial_back_confirm_title"),
            subtitle = TranslationProvider.translateString("pilopa_tutorial_back_confirm_subtitle"),
            buttonText = TranslationProvider.translateString("pilopa_tutorial_back_to_tutorials"),
            secondaryButtonText = TranslationProvider.translateString("pilopa_tutorial_go_ahead"),
            onButtonClick = { hideSheet ->
                hideSheet(false) {}
            },
            onSecondaryButtonClick = { hideSheet ->
                hideSheet(false) {
                    // Runs in the hide callback, so navigation starts only after the sheet has
                    // been dismissed; the primary button hides the sheet and keeps the user here.
                    onBack()
                }
            }
        )
    }

    // System back goes through the same confirmation as the nav bar icon, so neither path leaves
    // the screen directly.
    BackHandler(onBack = onBackPressed)

    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        // Nav bar with a back icon and a heading placed in its start slot.
        LamboNavBar {
            startItems {
                // Calls the same lambda as BackHandler, keeping both back paths identical.
                backIcon(onClick = { onBackPressed() })
                custom {
                    Text(
                        text = "BACK",
                        style = Tokens.typography.h2,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    )
                }
            }
        }
        // weight(1f) gives this column all the height between the nav bar and the bottom bar, so
        // only the content scrolls and the action bar stays visible.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    vertical = Tokens.paddings.p5,
                    horizontal = Tokens.paddings.p3
                )
        ) {
            // Section heading, upper-cased after translation.
            Text(
                text = TranslationProvider.translateString("remote_parking").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5,
            )
            Spacer24()
            Text(
                text = TranslationProvider.translateString("remote_parking_description"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                style = Tokens.typography.body3.regular
            )
            Spacer40()
            // Exit parking tutorial card; its callback comes from the root, which sends the
            // PmoTutorialStories event first.
            CardImageExtraSmall(
                painter = painterResource(id = R.drawable.lambo_exit_parking),
                title = TranslationProvider.translateString("tutorial"),
                buttonText = TranslationProvider.translateString("exit_parking"),
                onClick = onExitParkingTutorial
            )
            Spacer40()
            // Enter parking tutorial card; the root's wrapper sends PmiTutorialStories before
            // navigating.
            CardImageExtraSmall(
                painter = painterResource(id = R.drawable.lambo_enter_parking),
                title = TranslationProvider.translateString("tutorial"),
                buttonText = TranslationProvider.translateString("enter_parking"),
                onClick = onEnterParkingTutorial
            )
        }
        // Both flags come from canStartPilopa and are always opposite: the button is enabled
        // exactly when isLoading is false.
        LamboBottomActionBar(
            primaryText = TranslationProvider.translateString("start_remote_parking").uppercase(),
            primaryOnClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Pilopa.Event.StartRemoteParkingMainPage)
                context.startActivity(Intent(context, PilopaActivity::class.java))
            },
            enabled = state.canStartPilopa,
            isLoading = !state.canStartPilopa
        )
    }
}

/**
 * Preview with a default PilopaMainState, so the bottom bar shows whatever that default
 * canStartPilopa produces.
 */
@Preview
@Composable
fun PilopaTutorialIntroPreview() {
    // All callbacks are no-ops, so tapping in the preview does nothing.
    PilopaTutorialIntroScreen(
        state = PilopaMainState(),
        onBack = {},
        onEnterParkingTutorial = {},
        onExitParkingTutorial = {}
    )
}
