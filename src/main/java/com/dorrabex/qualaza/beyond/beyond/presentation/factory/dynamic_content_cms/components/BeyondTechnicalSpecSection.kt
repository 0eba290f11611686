/*
 * Renders a section of technical specifications as a scrollable tab bar with one tab per
 * specification, and shows the chosen tab's text below it. createTabItems builds the tabs, and a
 * remembered state holds the active one, which tab clicks replace. A tab whose label is exactly
 * "Technical" (any letter case) is parsed by getTechnicalSpecList into label/value rows for
 * TechnicalUI. Every other tab shows its description as HTML.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.text.HtmlCompat

import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.qualaza.home_page.domain.models.TechnicalSpecificationSection
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.tabs.ScrollableTabBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun BeyondTechnicalSpecSection(item: TechnicalSpecificationSection, theme: ComponentTheme = ComponentTheme.DARK) {
    // Tabs follow the order of the section's specification list.
    val items = createTabItems(item)
    if (items.isEmpty()) return
    // With no specification the section renders nothing. Keyed on the item, remember keeps the
    // chosen tab across recompositions until the item changes.
    val activeItem = remember(item) { mutableStateOf(items.first()) }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ScrollableTabBar(
            theme = theme,
            selectedTab = activeItem.value
        ) {
            // Each tab's click handler replaces the active item, which recomposes the content
            // below with that tab's specification.
            items.forEach { item ->
                tab(item) {
                    activeItem.value = item
                }
            }
        }

        SpacerP3()

        // The label must match the whole word: "technical" or "TECHNICAL" match, but "Technical
        // Specification 1" does not and goes to the HTML branch.
        if(activeItem.value.label.equals("Technical", ignoreCase = true)) {
            TechnicalUI(activeItem.value.content)
        } else {
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null description renders as empty text rather than being skipped.
                HtmlText(
                    text = activeItem.value.content.description ?: "",
                    style = Tokens.typography.body2.regular,
                    color = Tokens.colorSchemeThemed(theme).typography.text2
                )
            }
        }
    }
}

@Composable
private fun TechnicalUI(specification: TechnicalSpecificationSection.TechnicalSpecification) {
    // A null description parses to an empty list, so the column renders no rows.
    val technicalSpecList = getTechnicalSpecList(specification.description ?: "")
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        horizontalAlignment = Alignment.Start
    ) {
        // Each pair is destructured into the row's title and value, and every row draws a divider.
        technicalSpecList.forEach { (key, value) ->
            ListItemText(
                title = key,
                value = value,
                showDivider = true
            )
        }
    }
}

private fun getTechnicalSpecList(text: String): List<Pair<String, String>> {
    // Legacy mode turns block tags such as paragraphs into line breaks and decodes entities, so
    // the markup itself never reaches the split below.
    val cleanedInput = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    // Split the preprocessed text by newline
    val lines = cleanedInput.toString().trim().split("\n").map { it.trim() }
        .filter { it.isNotEmpty() }
    // Consecutive lines form label/value pairs; a trailing unpaired line is dropped
    val list = lines.chunked(2)
    // For example, "<p>Engine</p><p>V12</p><p>Power</p>" gives lines [Engine, V12, Power] and
    // chunks [[Engine, V12], [Power]], which map to the single pair (Engine, V12).
    return list.mapNotNull { chunk ->
        if (chunk.size == 2) {
            chunk[0] to chunk[1]
        } else {
            null
        }
    }
}

private fun createTabItems(item: TechnicalSpecificationSection): List<BeyondTechnicalSpecSectionTabItem> {
    val list = mutableListOf<BeyondTechnicalSpecSectionTabItem>()
    // A null specification list yields an empty list, which makes the section return without
    // drawing anything. A null title becomes an empty string.
    item.technicalSpecifications?.forEach {
        list.add(BeyondTechnicalSpecSectionTabItem(it.title ?: "", it))
    }
    return list
}

@Preview
@Composable
fun BeyondTechnicalSpecSectionPreview() {
    // Neither preview title equals "Technical", so both preview tabs show their plain description
    // through the HTML branch.
    BeyondTechnicalSpecSection(
        TechnicalSpecificationSection(
            0,
            Section.IdpTimelineSectionStyle.WHITE,
            technicalSpecifications = listOf(
                TechnicalSpecificationSection.TechnicalSpecification(
                    "1",
                    "Technical Specification 1",
                    null,
                    null,
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                ),
                TechnicalSpecificationSection.TechnicalSpecification(
                    "2",
                    "Technical Specification 2",
                    null,
                    null,
                    "Sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                )
            )
        )
    )
}
