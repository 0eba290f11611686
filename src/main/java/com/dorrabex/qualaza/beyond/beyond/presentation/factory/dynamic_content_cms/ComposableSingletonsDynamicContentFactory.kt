/*
 * Two composables each render a large tag whose text is looked up by key through
 * TranslationProvider; only the configuration title is passed through capitalize before it is
 * shown.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.capitalize

@Composable
fun IdpConfigurationTitleTag() {
    LamboTagBig(
        text = TranslationProvider.translateString("idp_configuration_title").capitalize()
    )
}

@Composable
fun AccessoriesTag() {
    LamboTagBig(
        text = TranslationProvider.translateString("accessories")
    )
}
