/*
 * Renders an "about" screen in Jetpack Compose and connects its taps to view models and
 * navigation. The public root gets two view models from Koin. One of them is scoped to the hosting
 * activity rather than to this destination, so state written to it here persists past this screen.
 * The root turns each interaction into either a view-model call or a navigation callback, and it
 * shows an error bottom sheet when the screen's view model emits a survey error event. The private
 * screen stays stateless and lays out a navigation bar, two groups of tappable rows and a version
 * footer. Debug mode adds one row and changes which row gets the group's rounded bottom corners.
 */
package com.dorrabex.qualaza.profile.presentation.about_unica_screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.intent_actions.commonActionSend
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.isDebugModeOn
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens.borders
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens.colorSchemeSystem
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens.paddings
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens.typography
import org.koin.compose.viewmodel.koinViewModel

/**
 * The cast of LocalActivity.current to ComponentActivity throws if the screen is hosted outside a
 * ComponentActivity or has no activity. That makes the cast a precondition of calling the root
 * without an explicit webViewViewModel.
 */
@Composable
fun AboutUnicaScreenRoot(
    viewModel: AboutUnicaViewModel = koinViewModel(),
    webViewViewModel: WebViewViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    onNavigation: (AboutUnicaActions.Navigation) -> Unit
) {
    // The scope is remembered across recompositions and is cancelled when the root leaves
    // composition. Work launched into it, such as the error sheet, is tied to this screen's
    // lifetime.
    val coroutineScope = rememberCoroutineScope()

    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            // The when has a single branch, so a new AboutUnicaEvents subtype must get a branch
            // here for the when to stay exhaustive.
            AboutUnicaEvents.OnSurveyError -> {
                coroutineScope.genericErrorBottomSheet()
            }
        }
    }

    AboutUnicaScreen(
        onInteraction = { action ->
            when (action) {
                // The survey row goes through the view model rather than navigation, so errors can
                // return asynchronously as OnSurveyError.
                AboutUnicaActions.Interaction.OnSurveyClick -> viewModel.openSurvey()

                is AboutUnicaActions.Interaction.OnGoToAccessibility -> {
                    // The toolbar flag is set on the activity-scoped instance before navigating,
                    // so the web view destination already finds it set when it opens.
                    webViewViewModel.setToolbarVisibility(true, "")
                    // The URL is the translated "accessibility_url" value, resolved at the moment
                    // the row is tapped.
                    onNavigation(AboutUnicaActions.Navigation.OnGoToAccessibility(action.url))
                }
            }
        },
        onNavigation = onNavigation,
        inviteFriendsUrl = viewModel.getInviteFriendsUrl()
    )
}

/**
 * Every parameter except onNavigation has a default. That lets the preview call it with a no-op
 * lambda only.
 */
@Composable
private fun AboutUnicaScreen(
    onInteraction: (AboutUnicaActions.Interaction) -> Unit = {},
    onNavigation: (AboutUnicaActions.Navigation) -> Unit,
    inviteFriendsUrl: String = "",
) {
    // The context is used for two things: starting the share intent for invite friends and reading
    // this app's package info for the footer.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorSchemeSystem.onSurface.base11)
    ) {

        // Navigation Bar
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(AboutUnicaActions.Navigation.OnGoBack)
                }
                // The bar title uses the same translation key as the large heading below it, so
                // both show the same text.
                defaultTitle(translateString("about_unica_title"))
            }
        }

        // Scrollable content
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(state = rememberScrollState())
                .padding(
                    horizontal = paddings.p3,
                    vertical = paddings.p4
                )
        ) {
            Text(
                text = translateString("about_unica_title"),
                color = colorSchemeSystem.typography.label2,
                style = typography.h3
            )
            // The first group needs rounded top corners on its first row, the feedback row. Its
            // bottom corners belong to whichever row ends the group.
            SpacerP4()
            // About Unica Section
            LamboNavigationSections(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = borders.radius2,
                            topEnd = borders.radius2
                        )
                    ),
                title = translateString("about_unica_share_feedback"),
                icon = R.drawable.ic_checkmark,
                onClick = {
                    onInteraction(AboutUnicaActions.Interaction.OnSurveyClick)
                }
            )
            LamboNavigationSections(
                title = translateString("about_unica_updates"),
                icon = R.drawable.ic_smartphone,
                onClick = {
                    onNavigation(AboutUnicaActions.Navigation.OnGoToAppUpdates)
                }
            )
            // The invite row rounds its bottom corners only when debug mode is off, because then
            // it is the last row of the group. With debug mode on, the debug row follows it and
            // takes the rounding, and the invite row stays square. Tapping the row starts the
            // activity built by commonActionSend from inviteFriendsUrl.
            LamboNavigationSections(
                modifier = if (!isDebugModeOn()) {
                    Modifier.clip(
                        RoundedCornerShape(
                            bottomEnd = borders.radius2,
                            bottomStart = borders.radius2
                        )
                    )

                } else {
                    Modifier
                },
                title = translateString("about_unica_invite_friends"),
                icon = R.drawable.ic_friends,
                onClick = {
                    context.startActivity(
                        commonActionSend(inviteFriendsUrl)
                    )
                }
            )

            // isDebugModeOn() is called here and at the invite row. Both calls must agree within
            // one composition, or the group ends up with two rounded bottoms or none.
            if (isDebugModeOn()) {
                LamboNavigationSections(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                bottomEnd = borders.radius2,
                                bottomStart = borders.radius2
                            )
                        ),
                    title = translateString("about_unica_debug"),
                    icon = R.drawable.ic_debug,
                    onClick = {
                        onNavigation(AboutUnicaActions.Navigation.OnGoToDebug)
                    }
                )
            }

            // The small spacer separates the first group from the legal group. That group repeats
            // the pattern: rounded top on accessibility, rounded bottom on legal terms.
            SpacerP2()

            // Legal
            LamboNavigationSections(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = borders.radius2,
                            topEnd = borders.radius2
                        )
                    ),
                title = translateString("about_unica_accessibility"),
                icon = R.drawable.ic_accessibility,
                onClick = {
                    onInteraction(
                        AboutUnicaActions.Interaction.OnGoToAccessibility(
                            translateString("accessibility_url")
                        )
                    )
                }
            )
            LamboNavigationSections(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            bottomEnd = borders.radius2,
                            bottomStart = borders.radius2
                        )
                    ),
                title = translateString("about_unica_legal_terms"),
                icon = R.drawable.ic_legal_term,
                onClick = {
                    onNavigation(AboutUnicaActions.Navigation.OnGoToLegalTerms)
                }
            )

            // The footer version text reads versionName from PackageManager for this app's own
            // package, with flags 0, each time the text composes.
            SpacerP2()

            Spacer(Modifier.weight(1f))
            // Version info
            Text(
                text = translateString("app_version") + ": " + context.packageManager.getPackageInfo(context.packageName, 0).versionName,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = colorSchemeSystem.typography.text4,
                style = typography.body3.regular
            )
            // The last line is a fixed translated string, centred like the version line.
            Text(
                text = translateString("lamborghini_spa"),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = colorSchemeSystem.typography.text4,
                style = typography.body3.regular
            )
        }
    }
}

/**
 * The preview gets defaults for the remaining parameters. With an empty inviteFriendsUrl, a tap on
 * invite friends shares an empty value.
 */
@Preview
@Composable
private fun AboutUnicaScreenPreview() {
    AboutUnicaScreen(
        onNavigation = {}
    )
}
