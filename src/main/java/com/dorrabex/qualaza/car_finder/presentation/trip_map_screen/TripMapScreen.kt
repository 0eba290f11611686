/*
 * Shows a trip on a map: the route between two points, a read-only destination field at the top,
 * and a bottom panel with the current location, destination, optional distance and two action
 * buttons. TripMapScreenRoot collects the view model's state with lifecycle awareness and logs one
 * screen view. It builds one lambda that performs each action and a second that picks an analytics
 * event for it, and passes both to InteractionsHandler; the result becomes the screen's onAction.
 * TripMapScreen only reads the state and reports actions, so a preview can render it with a
 * default state and a no-op handler.
 */
package com.dorrabex.qualaza.car_finder.presentation.trip_map_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.constructNavigationChooserIntent
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TripMapScreenRoot(
    viewModel: TripMapViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
) {
    // Keeps the State holder rather than its value, so the lambdas below read state.value when a
    // click happens and the route's end point is current at that moment.
    val state = viewModel.tripMapScreenState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, so the screen view is sent once when this composable enters composition and
    // not again on recomposition.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.CarFinder.Screen.MapPreview)
    }

    // Rebuilt only when a key changes; the State holder is a stable key, so new state values do
    // not recreate this lambda.
    val onAction = remember(
        onGoBackClick,
        context,
        viewModel,
        state,
    ) {
        { interaction: TripMapScreenActions ->
            when (interaction) {
                TripMapScreenActions.OnBackClick -> {
                    onGoBackClick()
                }

                TripMapScreenActions.OnShareClick -> {
                }

                // Builds the chooser from the end of the current two-point route, so an external
                // navigation app opens at the destination rather than the start.
                TripMapScreenActions.OnRouteClick -> {
                    context.startActivity(
                        constructNavigationChooserIntent(state.value.twoPointsRouteConfiguration.end),
                    )
                }

                // Only the view model handles sending the trip to the car; this composable does
                // not read a result from the call.
                TripMapScreenActions.OnShareTripWithCar -> {
                    viewModel.onShareWithCarClick()
                }
            }
        }
    }

    // Has no keys because the mapping depends only on the action passed in; a null result means
    // the action sends no analytics event.
    val analyticsEvent = remember {
        { interaction: TripMapScreenActions ->
            when (interaction) {
                TripMapScreenActions.OnBackClick -> {
                    null
                }

                TripMapScreenActions.OnShareClick -> null
                TripMapScreenActions.OnRouteClick -> {
                    AnalyticsValues.CarFinder.Event.OpenMapToCar
                }

                TripMapScreenActions.OnShareTripWithCar -> {
                    AnalyticsValues.CarFinder.Event.SendDestinationToCar
                }
            }
        }
    }

    // Passes a snapshot of the state value, so TripMapScreen recomposes whenever the collected
    // state emits.
    TripMapScreen(
        state = state.value,
        onAction = InteractionsHandler(onHandleInteraction = onAction, eventForInteraction = analyticsEvent),
    )
}

/**
 * Stacks its layers in one full-size Box in declaration order: the map underneath, the top column
 * over it, then the bottom panel aligned to the bottom edge.
 */
@Composable
internal fun TripMapScreen(
    state: TripMapScreenState,
    onAction: (TripMapScreenActions) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Draws exactly one route, built from the state's two-point configuration.
        LamboMap(
            mapConfiguration = state.mapConfiguration,
            routes = listOf(state.twoPointsRouteConfiguration),
        )
        Column(modifier = Modifier.fillMaxWidth()) {
            // Adds the system bar top inset as padding so the bar sits below the status bar while
            // its transparent colour lets the map show through.
            LamboNavBar(
                modifier = Modifier.padding(
                    top = WindowInsets.systemBars.asPaddingValues().calculateTopPadding(),
                ),
                color = Color.Transparent,
            ) {
                startItems {
                    backIcon(
                        onClick = { onAction(TripMapScreenActions.OnBackClick) },
                    )
                }
            }
            Spacer32()
            // The close icon in the destination field sends the same back action as the nav bar's
            // back icon.
            val onCloseClick =
                remember(onAction) { { onAction(TripMapScreenActions.OnBackClick) } }
            // Ignores input because the field below is read-only; remember keeps one instance
            // across recompositions.
            val onValueChange = remember {
                { _: String ->
                }
            }
            val textFieldModifier = Modifier.padding(horizontal = Tokens.paddings.p3)
            // Shows the destination from state; the user cannot edit it here.
            LamboTextField(
                modifier = textFieldModifier,
                value = state.destination,
                label = TranslationProvider.translateString("where_are_your_going"),
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(
                    backgroundColor = Color.Transparent,
                ),
                trailingIcon = R.drawable.ic_close,
                readOnly = true,
                onTrailingIconClick = onCloseClick,
                onValueChange = onValueChange,
            )
        }
        // Modifier order matters here: clip comes before background so the colour takes the
        // rounded top corners, and both paddings come after background so the spacing falls inside
        // the coloured area.
        val bottomModifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                ),
            )
            .background(
                color = Tokens
                    .colorSchemeThemed(ComponentTheme.LIGHT)
                    .onSurface.base11,
            )
            .padding(horizontal = Tokens.paddings.p5)
            .padding(
                top = Tokens.paddings.p4,
                bottom = Tokens.paddings.p4,
            )
        Column(modifier = bottomModifier) {
            // Uppercases with Locale.ROOT so the result does not depend on the device locale's
            // casing rules.
            Text(
                text = TranslationProvider.translateString("your_destination").uppercase(Locale.ROOT),
                style = Tokens.typography.h5,
                color = Tokens
                    .colorSchemeThemed(ComponentTheme.LIGHT)
                    .typography.label2,
            )
            Spacer32()
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // weight(1f) gives the address column all the width the two buttons leave over.
                Column(
                    modifier = Modifier
                        .weight(1f),
                ) {
                    // Start point: an 8dp dot followed by the current location, which is weighted
                    // so it ends in an ellipsis instead of pushing the row wider.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(
                                    color = Tokens
                                        .colorSchemeThemed(ComponentTheme.DARK)
                                        .onSurface.base3,
                                ),
                        )
                        Spacer8()
                        Text(
                            text = state.currentLocation,
                            modifier = Modifier.weight(1f),
                            style = Tokens.typography.body3.regular,
                            color = Tokens
                                .colorSchemeThemed(ComponentTheme.LIGHT)
                                .typography.text4,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // The 8dp width matches the dots' size, so the centred line lines up under the
                    // dots and joins the two rows over a 16dp gap.
                    Box(
                        modifier = Modifier
                            .width(8.dp)
                            .height(16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A 0.2dp line filled with a vertical transparent, colour, transparent
                        // gradient, so it is solid in the middle and fades out at both ends.
                        Box(
                            modifier = Modifier
                                .width(0.2.dp)
                                .fillMaxHeight()
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color.Transparent,
                                            Tokens
                                                .colorSchemeThemed(ComponentTheme.DARK)
                                                .onSurface.base3,
                                            Color.Transparent,
                                        ),
                                    ),
                                ),
                        )
                    }
                    // End point row, built the same way as the start row but showing the
                    // destination.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(
                                    color = Tokens
                                        .colorSchemeThemed(ComponentTheme.DARK)
                                        .onSurface.base3,
                                ),
                        )
                        Spacer8()
                        Text(
                            text = state.destination,
                            modifier = Modifier.weight(1f),
                            style = Tokens.typography.body3.regular,
                            color = Tokens
                                .colorSchemeThemed(ComponentTheme.LIGHT)
                                .typography.text4,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                Spacer16()
                // Remembered against onAction so the button gets the same click lambda until the
                // handler itself changes.
                val sendToCar =
                    remember(onAction) { { onAction(TripMapScreenActions.OnShareTripWithCar) } }
                ButtonSecondary(
                    leadingIcon = R.drawable.ic_send_navigation,
                    theme = ComponentTheme.LIGHT,
                    size = ButtonSize.Small,
                    horizontalPadding = Tokens.paddings.p1,
                    onClick = sendToCar,
                )
                Spacer8()
                // Triggers OnRouteClick, which the root turns into the navigation chooser intent
                // and the map-to-car analytics event.
                val onRouteClick = remember(onAction) { { onAction(TripMapScreenActions.OnRouteClick) } }
                ButtonAccent(
                    leadingIcon = R.drawable.ic_route,
                    theme = ComponentTheme.LIGHT,
                    size = ButtonSize.Small,
                    horizontalPadding = Tokens.paddings.p1,
                    onClick = onRouteClick,
                )
            }
            Spacer16()
            // The distance tag is left out when totalDistance is empty or only whitespace, so the
            // panel then ends with the 16dp spacer.
            if (state.totalDistance.isNotBlank()) {
                LamboTagBig(
                    text = state.totalDistance,
                )
            }
        }
    }
}

/**
 * Renders the stateless screen with a default TripMapScreenState and an action handler that does
 * nothing.
 */
@PreviewAllDevices
@Composable
private fun TripMapScreenPreview() {
    PreviewScaffold {
        TripMapScreen(state = TripMapScreenState(), onAction = {})
    }
}
