/*
 * Shows a club membership screen: a card with a gold glow behind it, a list of club details, and a
 * button that leads to club benefits. ClubScreenRoot reads ClubState from a Koin-provided
 * ClubViewModel and sends one screen-view analytics event. It wraps the caller's navigation
 * callback in an InteractionsHandler that turns each Interaction into a Navigation and picks an
 * optional analytics event for it. ClubScreen is stateless: it renders the state it receives and
 * reports user taps back only as Interaction values.
 */
package com.dorrabex.qualaza.profile.presentation.club_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.profile.presentation.club_screen.ClubActions.Interaction
import com.dorrabex.qualaza.profile.presentation.club_screen.ClubActions.Navigation
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * Entry point that links the view model, navigation and analytics; the preview can render
 * ClubScreen without any of them.
 */
@Composable
fun ClubScreenRoot(
    viewModel: ClubViewModel = koinViewModel(),
    onNavigation: (ClubActions.Navigation) -> Unit
) {
    // Collection runs only while the lifecycle is at least STARTED, so a state change while the
    // screen is in the background does not recompose it.
    val state = viewModel.state.collectAsStateWithLifecycle()

    // Each UI Interaction maps one to one onto a Navigation that the caller handles; this
    // composable changes no state itself.
    val onInteraction = { action: ClubActions.Interaction ->
        when (action) {
            Interaction.OnGoBack -> onNavigation(Navigation.OnGoBack)
            Interaction.OnGoToClubBenefits -> onNavigation(Navigation.OnGoToClubBenefits)
        }
    }

    // Neither when has an else branch, so a new Interaction case needs a branch in this mapping
    // and in the one above. A null result means the interaction sends no analytics event, as with
    // going back.
    val analyticsEvents = { action: ClubActions.Interaction ->
        when (action) {
            Interaction.OnGoBack -> null
            Interaction.OnGoToClubBenefits -> AnalyticsValues.Club.Event.GoToClubBenefits
        }
    }

    // The handler is passed on where a function of Interaction is expected, so ClubScreen can call
    // it directly with an action.
    val interactionHandler = InteractionsHandler(
        onHandleInteraction = onInteraction,
        eventForInteraction = analyticsEvents,
    )

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Club.Screen.Club)
    }

    // Reading state.value here makes ClubScreenRoot recompose whenever the view model emits a new
    // ClubState.
    ClubScreen(state.value, interactionHandler)
}

@Composable
private fun ClubScreen(
    state: ClubState,
    onInteraction: (ClubActions.Interaction) -> Unit
) {
    // yellowLogo tints both glow gradients and yellowBorderLogo draws the card outline.
    val yellowLogo = Color(0xFFF2C94C)
    val yellowBorderLogo = Color(0xFF997300)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        LamboNavBar {
            startItems {
                backIcon { onInteraction(Interaction.OnGoBack) }
                defaultTitle(TranslationProvider.translateString("lamborghini_club_title"))
            }
        }

        // weight(1f) lets the scrolling area take all the height left below the nav bar, so the
        // nav bar stays fixed while the content scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4)
        ) {
            // The Box stacks its children in order, so the 200dp glow is drawn first and the card
            // is drawn over it.
            Box {
                Column {
                    // back
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                            .drawWithCache {
                                // drawWithCache builds the brush and rectangle again only when the
                                // size changes, not on every draw. For a Box 360 wide and 200
                                // tall, the center is (180, 200) on the bottom edge and the radius
                                // is 360 * 0.5 = 180.
                                val backgroundBrush = Brush.radialGradient(
                                    colorStops = arrayOf(
                                        0.0f to yellowLogo.copy(alpha = 0.42f),
                                        0.1f to yellowLogo.copy(alpha = 0.35f),
                                        0.4f to yellowLogo.copy(alpha = 0.16f),
                                        0.5f to yellowLogo.copy(alpha = 0.13f),
                                        0.6f to yellowLogo.copy(alpha = 0.08f),
                                        0.8f to yellowLogo.copy(alpha = 0.02f),
                                        1.0f to Color.Transparent,
                                    ),
                                    center = Offset(size.width / 2f, size.height * 1f),
                                    radius = size.maxDimension * 0.5f,
                                )
                                // The rectangle starts one Box size up and to the left and is many
                                // Box sizes large (2088 by 1180 for a 360 by 200 Box). After the
                                // scale below shrinks it, it still reaches past the Box.
                                val topLeft = Offset(-size.width, -size.height)
                                val rectSize = Size(size.width * 5.8f, size.height * 5.9f)

                                onDrawBehind {
                                    withTransform({
                                        // Stretches the round gradient 1.9 times sideways and
                                        // flattens it to 0.4 of its height, which turns it into a
                                        // wide, flat oval glow.
                                        scale(1.9f, 0.4f)
                                    }) {
                                        drawRect(
                                            brush = backgroundBrush,
                                            topLeft = topLeft,
                                            size = rectSize,
                                        )
                                    }
                                }
                            }
                            .drawWithCache {
                                // This second layer uses the same color stops but a larger, lower
                                // gradient. For a 360 by 200 Box, the center is (180, 400), below
                                // the Box, and the radius is 360 * 0.8 = 288.
                                val backgroundBrush = Brush.radialGradient(
                                    colorStops = arrayOf(
                                        0.0f to yellowLogo.copy(alpha = 0.42f),
                                        0.1f to yellowLogo.copy(alpha = 0.35f),
                                        0.4f to yellowLogo.copy(alpha = 0.16f),
                                        0.5f to yellowLogo.copy(alpha = 0.13f),
                                        0.6f to yellowLogo.copy(alpha = 0.08f),
                                        0.8f to yellowLogo.copy(alpha = 0.02f),
                                        1.0f to Color.Transparent,
                                    ),
                                    center = Offset(size.width / 2f, size.height * 2f),
                                    radius = size.maxDimension * 0.8f,
                                )
                                val topLeft = Offset(-size.width, -size.height)
                                val rectSize = Size(size.width * 4.8f, size.height * 5.9f)

                                onDrawBehind {
                                    withTransform({
                                        // Tilts the glow by 2 degrees about its own gradient
                                        // center, then squeezes it to 0.28 of its height. This
                                        // makes a thinner band that does not quite match the first
                                        // layer.
                                        rotate(-2f, Offset(size.width / 2f, size.height * 2f))
                                        scale(1f, 0.28f)
                                    }) {
                                        drawRect(
                                            brush = backgroundBrush,
                                            topLeft = topLeft,
                                            size = rectSize,
                                        )
                                    }
                                }
                            }
                    )
                }

                // card, in frente do border
                val shape = InclinedHexagonShape()
                // aspectRatio(1.6f) sets the height from the width, so a 320dp wide card is 200dp
                // tall. The shape is used for both the clip and the border, so the background and
                // the 2dp outline follow the same edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.6f)
                        .clip(shape)
                        .background(Tokens.colorSchemeSystem.surface0)
                        .border(2.dp, yellowBorderLogo, shape)
                ) {
                    Column(Modifier.fillMaxWidth()) {

                        SpacerP4()
                        Icon(
                            painter = painterResource(id = R.drawable.img_lamborghini_logo),
                            contentDescription = "Lamborghini Logo",
                            modifier = Modifier
                                .size(54.dp)
                                .align(Alignment.CenterHorizontally),
                            tint = Tokens.colorSchemeSystem.typography.label2
                        )

                        SpacerP2()
                        // Three 30dp by 3dp bars in fixed colors sit side by side, making a 90dp
                        // stripe centered under the logo.
                        Row(Modifier.align(Alignment.CenterHorizontally)) {
                            Box(Modifier.background(Color(0xFF47D200)).width(30.dp).height(3.dp))
                            Box(Modifier.background(Color(0xFFFFFFFF)).width(30.dp).height(3.dp))
                            Box(Modifier.background(Color(0xFFF24822)).width(30.dp).height(3.dp))
                        }

                        SpacerP2()
                        // Null names are dropped and blank ones are filtered out before joining. A
                        // first name with a null last name shows just the first name with no
                        // trailing space. With no user, or with both names missing, the text is
                        // empty.
                        val userName = listOfNotNull(
                            state.user?.firstName,
                            state.user?.lastName
                        ).filter { it.isNotBlank() }.joinToString(" ")

                        Text(
                            text = userName,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Tokens.paddings.p3),
                            color = Tokens.colorSchemeSystem.typography.label2,
                            textAlign = TextAlign.Center,
                            style = Tokens.typography.h6
                        )

                        SpacerP2()
                        // A missing club or card number gives an empty string, so the line stays
                        // in place but shows nothing.
                        Text(
                            text = (state.club?.cardMember ?: "").uppercase(),
                            color = Tokens.colorSchemeSystem.typography.label2,
                            style = Tokens.typography.body2.regular,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )

                        SpacerP3()
                    }
                }
            }

            SpacerP6()

            // Each detail row is shown only when its value is present and not blank. The spacers
            // after the rows are always added, so missing rows still leave their gaps.
            state.club?.name?.takeIf { it.isNotBlank() }?.let {
                ListItemText(
                    title = TranslationProvider.translateString("lamborghini_club_hint_name"),
                    value = it
                )
            }

            SpacerP2()

            state.club?.memberSince?.takeIf { it.isNotBlank() }?.let {
                ListItemText(
                    title = TranslationProvider.translateString("lamborghini_club_hint_since"),
                    value = it
                )
            }

            SpacerP2()

            state.club?.president?.takeIf { it.isNotBlank() }?.let {
                ListItemText(
                    title = TranslationProvider.translateString("lamborghini_club_hint_president"),
                    value = it
                )
            }

            SpacerP3()

            // This is the only way to reach the benefits screen. The tap goes through the handler,
            // which both navigates and sends the GoToClubBenefits event.
            LamboNavigationSections(
                modifier = Modifier.clip(shape = Tokens.shapes.radius2),
                title = TranslationProvider.translateString("lamborghini_club_btn_benefits_title"),
                icon = R.drawable.img_lamborghini_logo,
                onClick = { onInteraction(Interaction.OnGoToClubBenefits) }
            )
        }
    }
}

/**
 * Renders ClubScreen with a default ClubState and a handler that does nothing, so the preview
 * needs no view model, Koin or analytics.
 */
@Composable
@Preview
private fun ClubScreenPreview() {
    ClubScreen(state = ClubState(), onInteraction = {})
}
