/*
 * Shows the notifications of the selected vehicle: a header with back and "mark all read", a
 * tinted glow behind the model name and car image, then that vehicle's notification list. The root
 * composable collects NotificationsViewModel state and turns each interaction into view model
 * calls, a NavBus message and a navigation event. The private screen only reads NotificationsState
 * and passes events upward, so the preview can render it with a default state.
 */
package com.dorrabex.qualaza.profile.presentation.vehicle_notifications_screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.navigation.NavBus
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsListTab
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsState
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Entry point wired to the view model. A click marks the notification read, publishes nav params
 * on NavBus and calls onNavigation. Because launch does not wait, onNavigation runs without
 * waiting for sendNavParams to finish.
 */
@Composable
fun VehicleNotificationsScreenRoot(
    viewModel: NotificationsViewModel,
    onNavigation: (VehicleNotificationsActions.Navigation) -> Unit,
) {

    // NavBus is resolved from Koin, so a binding for it must exist in the Koin graph.
    val navbus: NavBus = koinInject()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Scope tied to this composition; its coroutines are cancelled when the root leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    VehicleNotificationsScreen(
        state = state,
        onNavigation = onNavigation,
        onInteraction = { action ->
            when(action) {
                is VehicleNotificationsActions.Interaction.OnNotificationClicked ->{
                    // Marking as read is skipped when the notification has no id; navigation still
                    // happens.
                    action.notificationId?.let { viewModel.readNotification(it) }
                    // Opportunity landings are addressed by the notification id instead of the content id
                    val id = if (action.landingPage.equals("opportunity", true))
                        action.notificationId else action.contentId
                    // The same resolved id goes to both NavBus and the navigation event, along
                    // with the raw notificationId.
                    coroutineScope.launch { navbus.sendNavParams(action.notificationId,
                        action.landingPage, id, action.vin, action.serviceId, action.title) }
                    onNavigation(
                        VehicleNotificationsActions.Navigation.OnGoToPushNotificationLanding(
                            action.landingPage,
                            id,
                            action.notificationId,
                            action.vin,
                            action.serviceId,
                            action.title
                        )
                    )
                }
                // Marks all vehicle notifications read through the view model; it emits no
                // navigation event.
                VehicleNotificationsActions.Interaction.OnReadAllNotifications ->
                    viewModel.readAllVehicleNotifications()
            }
        }
    )
}

/**
 * Stateless layout: every user action goes out through onNavigation or onInteraction.
 */
@Composable
private fun VehicleNotificationsScreen(
    state: NotificationsState,
    onNavigation: (VehicleNotificationsActions.Navigation) -> Unit,
    onInteraction: (VehicleNotificationsActions.Interaction) -> Unit,
) {
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        // The title falls back to an empty string when no vehicle is selected.
        LamboNavBar(
            content = {
                startItems {
                    backIcon {
                        onNavigation(VehicleNotificationsActions.Navigation.OnGoBack)
                    }
                    defaultTitle(state.selectedVehicle?.modelTypeName ?: "")
                }
                endItems {
                    // The translated text acts as the "mark all read" button through
                    // clickableOpacityEffect instead of a Button.
                    custom {
                        Text(
                            text = TranslationProvider.translateString("notification_hub_mark_all_read_button"),
                            color = Tokens.colorSchemeSystem.typography.accent1,
                            style = Tokens.typography.body3.bold,
                            modifier = Modifier.clickableOpacityEffect(
                                onClick = {
                                    onInteraction(VehicleNotificationsActions.Interaction.OnReadAllNotifications)
                                }
                            )
                        )
                    }
                }
            }
        )

        // weight(1f) gives this scrolling column all the height left below the nav bar.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(bottom = Tokens.paddings.p4)
        ) {
            // BoxWithConstraints exposes maxWidth, which is used to shift the glow canvas
            // sideways.
            BoxWithConstraints {
                // matchParentSize makes the canvas take the size of the Row without changing how
                // the box is measured. Shifting it by half the width puts its center on the box's
                // right edge, 10dp lower. For a 360 by 160 box the center lands at x=360.
                Canvas(
                    modifier = Modifier
                        .matchParentSize()
                        .offset(x = (maxWidth / 2f), y = 10.dp)
                ) {
                    // Scaling around the center stretches the circle into a wide ellipse. In a 360
                    // by 160 box the radius of 80 becomes 304 across and about 94 down.
                    withTransform({
                        scale(
                            scaleX = 3.8f,
                            scaleY = 1.18f,
                            pivot = this.center
                        )
                    }) {
                        // The colour comes from colorHex read as an ARGB int, with alpha forced to
                        // 0.5. When there is no vehicle or no colorHex the fallback 0 becomes
                        // black at half opacity. The gradient fades to transparent at the radius.
                        drawCircle(
                            brush = Brush.radialGradient(
                                listOf(
                                    Color(
                                        (state.selectedVehicle?.colorHex?.toInt() ?: 0)
                                    ).copy(
                                        alpha = .5f
                                    ),
                                    Color.Transparent
                                ),
                                center = this.center,
                                radius = this.size.minDimension / 2f
                            )
                        )
                    }
                }

                // Both children are weighted, so they split the row width 11:9; a 360dp row gives
                // 198dp of text and 162dp of image.
                Row {
                    Text(
                        text = state.selectedVehicle?.modelTypeName ?: "",
                        modifier = Modifier
                            .weight(11f)
                            .align(Alignment.CenterVertically)
                            .padding(horizontal = Tokens.paddings.p3)
                            .padding(bottom = Tokens.paddings.p4),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.component2(),
                        style = Tokens.typography.h3
                    )

                    // Coil loads the side image asynchronously; with no vehicle selected the model
                    // is null.
                    Image(
                        painter = rememberAsyncImagePainter(state.selectedVehicle?.lateralCarImage),
                        contentDescription = "Car image",
                        modifier = Modifier
                            .height(156.dp)
                            .width(178.dp)
                            .weight(9f),
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.Crop
                    )
                }
            }

            SpacerP2()

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Tokens.paddings.p3),
            ) {
                // The list shows the first group whose vin equals the selected vehicle's vin. If
                // no group matches, it shows an empty list.
                NotificationsListTab(
                    isLoading = state.isLoading,
                    notifications = state.vehiclesNotifications.firstOrNull {
                        it.vin == state.selectedVehicle?.vin
                    }?.notifications ?: emptyList(),
                    onNotificationClick = {
                        onInteraction(
                            VehicleNotificationsActions.Interaction.OnNotificationClicked(
                                notificationId = it.notificationId,
                                landingPage = it.landingPage,
                                contentId = it.contentId,
                                vin = it.vin,
                                serviceId = it.serviceId,
                                title = it.title
                            )
                        )
                    }
                )
            }
        }
    }
}

/**
 * The default NotificationsState has no selected vehicle, so the preview shows empty titles and a
 * black glow.
 */
@Preview
@Composable
private fun VehicleNotificationsScreenPreview() {
    VehicleNotificationsScreen(
        state = NotificationsState(),
        onNavigation = {},
        onInteraction = {}
    )
}
