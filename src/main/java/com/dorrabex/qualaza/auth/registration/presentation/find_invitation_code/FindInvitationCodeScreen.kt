/*
 * Shows a registration help screen that explains where to find an invitation code.
 * FindInvitationCodeScreen draws a dark column with a navigation bar above a scrollable body, and
 * reports each tap as a FindInvitationCodeActions value through a single onActions callback.
 * FindInvitationCodeScreenRoot supplies that callback and turns each action into one of the
 * navigation lambdas it receives. Before support navigation it also logs an analytics event. The
 * nav bar's customer care icon and the body's customer care section both emit OnCallSupport, so
 * either path is logged and handled the same way. All visible text is looked up by key through
 * TranslationProvider while composing.
 */
package com.dorrabex.qualaza.auth.registration.presentation.find_invitation_code

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun FindInvitationCodeScreenRoot(
    onGoBackClick: () -> Unit,
    onCallSupport: () -> Unit
) {
    // The trailing lambda is the onActions handler, so every action raised anywhere on the screen
    // ends up in this when.
    FindInvitationCodeScreen { action ->
        when (action) {
            FindInvitationCodeActions.OnGoBackClick -> {
                onGoBackClick()
            }

            FindInvitationCodeActions.OnCallSupport -> {
                // The click is logged first, and only then does control pass to the caller's
                // support callback.
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.CustomerCareClick)
                onCallSupport()
            }
        }
    }
}

@Composable
fun FindInvitationCodeScreen(onActions: (FindInvitationCodeActions) -> Unit) {
    // Keying the effect on Unit makes it run once when the screen enters composition.
    // Recompositions do not repeat it, so one screen view is logged per visit.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Registration.Screen.WhereToFindInvitationCode)
    }

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onActions(FindInvitationCodeActions.OnGoBackClick)
                }
            }
            endItems {
                customerCareIcon {
                    onActions(FindInvitationCodeActions.OnCallSupport)
                }
            }
        }

        // The same handler is passed down so the body's customer care entry also routes through
        // FindInvitationCodeScreenRoot.
        ScrollableBody(onActions)
    }
}

@Composable
fun ScrollableBody(onActions: (FindInvitationCodeActions) -> Unit) {
    // Only this inner column scrolls. The nav bar sits outside it in the parent column, so it
    // stays fixed while the text and image scroll beneath it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p2,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p2
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uppercasing happens after translation, so the heading shows in capitals whatever the
        // casing of the translated value.
        Text(
            text = TranslationProvider.translateString("where_can_I_find_the_invitation_code").uppercase(),
            style = Tokens.typography.h5,
            modifier = Modifier.padding(
                bottom = Tokens.paddings.p3
            ),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )

        Text(
            text = TranslationProvider.translateString("invitation_code_help_first_paragraph"),
            style = Tokens.typography.body2.regular,
            modifier = Modifier.padding(bottom = Tokens.paddings.p4),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
        )

        // fillMaxWidth combined with ContentScale.FillWidth scales the image to the padded column
        // width, and its height follows the image's aspect ratio.
        Image(
            painter = painterResource(R.drawable.image_find_code),
            contentDescription = "image_find_code",
            Modifier
                .fillMaxWidth()
                .padding(bottom = Tokens.paddings.p4),
            contentScale = ContentScale.FillWidth
        )

        Text(
            text = TranslationProvider.translateString("invitation_code_help_second_paragraph"),
            style = Tokens.typography.body2.regular,
            modifier = Modifier.padding(
                bottom = Tokens.paddings.p8
            ),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
        )

        // This heading takes its color from the LIGHT scheme's surface0, while the other texts use
        // DARK scheme typography colors.
        Text(
            text = TranslationProvider.translateString("still_need_help").uppercase(),
            style = Tokens.typography.h6,
            modifier = Modifier.padding(
                bottom = Tokens.paddings.p3
            ),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0,
        )

        // Tapping this section sends OnCallSupport, the same action as the nav bar icon, so the
        // analytics event and onCallSupport both fire.
        LamboNavigationSections(
            title = TranslationProvider.translateString("customer_care").uppercase(),
            icon = R.drawable.ic_contact_customer_care,
            onClick = { onActions(FindInvitationCodeActions.OnCallSupport) }
        )
    }
}

@PreviewTemplateAnnotation
@Composable
fun PreviewFindInvitationCode() {
    // The empty handler drops every action, so the layout renders without navigation wired up.
    FindInvitationCodeScreen {}
}
