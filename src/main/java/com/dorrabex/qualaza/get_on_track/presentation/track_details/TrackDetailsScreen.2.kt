package com.dorrabex.qualaza.get_on_track.presentation.track_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.RouteConfiguration
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Children of the outer Box stack in order: map column, then gradient, then the icon row.
 */
@Composable
fun TrackDetailsScreenBackdropWithMap(
    uiState: TrackDetailsScreenState,
    sheetPeekHeight: Dp,
    onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit,
    onInteraction: (TrackDetailsScreenActions.Interaction) -> Unit,
) {
    // Full-Bleed Map Background
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxSize()
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        // The map takes the height left over after a spacer of 87% of sheetPeekHeight, so its
        // bottom edge sits just under the sheet's top. For example, a 200dp peek gives a 174dp
        // spacer.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {

            // With a null trackDetail, both route ends fall back to (0.0, 0.0) and the waypoints
            // are empty, so a map still draws before data arrives.
            LamboMap(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F),
                mapConfiguration = MapConfiguration(
                    zoom = 10.2f,
                    mapStyle = LamboMapStyle.SATELLITE,
                    bottomPadding = 165.dp,
                    gesturesEnabled = true
                ),
                routeConfiguration = RouteConfiguration.default().copy(
                    zoom = 10.5f
                ),
                routes = listOf(
                    TwoPointsRouteConfiguration(
                        startPoint = LatLng(
                            uiState.trackDetail?.trackStartPoint?.trackStartLatitude ?: 0.0,
                            uiState.trackDetail?.trackStartPoint?.trackStartLongitude ?: 0.0
                        ),
                        endPoint = LatLng(
                            uiState.trackDetail?.latitude ?: 0.0,
                            uiState.trackDetail?.longitude ?: 0.0
                        ),
                        null,
                        null,
                        waypoints = uiState.trackDetail?.trackDataPoints ?: emptyList()
                    )
                )
            )

            // Content overlay area
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sheetPeekHeight * 0.87f)
            )
        }

        // This is drawn after the Column, so the gradient lies over the map top and keeps the
        // icons readable. Its 14 evenly spaced stops make 13 bands, and the last band runs
        // transparent to transparent, so the bottom 230/13 ≈ 17.7dp is fully clear.
        Box(
            modifier = Modifier
                .height(height = 230.dp)
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.81f),
                            Color.Black.copy(alpha = 0.67f),
                            Color.Black.copy(alpha = 0.52f),
                            Color.Black.copy(alpha = 0.41f),
                            Color.Black.copy(alpha = 0.35f),
                            Color.Black.copy(alpha = 0.29f),
                            Color.Black.copy(alpha = 0.23f),
                            Color.Black.copy(alpha = 0.17f),
                            Color.Black.copy(alpha = 0.09f),
                            Color.Black.copy(alpha = 0.07f),
                            Color.Black.copy(alpha = 0.04f),
                            Color.Black.copy(alpha = 0.02f),
                            Color.Transparent,
                            Color.Transparent,
                        ),
                    )
                )
        )
        // The Row is drawn last, so it sits above the gradient. SpaceBetween pins back to the
        // start and bookmark to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // A back tap only emits the navigation action and changes no state here.
            Icon(
                painter = painterResource(id = R.drawable.ic_go_back),
                contentDescription = null,
                modifier = Modifier.clickableOpacityEffect(onTap = {
                    onNavigation(TrackDetailsScreenActions.Navigation.OnBackClick)
                }),
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )

            // A null trackDetail or null isFavorite shows as not selected. A tap only sends the
            // toggle, and the icon changes once uiState reflects it.
            Icon(
                painter = if(uiState.trackDetail?.isFavorite == true) {
                    painterResource(id = R.drawable.ic_bookmark_selected)
                } else {
                    painterResource(id = R.drawable.ic_bookmark_not_selected)
                },
                contentDescription = null,
                modifier = Modifier.clickableOpacityEffect(onTap = {
                    onInteraction(TrackDetailsScreenActions.Interaction.OnToggleFavorite)
                }),
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )
        }
    }
}
