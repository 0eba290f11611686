/*
 * Shows a tutorial for one parking tutorial type as a sequence of story pages, and routes the
 * user's taps either back to the caller or into the remote parking activity. The root composable
 * gets a view model from Koin, passing it the tutorial type. It collects the view model's state
 * with lifecycle awareness and reports one screen view. It then hands that state and two callbacks
 * to a private stateless screen, which draws each story's optional image, texts, link and bottom
 * button. Story actions are resolved in the root's local interaction handler, so neither the
 * stateless screen nor its preview needs a view model or a context.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.presentation.text.AsyncTextComponent
import com.dorrabex.qualaza.pilopa.presentation.custom_flow.PilopaActivity
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.actions.PilopaTutorialStoriesActions
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialStory
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialType
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.states.PilopaTutorialStoriesState
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.view_models.PilopaTutorialStoriesViewModel
import com.dorrabex.qualaza.profile.presentation.widgets.LamboStoryPlayer
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The tutorial type does two jobs here: it picks the view model instance through parametersOf, and
 * it decides which analytics names are sent. Navigation actions reach the caller unchanged.
 */
@Composable
fun PilopaTutorialStoriesScreenRoot(
    pilopaTutorialType: PilopaTutorialType,
    onNavigation: (PilopaTutorialStoriesActions.Navigation) -> Unit,
    viewModel: PilopaTutorialStoriesViewModel = koinViewModel(
        parameters = { parametersOf(pilopaTutorialType) },
    ),
) {
    // Captured during composition so that the click handler below can build and start an Intent
    // later, outside composition.
    val context = LocalContext.current
    // The delegated property recomposes the screen on every new state the view model emits.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // A local function, so it can close over context and pilopaTutorialType. It is passed down as
    // a function reference and receives only Interaction actions; Navigation actions go straight
    // to onNavigation.
    fun onInteraction(action: PilopaTutorialStoriesActions.Interaction) {
        when (action) {
            // Seeing other tutorials emits the same OnBack that the close button and the back icon
            // emit.
            PilopaTutorialStoriesActions.Interaction.OnSeeOtherTutorials -> {
                onNavigation(PilopaTutorialStoriesActions.Navigation.OnBack)
            }
            // The analytics event is sent before the activity starts. EnterParking sends the Pmi
            // start event and ExitParking sends the Pmo one.
            PilopaTutorialStoriesActions.Interaction.OnStartRemoteParking -> {
                when (pilopaTutorialType) {
                    PilopaTutorialType.EnterParking -> {
                        AnalyticsHelper.sendEvent(
                            AnalyticsValues.Pilopa.Event.StartParkingPmiTutorial
                        )
                    }
                    PilopaTutorialType.ExitParking -> {
                        AnalyticsHelper.sendEvent(
                            AnalyticsValues.Pilopa.Event.StartParkingPmoTutorial
                        )
                    }
                }
                // The parking flow opens as a separate activity rather than through onNavigation,
                // so the caller's navigation callback is not told about it.
                val intent = Intent(context, PilopaActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    // Keyed on Unit, so the screen view is sent when the root enters composition and is not sent
    // again on recomposition. A later change of pilopaTutorialType in the same composition would
    // not send it again either.
    LaunchedEffect(Unit) {
        when (pilopaTutorialType) {
            PilopaTutorialType.EnterParking -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Pilopa.Screen.PmiTutorial)
            }
            PilopaTutorialType.ExitParking -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Pilopa.Screen.PmoTutorial)
            }
        }
    }

    // The stateless screen gets the local handler for interactions and the caller's callback for
    // navigation.
    PilopaTutorialStoriesScreen(
        state = state,
        onInteraction = ::onInteraction,
        onNavigation = onNavigation,
    )
}

/**
 * Everything shown comes from state.stories, and every user action leaves through the two
 * callbacks. This is what lets the preview below drive the screen with sample data.
 */
@Composable
private fun PilopaTutorialStoriesScreen(
    state: PilopaTutorialStoriesState,
    onInteraction: (PilopaTutorialStoriesActions.Interaction) -> Unit,
    onNavigation: (PilopaTutorialStoriesActions.Navigation) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The player gets the whole story list and calls the trailing lambda with the story to
        // draw; the lambda's second argument is ignored. Closing the player and tapping the
        // nav-bar back icon both lead to OnBack.
        LamboStoryPlayer(
            items = state.stories,
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
            onCloseClick = {
                onNavigation(PilopaTutorialStoriesActions.Navigation.OnBack)
            },
        ) { story, _ ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Main content area
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp, vertical = 46.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Navigation bar with back button
                    LamboNavBar(
                        horizontalPadding = 0.dp,
                        content = {
                            startItems {
                                backIcon(
                                    onClick = {
                                        onNavigation(PilopaTutorialStoriesActions.Navigation.OnBack)
                                    },
                                )
                            }
                        },
                    )

                    Spacer8()

                    // Illustration image, skipped when the resource id is 0
                    story.imageRes?.takeIf { it != 0 }?.let { imageRes ->
                        Image(
                            painter = painterResource(id = imageRes),
                            contentDescription = "image_find_code",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth,
                        )
                    }

                    // This 32 dp gap above the title is always present, even when the image is
                    // skipped.
                    Spacer32()

                    // Title
                    AsyncTextComponent.AsyncText(
                        text = story.title.uppercase(),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.h3,
                    )

                    // Body text 1
                    story.body1?.takeIf { it.isNotBlank() }?.let { body1 ->
                        Spacer24()
                        // The spacer sits inside the same let, so a null or blank body adds
                        // neither text nor its 24 dp gap. For example, a story with only a title
                        // ends right after the title.
                        Text(
                            text = body1,
                            color = Tokens.colorSchemeSystem.typography.text2,
                            style = Tokens.typography.body3.regular,
                        )
                    }

                    // Body text 2 (optional)
                    story.body2?.takeIf { it.isNotBlank() }?.let { body2 ->
                        Spacer24()
                        // Follows the same rule as body1 but is checked on its own. If body1 is
                        // skipped, body2 appears 24 dp directly under the title.
                        Text(
                            text = body2,
                            color = Tokens.colorSchemeSystem.typography.text2,
                            style = Tokens.typography.body3.regular,
                        )
                    }

                    // CTA rich text (optional)
                    story.ctaText?.takeIf { it.isNotBlank() }?.let { ctaText ->
                        Spacer32()
                        // Read once so that the whole text and its clickable span share one link
                        // style.
                        val link2 = Tokens.typography.link2
                        LamboRichText(
                            text = ctaText,
                            style = link2,
                        ) {
                            // The span covers the entire CTA text, so a tap anywhere on it fires
                            // the action.
                            clickableSpan(ctaText, link2) {
                                // ctaAction is nullable and goes through the same handler as the
                                // bottom button, so a CTA can either go back or start parking.
                                // When ctaAction is null, the tap does nothing.
                                story.ctaAction?.let { onInteraction(it) }
                            }
                        }
                    }

                    // This weighted spacer takes the leftover height of the content column. That
                    // keeps the texts at the top and leaves the bottom action bar at the bottom
                    // edge.
                    Spacer(Modifier.weight(1f))
                }

                // Bottom action button (optional)
                story.buttonText?.takeIf { it.isNotBlank() }?.let { buttonText ->
                    LamboBottomActionBar(
                        modifier = Modifier.fillMaxWidth(),
                        enabled = true,
                        primaryText = buttonText.uppercase(),
                        primaryOnClick = {
                            story.buttonAction?.let { onInteraction(it) }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Shows three sample stories that set only a title and sometimes body1. The image, CTA and
 * bottom-button branches are all skipped, and both callbacks do nothing.
 */
@Preview
@Composable
private fun PilopaTutorialStoriesPreview() {

    // The third story has only a title, which covers the case where every optional block is
    // absent.
    val state = PilopaTutorialStoriesState(
        stories = listOf(
            PilopaTutorialStory(
                title = "Connect your urus to your smartphone",
                body1 = "To operate Remote Park Assist you must have the car keys and your mobile device with you…",
            ),
            PilopaTutorialStory(
                title = "Start the engine of your urus with unica",
                body1 = "Hold down the button from the app to start your Urus.",
            ),
            PilopaTutorialStory(
                title = "Select the maneuver to exit the parking lot",
            ),
        ),
    )

    PilopaTutorialStoriesScreen(
        state = state,
        onInteraction = { },
        onNavigation = { },
    )
}
