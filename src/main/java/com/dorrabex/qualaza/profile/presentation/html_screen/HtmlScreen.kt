/*
 * Renders a screen that shows a title and HTML-formatted text taken from an HtmlViewModel's state.
 * HtmlScreenRoot collects the view model's StateFlow and passes the current HtmlState down to the
 * private HtmlScreen, so each new state recomposes the UI. The only user action, the nav bar's
 * back icon, is reported upward through onNavigation and is not handled here.
 */
package com.dorrabex.qualaza.profile.presentation.html_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun HtmlScreenRoot(viewModel: HtmlViewModel, onNavigation:(HtmlActions.Navigation)-> Unit){

    // collectAsState re-reads the flow on each emission, so calls to updateTitle or updateText
    // recompose this screen.
    val state by viewModel.state.collectAsState()


   HtmlScreen(state, onNavigation = onNavigation)
}

@Composable
private fun HtmlScreen(state: HtmlState, onNavigation: (HtmlActions.Navigation) -> Unit) {
    Column(
        Modifier
            .fillMaxSize()
            .background(
                Tokens.colorSchemeSystem.onSurface.base11
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(HtmlActions.Navigation.OnGoBack)
                }
                defaultTitle(state.title)
            }
        }

        // weight(1f) gives this column the height left under the nav bar, so only the body scrolls
        // while the nav bar stays fixed.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p4
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

        ) {
            // The title appears twice, as given in the nav bar and upper-cased here, so a title of
            // "Terms" shows as "TERMS".
            Text(
                text = state.title.uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeSystem.typography.label2
            )

            SpacerP3()
            HtmlText(text = state.text, style = Tokens.typography.body3.regular, color = Tokens.colorSchemeSystem.typography.text1)

        }



    }

}


@Preview(showSystemUi = true, showBackground = true, backgroundColor = 0xFF0d0d0d)
@Composable
private fun HtmlScreenPreview() {
    // The default state has an empty title and text, so the preview shows only the nav bar and
    // background.
    val state = HtmlState()
    HtmlScreen(state, onNavigation = {})
}
