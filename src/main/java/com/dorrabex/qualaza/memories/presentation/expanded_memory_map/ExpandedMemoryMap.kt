/*
 * Shows a memory's recorded routes on a full-screen map, with a transparent back bar floating
 * above it. The root collects the view model's state and passes it to the stateless screen. The
 * screen turns each non-empty route into a start/end configuration with resume, pause and end
 * icons, and puts a rotated marker at the first recorded point.
 */
package com.dorrabex.qualaza.memories.presentation.expanded_memory_map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.data.mappers.toLatLng
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.MarkerConfiguration
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import org.koin.androidx.compose.koinViewModel

/**
 * Resolves the view model through Koin unless one is passed in, and forwards only the collected
 * state and the back callback.
 */
@Composable
fun ExpandedMemoryMapRoot(
    viewModel: ExpandedMemoryMapViewModel = koinViewModel(),
    onGoBackClick: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.expandedMemoryMapState.collectAsStateWithLifecycle()

    ExpandedMemoryMap( uiState, onGoBackClick )
}

/**
 * Shows the memory routes on a full-screen map with a transparent navigation bar on top.
 * <p>
 * @param state the state of the screen
 * @param onGoBackClick A lambda function that will be invoked when the user clicks the back button in
 * the navigation bar.
 */
@Composable
internal fun ExpandedMemoryMap(
    state: ExpandedMemoryMapState,
    onGoBackClick: () -> Unit
) {

    // The Box stacks its children in declaration order, so the navigation bar declared after the
    // map is drawn over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        contentAlignment = Alignment.TopStart
    ) {

        // Without data no map is composed, leaving only the dark background and the back bar. If
        // the first route is missing or empty, the marker falls back to 0.0, 0.0.
        state.data?.let { data  ->
            val firstRoutePoint = data.routes.firstOrNull()

            // Safely access the first point of the first route
            val routeStartingPoint = LatLng(
                firstRoutePoint?.getOrNull(0)?.latitude ?: 0.0,
                firstRoutePoint?.getOrNull(0)?.longitude ?: 0.0
            )
            val routeStartingPointIcon = data.routeStartingPointIcon
            // A missing rotation leaves the marker at 0; otherwise toInt drops any fractional
            // part.
            val markerRotation = data.rotation?.toInt() ?: 0


            // Converted routes keep the order and count of data.routes, so the indexes used below
            // match it.
            val allRoutes: List<List<LatLng>> = data.routes
                .map { route -> route.map { loc -> loc.toLatLng() }  }

            // Skip empty routes
            val routeConfigurationList = allRoutes
                .mapIndexed { index, route ->
                    if (route.isNotEmpty()) {
                        // For three routes, route 0 gets no start icon and a pause end, route 1
                        // gets resume and pause, and route 2 gets resume and the end icon. A
                        // single route gets no start icon and the end icon.
                        TwoPointsRouteConfiguration(
                            start = route[0],
                            end = route.last(),
                            startIconRes = if( index == 0 ) null else R.drawable.ic_memory_route_resume,
                            endIconRes = if( index == data.routes.size - 1 ) R.drawable.ic_memory_route_end else R.drawable.ic_memory_route_pause,
                            route = route,
                        )
                    } else {
                        // Empty routes are dropped by filterNotNull but still use up an index, so
                        // a trailing empty route leaves no kept route with the end icon.
                        null
                    }
                }
                .filterNotNull()


            LamboMap(
                modifier = Modifier.fillMaxSize(),
                mapConfiguration = MapConfiguration(),
                markerConfiguration = MarkerConfiguration(
                    position = routeStartingPoint,
                    iconUrl = routeStartingPointIcon,
                    rotation = markerRotation,
                ),
                routes = routeConfigurationList,
            )
        }

        // Floating transparent top bar
        LamboNavBar(
            color = Color.Transparent,
        ) {
            startItems {
                backIcon(theme = ComponentTheme.LIGHT) {
                    onGoBackClick()
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ExpandedMemoryMapPreview() {
    LamborghiniTheme(true) {

    }
}
