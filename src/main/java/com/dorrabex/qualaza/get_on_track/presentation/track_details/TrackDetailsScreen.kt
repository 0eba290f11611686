package com.dorrabex.qualaza.get_on_track.presentation.track_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

// Root composable that wires the track details view model, the bottom sheet and the bottom action bar.
@Composable
fun TrackDetailsScreenRoot(
    model: TrackDetailsViewModel = koinViewModel(),
    onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit
) {
    // Kept as State and passed down as State, so children read the latest value where they use it;
    // the plan button also reads uiState.value at click time.
    val uiState = model.uiState.collectAsState()

    // Sheet settings
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Also passed to MyMap as mapHeight, so the map area and the collapsed sheet use the same 300
    // dp.
    val sheetPeekHeight = 300.dp // Altezza preview del bottom sheet.
    // Navigation bar inset, handed to the sheet content as its bottom padding.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val vsrState = model.vsrServiceState.collectAsState()

   // Rebuilt only when the navigation callback, scope, model or context changes; context is a key
   // because place clicks open maps with it.
   val handleInteractions: (TrackDetailsScreenActions.Interaction) -> Unit = remember(onNavigation, scope, model, context) {{ interaction: TrackDetailsScreenActions.Interaction ->
    when (interaction) {
        TrackDetailsScreenActions.Interaction.OnToggleFavorite -> {
            model.onToggleFavorite()

        }
        TrackDetailsScreenActions.Interaction.OnGoToVehicleSetup -> {
            onNavigation(TrackDetailsScreenActions.Navigation.OnVehicleSetup())
        }
        TrackDetailsScreenActions.Interaction.OnGoToCircuitAdvices -> {
            onNavigation(TrackDetailsScreenActions.Navigation.OnCircuitAdvices())
        }
        TrackDetailsScreenActions.Interaction.OnGoToSquadraCorseTips -> {
            onNavigation(TrackDetailsScreenActions.Navigation.OnSquadraCorse())
        }
        is TrackDetailsScreenActions.Interaction.OnPlaceClick -> {
            openGoogleMaps(context, interaction.entity)
        }
        is TrackDetailsScreenActions.Interaction.OnPlanTrackEvent -> {
            model.onBuyTicket()

        }
    }
} }

    // A null result means no analytics event is mapped, so favourite toggles and place clicks are
    // not tracked. It captures nothing, so it is built only once.
    val analyticsMapper : (TrackDetailsScreenActions.Interaction) -> AnalyticsValues.Event? = remember {{ interaction ->
        when(interaction) {
            TrackDetailsScreenActions.Interaction.OnToggleFavorite -> null
            TrackDetailsScreenActions.Interaction.OnGoToSquadraCorseTips -> AnalyticsValues.GetOnTrack.Event.TipsSquadraCorse
            TrackDetailsScreenActions.Interaction.OnGoToVehicleSetup -> AnalyticsValues.GetOnTrack.Event.VehicleSetup
            TrackDetailsScreenActions.Interaction.OnGoToCircuitAdvices -> AnalyticsValues.GetOnTrack.Event.CircuitAdvices
            is TrackDetailsScreenActions.Interaction.OnPlaceClick -> null
            is TrackDetailsScreenActions.Interaction.OnPlanTrackEvent -> AnalyticsValues.GetOnTrack.Event.PlanEventTrack
        }
    } }
    val interactionsHandler = InteractionsHandler(
        onInteraction = handleInteractions,
        onAnalyticsEvent = analyticsMapper,
    )

    // Keyed on Unit, so the screen view and the content refresh run once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(screenName = AnalyticsValues.GetOnTrack.Screen.CircuitInfo)
        model.updateContent()
    }

    Box(
        Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        BottomSheetScaffold(modifier = Modifier.fillMaxSize(),
            sheetPeekHeight = sheetPeekHeight,
            sheetContainerColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11,
            sheetContent = {
                MyBottomSheet(
                    bottomPadding = bottomPadding,
                    onNavigation = onNavigation,
                    handleInteraction = interactionsHandler,
                    uiState = uiState,
                    vsrState = vsrState,
                    scope = this
                )
            }, content = { paddingValues ->
                MyMap(
                    mapHeight = sheetPeekHeight,
                    onNavigation = onNavigation,
                    uiState = uiState,
                    paddingValues = paddingValues,
                    interactionsHandler = interactionsHandler,
                )
            }
        )
        // Declared after the scaffold and given zIndex 10 so it draws above the bottom sheet; its
        // own background hides the sheet content behind it.
        LamboBottomActionBar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .zIndex(10f)
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11),
            isPrimaryButtonEnabled = true,
            primaryButtonText = TranslationProvider.translateString("plan_track_event"),
            onPrimaryButtonClick = {
                interactionsHandler.handle(
                    TrackDetailsScreenActions.Interaction.OnPlanTrackEvent(uiState.value)
                )
            },
        )
    }
}
