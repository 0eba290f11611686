/*
 * Renders a tabbed block of CMS-driven content: each tab of a TabsSection becomes a BeyondTabItem,
 * a TabBar shows those tabs, and only the selected tab's sections are drawn below it. The selected
 * tab id is the one piece of state; tapping a tab writes it, and recomposition then picks the
 * matching tab and renders its sections in order. Each section goes through
 * DynamicContentFactory.render with the same title, theme, audio state and callbacks.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.DemoVehicleSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.qualaza.home_page.domain.models.TabsSection
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Componente de tabulador para la sección Beyond que renderiza el contenido dinámico.
 * 
 * Este componente permite mostrar secciones dinámicas en un tabulador.
 *
 * @param tabs Datos de las pestañas con sus secciones dinámicas
 * @param sectionTitle Título de la sección
 * @param theme Tema visual (DARK por defecto)
 * @param currentPlayingAudioSectionId Id de la audio section que se está reproduciendo
 * @param onAudioPlaybackChange Callback para cambios de reproducción de audio
 * @param onInteraction Callback para manejar interacciones del usuario
 * @param onNavigation Callback para manejar navegación
 */
@Composable
fun BeyondTabSection(
    tabs: TabsSection,
    sectionTitle: String?,
    theme: ComponentTheme = ComponentTheme.DARK,
    currentPlayingAudioSectionId: Int? = null,
    onAudioPlaybackChange: ((audioSectionId: Int, isPlaying: Boolean) -> Unit)? = null,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit = {}
) {
    // The list is rebuilt on every recomposition. first() is called on it below, so the section
    // needs at least one tab or that call throws.
    val tabItems = createTabItems(tabs)
    // rememberSaveable keeps the chosen tab id across configuration changes. The starting value is
    // the first tab's id.
    var selectedItem by rememberSaveable { mutableStateOf(tabItems.first().id) }

    // The lookup is redone only when the selection or the tab list changes. If the saved id
    // matches no tab, for example after the CMS drops that tab, the first tab is shown instead.
    // With duplicate ids, the earliest matching tab wins.
    val currentContent = remember(selectedItem, tabItems) {
        tabItems.firstOrNull { it.id == selectedItem } ?: tabItems.first()
    }

    Column {
        // selectedTab is the resolved item, not the raw saved id, so the highlight stays
        // consistent with the content shown below.
        TabBar(
            selectedTab = currentContent,
            theme = theme
        ) {
            tabItems.forEach { tabItem ->
                tab(tabItem) {
                    // Writing the state triggers recomposition, which re-runs the lookup above and
                    // swaps the content.
                    selectedItem = tabItem.id
                }
            }
        }
        SpacerP3()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // Only the selected tab's sections are composed, and they keep the order the CMS gave
            // them. A tab whose sections were null maps to an empty list and shows nothing here.
            currentContent.content.forEach { section ->
                DynamicContentFactory.render(
                    item = section,
                    sectionTitle = sectionTitle,
                    theme = theme,
                    currentPlayingAudioSectionId = currentPlayingAudioSectionId,
                    onAudioPlaybackChange = onAudioPlaybackChange,
                    onInteraction = onInteraction,
                    onNavigation = onNavigation,
                )
            }
        }
    }
}

/**
 * Crea los elementos del tabulador desde las secciones de tab.
 */
private fun createTabItems(tabs: TabsSection): List<BeyondTabItem> {
    // A null tabs list yields an empty result. A null title becomes an empty label and null
    // sections become an empty list, so callers never see nulls.
    return buildList {
        tabs.tabs?.forEach { tab ->
            add(
                BeyondTabItem(
                    label = tab.title ?: "",
                    id = tab.id,
                    content = tab.sections ?: emptyList()
                )
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun BeyondTabSectionPreview() {
    // The preview uses a single tab holding one demo-vehicle section, and it relies on the default
    // DARK theme and the null audio state.
    BeyondTabSection(
        tabs = TabsSection(
            id = 1234, style = Section.IdpTimelineSectionStyle.BLACK,
            tabs = listOf(
                TabsSection.Tab(
                    id = "234",
                    title = "Title", listOf(
                        DemoVehicleSection(
                            id = 1234,
                            demoVehicle = DemoVehicleSection.DemoVehicle(
                                id = "234",
                                carLine = "line 1",
                                carModel = CarModel.REVUELTO,
                                modelYear = "2025",
                                images = emptyList()
                            )
                        )
                    )
                )
            )
        ),
        sectionTitle = "Section Title",
        onInteraction = {},
        onNavigation = {}
    )
}
