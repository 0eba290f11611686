/*
 * Holds the UI state for a car model list screen and derives the tab bar, the visible models and
 * the tag choices from it. Tabs and tags come from carFamilies. Listed items come from
 * carCatalogue and are matched to them by family name, ignoring case. getListForCurrentTab narrows
 * items in a fixed chain: tab family, title search, selected tags, then production-year overlap.
 * As a data class, the state changes through copies with new values.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogue
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.vehicle_information.domain.models.CarFamiliesCarCatalogue
import java.util.Date
import technology.cariad.cat.utility.extensions.toLocalDate

/**
 * Defaults start in loading with the "all_models" tab selected, which every filter here treats as
 * no family restriction.
 */
data class AllModelsListState(
    val isLoading: Boolean = true,
    val searchText: String = "",
    val carCatalogue: CarCatalogue? = null,
    val carFamilies: CarFamiliesCarCatalogue? = null,
    val currentTabSelected: AllModelTabItem = AllModelTabItem(
        label = TranslationProvider.translateString("available_services_all"),
        carFamily = "all_models"
    ),
    val currentFilteredTag: List<Tag>? = null,
    val modelDateFromFilter: Date? = null,
    val modelDateToFilter: Date? = null
) {
    fun getTabItems(): List<AllModelTabItem> {
        val allModelsItem = AllModelTabItem(TranslationProvider.translateString("available_services_all"), carFamily = "all_models")
        val tabList: MutableList<AllModelTabItem> = with(mutableListOf(allModelsItem)) {
            carFamilies?.items?.filter { it.carFamily.isNotBlank()}?.forEach{
                add(AllModelTabItem(it.carFamily, carFamily = it.carFamily))
            }
            // The "All" tab is seeded first, so distinctBy, which keeps the first occurrence,
            // leaves it at index 0. Families that differ only by case, e.g. "Golf" and "golf",
            // collapse to the first one seen.
            distinctBy { item -> item.carFamily.lowercase() }.toMutableList()
        }

        return tabList
    }

    fun getListForCurrentTab(): List<CarCatalogueItem> {
        val list = carCatalogue?.items ?: emptyList()
        val filteredByTab = list.filter { item ->
            currentTabSelected.carFamily == "all_models" || item.carFamily.equals(currentTabSelected.carFamily, ignoreCase = true)
        }
        // An empty searchText keeps every title, since contains("") is true.
        val filteredBySearchText = filteredByTab.filter { it.modelTitle.contains(searchText, ignoreCase = true) }
        val filteredByCurrentFilteredTag = filteredBySearchText.filter {
            // A null or empty tag list skips this step. Otherwise an item passes when its family
            // equals any tag's defaultText, ignoring case.
            currentFilteredTag.isNullOrEmpty() || currentFilteredTag.any { tag ->
                it.carFamily.equals(
                    tag.defaultText ?: "",
                    ignoreCase = true
                )
            }
        }
        return filteredByCurrentFilteredTag.filter { item ->
            matchesProductionRangeFilter(
                producedSince = item.producedSince,
                producedUntil = item.producedUntil,
                filterFromDate = modelDateFromFilter,
                filterToDate = modelDateToFilter
            )
        }
    }

    fun getTagListForCurrentTab(): List<Tag> {
        // Under "all_models" every non-blank family yields a tag; otherwise only the selected
        // family does.
        val list = carFamilies?.items?.filter {
            it.carFamily.isNotBlank() &&
                    (currentTabSelected.carFamily == "all_models" || it.carFamily.equals(currentTabSelected.carFamily, ignoreCase = true))
        }.orEmpty()
        return with(list.map {
            Tag(key = it.carFamily, defaultText = it.carFamily)
        }.toMutableList()) {
            // Unlike the tabs, this dedupe on key is case-sensitive.
            distinctBy { it.key }.toMutableList()
        }
    }

    fun isFilterApplied(): Boolean {
        // searchText and the selected tab are not counted as applied filters.
        return modelDateFromFilter != null || modelDateToFilter != null || !currentFilteredTag.isNullOrEmpty()
    }

    // True when the model's production years overlap the filter's year range
    private fun matchesProductionRangeFilter(
        producedSince: String?,
        producedUntil: String?,
        filterFromDate: Date?,
        filterToDate: Date?
    ): Boolean {
        if (filterFromDate == null && filterToDate == null) {
            return true
        }

        // Once any date bound is set, a model with no parseable start year is excluded, and a
        // missing end year counts as open-ended.
        val modelStartYear = parseYearOrNull(producedSince) ?: return false
        val modelEndYear = parseYearOrNull(producedUntil) ?: Int.MAX_VALUE
        val filterFromYear = filterFromDate?.toLocalDate()?.year ?: Int.MIN_VALUE
        // A missing bound widens to an open end. For example, a 2015–2019 model with the filter
        // from 2018 and no end gives 2015 <= MAX and 2019 >= 2018, so it matches.
        val filterToYear = filterToDate?.toLocalDate()?.year ?: Int.MAX_VALUE

        return modelStartYear <= filterToYear && modelEndYear >= filterFromYear
    }

    private fun parseYearOrNull(value: String?): Int? {
        // Surrounding whitespace is trimmed, so " 2015 " parses, while non-numeric text gives
        // null.
        return value?.trim()?.toIntOrNull()
    }

    private fun parseYearOrMin(value: String?): Int {
        return parseYearOrNull(value) ?: Int.MIN_VALUE
    }
}
