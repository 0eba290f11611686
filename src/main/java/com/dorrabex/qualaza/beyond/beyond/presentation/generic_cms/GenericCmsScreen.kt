/*
 * Renders a CMS-driven screen from a GenericCmsState: a navigation bar with a back action, a
 * scrolling list, and optional sticky content pinned below it. The public entry collects the view
 * model's state and turns the CMS navigation callback into an interaction handler, then hands both
 * to the internal overload that does all the drawing. The list holds a hero, an optional quick
 * action and one entry per non-sticky CMS item, each drawn by DynamicContentFactory. Navigation
 * and interaction events flow out through the supplied callbacks and are never handled here.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.nonStickyContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.stickyContent
import com.dorrabex.qualaza.beyond.beyond.presentation.composables.DynamicHero
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentActions.OnInteraction
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentActions.OnNavigation
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl.LamboNavBarScope
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Entry di navigazione: osserva lo stato di [viewModel] e delega la navigazione CMS a [cmsNavigation].
 */
@Composable
fun GenericCmsScreenRoot(
    viewModel: GenericCmsViewModel,
    cmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    onNavigation: (OnNavigation) -> Unit
) {
    val state by viewModel.state.collectAsState()
    // The handler is built with only the navigation listener set and is passed on as the
    // interaction callback, so it receives every CMS interaction.
    val cmsInteraction = DynamicContentInteractionHandler.Builder()
        .setOnNavigationListener(cmsNavigation)
        .build()
    // This resolves to the internal overload because it takes a state and the two interaction
    // callbacks instead of a view model.
    GenericCmsScreenRoot(
        state = state,
        onNavigation = onNavigation,
        onInteraction = {

        },
        cmsNavigation = cmsNavigation,
        cmsInteraction = cmsInteraction
    )
}

/**
 * Root composable riutilizzabile per la GenericCmsScreen.
 */
@Composable
internal fun GenericCmsScreenRoot(
    state: GenericCmsState,
    onNavigation: (OnNavigation) -> Unit,
    onInteraction: (OnInteraction) -> Unit,
    cmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    cmsInteraction: (DynamicContentActions.Interaction) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        // The nav bar lambda is kept across recompositions and rebuilt only when onNavigation
        // changes; its back icon emits OnNavigation.GoBack.
        val navBarContent: LamboNavBarScope.() -> Unit = remember(onNavigation) {
            {
                startItems {
                    backIcon {
                        onNavigation(OnNavigation.GoBack)
                    }
                }
            }
        }

        LamboNavBar(
            content = navBarContent
        )

        // Keying on state means every new state builds a new list lambda, so the items below
        // always read the current title, flag and content.
        val listContent: LazyListScope.() -> Unit = remember(cmsNavigation, state, cmsInteraction) {
            {

                // A null title shows as an empty headline. The same fallback is passed to each
                // rendered item as its section title.
                item {
                    DynamicHero(
                        title = state.title ?: "",
                        imageUrl = state.image,
                    )
                    SpacerP2()
                }

                // The virtual manual quick action appears only when isVM is true, and clicking it
                // emits the OnOpenGuide navigation.
                if (state.isVM) {
                    item {
                        LamboQuickActionsList(
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                            title = TranslationProvider.translateString("virtual_manual_idp_discover"),
                            trailingIcon = com.dorrabex.qualaza.R.drawable.ic_arrow_right,
                            onClick = {
                                cmsNavigation(DynamicContentActions.Navigation.OnOpenGuide)
                            }

                        )
                        SpacerP1()
                    }
                }


                // With no CMS content the list ends after the hero and the optional quick action.
                val dynamicContent = state.cmsContent?.nonStickyContent() ?: emptyList()
                items(dynamicContent) { item ->
                    Column(
                        modifier = Modifier
                            .padding(horizontal = Tokens.paddings.p2),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // render reports whether it drew anything. The spacer is added only then,
                        // so an item that renders nothing leaves no gap.
                        val built = DynamicContentFactory.render(
                            item = item,
                            sectionTitle = state.title ?: "",
                            onInteraction = cmsInteraction,
                            onNavigation = cmsNavigation,
                        )
                        if (built) SpacerP2()
                    }
                }
            }
        }
        // Weight 1 gives the list all the height left over after the nav bar and the sticky
        // content, which keeps the sticky part at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            content = listContent
        )
        // Sticky content is drawn outside the scrolling list. It is skipped when cmsContent is
        // null or stickyContent returns null, and its render result is ignored, so no spacer
        // follows it.
        state.cmsContent?.stickyContent()?.let {
            DynamicContentFactory.render(
                item = it,
                sectionTitle = state.title ?: "",
                onInteraction = cmsInteraction,
                onNavigation = cmsNavigation,
            )
        }
    }

}

/**
 * The preview uses a default GenericCmsState and no-op callbacks.
 */
@Preview
@Composable
internal fun GenericCmsScreenRootPreview() {
    GenericCmsScreenRoot(
        state = GenericCmsState(),
        onNavigation = { },
        onInteraction = { },
        cmsNavigation = { },
        cmsInteraction = { }
    )
}
