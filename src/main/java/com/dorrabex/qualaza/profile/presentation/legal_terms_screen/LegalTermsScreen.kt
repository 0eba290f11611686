/*
 * Builds the legal-terms menu screen in Jetpack Compose from two layers: a stateless layout that
 * reports each tap as a navigation event or an interaction, and a root wrapper that resolves
 * interactions. The terms of service, privacy policy and data act rows call onNavigation directly.
 * The imprint and open source rows go through onInteraction, so the root can load a title and body
 * into the shared HtmlViewModel before it navigates. All visible text is looked up by key through
 * TranslationProvider, and the footer adds the installed app version.
 */
package com.dorrabex.qualaza.profile.presentation.legal_terms_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * The only place where interactions become navigation events, which keeps the private layout free
 * of any view model dependency.
 */
@Composable
fun LegalTermsScreenRoot(
    htmlViewModel: HtmlViewModel,
    onNavigation: (LegalTermsActions.Navigation) -> Unit
) {
    LegalTermsScreen(
        onInteraction = { interaction ->
            // Imprint and open source pages are shown in the shared HTML screen, so fill its content first
            when (interaction) {
                LegalTermsActions.Interaction.OnImprintClick -> {
                    // Both fields are set before onNavigation so the HTML destination already
                    // holds this page's content when it opens. Navigating first could briefly show
                    // the previous page's text.
                    htmlViewModel.updateTitle(TranslationProvider.translateString("imprint_title"))
                    htmlViewModel.updateText(TranslationProvider.translateString("imprint_descr"))
                    // The two branches run the same steps and differ only in their translation
                    // keys and navigation target.
                    onNavigation(LegalTermsActions.Navigation.OnGoToImprint)
                }

                LegalTermsActions.Interaction.OnOpenSourceClick -> {
                    htmlViewModel.updateTitle(TranslationProvider.translateString("open_source_title"))
                    htmlViewModel.updateText(TranslationProvider.translateString("open_source_descr"))
                    onNavigation(LegalTermsActions.Navigation.OnGoToOpenSource)
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * Holds no state of its own. Every user action leaves through one of the two callbacks, which lets
 * the preview pass no-op lambdas.
 */
@Composable
private fun LegalTermsScreen(
    onInteraction: (LegalTermsActions.Interaction) -> Unit,
    onNavigation: (LegalTermsActions.Navigation) -> Unit,
) {
    // The nav bar sits outside the scrolling column, so it stays fixed at the top while the
    // content below it scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(LegalTermsActions.Navigation.OnGoBack)
                }
                // Uses the same translation key as the large heading inside the scrolling content.
                defaultTitle(text = TranslationProvider.translateString("profile_legal_terms_title"))
            }
        }
        // weight(1f) gives this column the height left below the nav bar, and verticalScroll lets
        // the rows scroll inside that space.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p4
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = TranslationProvider.translateString("profile_legal_terms_title"),
                color = Tokens.colorSchemeSystem.typography.label2,
                style = Tokens.typography.h3
            )
            SpacerP4()
            // Only the first row rounds its top corners and only the last rounds its bottom
            // corners, so the five rows read as one card. Adding or reordering rows means moving
            // these clips.
            LamboNavigationSections(
                title = TranslationProvider.translateString("profile_legal_terms_terms_of_service"),
                modifier = Modifier.clip(
                    RoundedCornerShape(
                        topStart = Tokens.borders.radius2,
                        topEnd = Tokens.borders.radius2
                    )
                ),
                icon = R.drawable.ic_terms_of_service,
                onClick = {
                    onNavigation(LegalTermsActions.Navigation.OnGoToTermsOfService)
                }
            )

            LamboNavigationSections(
                title = TranslationProvider.translateString("profile_legal_terms_privacy_policy"),
                icon = R.drawable.ic_privacy_policy_2,
                onClick = {
                    onNavigation(LegalTermsActions.Navigation.OnGoToPrivacyPolicy)
                }
            )
            LamboNavigationSections(
                title = TranslationProvider.translateString("profile_legal_terms_data_act"),
                icon = R.drawable.ic_data_act,
                onClick = {
                    onNavigation(LegalTermsActions.Navigation.OnGoToDataAct(TranslationProvider.translateString("data_act_url")))
                }
            )
            // Sent as an interaction, not navigation, because the root must first fill the HTML
            // view model.
            LamboNavigationSections(
                title = TranslationProvider.translateString("profile_legal_terms_imprint"),
                icon = R.drawable.ic_imprint,
                onClick = {
                    onInteraction(LegalTermsActions.Interaction.OnImprintClick)

                }
            )
            LamboNavigationSections(
                title = TranslationProvider.translateString("profile_legal_terms_open_source"),
                modifier = Modifier.clip(
                    RoundedCornerShape(
                        bottomStart = Tokens.borders.radius2,
                        bottomEnd = Tokens.borders.radius2
                    )
                ),
                icon = R.drawable.ic_code,
                onClick = {
                    onInteraction(LegalTermsActions.Interaction.OnOpenSourceClick)

                }
            )
            SpacerP2()
            Spacer(modifier = Modifier.weight(1f))
            // The version is read from PackageManager with flags 0 for this app's own package. A
            // null versionName becomes an empty string, so the text would end in ": ".
            Text(
                text = "${TranslationProvider.translateString("app_version")}: ${LocalContext.current.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName.orEmpty() }}",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Tokens.colorSchemeSystem.typography.text4,
                style = Tokens.typography.body3.regular
            )
            // Centered like the version line above it, using the same muted style.
            Text(
                text = TranslationProvider.translateString("lamborghini_spa"),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Tokens.colorSchemeSystem.typography.text4,
                style = Tokens.typography.body3.regular
            )
        }
    }
}

/**
 * Previews the private layout directly, which needs no view model because it only takes callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun LegalTermsScreenPreview() {
    LegalTermsScreen(
        onInteraction = {},
        onNavigation = {}
    )
}
