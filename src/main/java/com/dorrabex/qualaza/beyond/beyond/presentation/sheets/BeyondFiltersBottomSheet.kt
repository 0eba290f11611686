/*
 * Builds a bottom sheet where the user picks category tags and an optional from/to date range,
 * then hands the choice back through a callback. The CoroutineScope extension opens the sheet,
 * sorts the tags and wraps the apply callback so that applying also closes the sheet. The root
 * composable sends one screen-view event for the flow. The inner composable holds the tag
 * selection and both dates, seeded from the values passed in, and renders chips, date fields and
 * the apply and remove buttons. ChipList draws the tags as selectable chips that wrap across rows.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DatePrecision
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope

/**
 * Opens the filter sheet. The default labels are translated each time the function is called, and
 * passing null for a label hides that date field. Tags are sorted by defaultText before display;
 * tags with a null defaultText sort first.
 */
fun CoroutineScope.beyondFiltersBottomSheet(
    flow: String? = null,
    tagList: List<Tag>,
    filteredTagList: List<Tag>? = null,
    precision: DatePrecision = DatePrecision.DAY_MONTH_YEAR,
    selectDateFromText: String? = TranslationProvider.translateString("date_filter_modal_from"),
    selectDateToText: String? = TranslationProvider.translateString("date_filter_modal_to"),
    selectedDateFrom: Date? = null,
    selectedDateTo: Date? = null,
    onApplyFilter: (List<Tag>, Date?, Date?) -> Unit,
) {
    // The lambda's argument is used as the close action. It is called right after onApplyFilter,
    // so the caller receives the filters before the sheet goes away. It is also passed on as
    // onClosed for the close icon.
    bottomSheetDismissNoAction {
        BeyondFiltersBottomSheetRoot(
            flow = flow,
            tagList = tagList.sortedBy { it.defaultText },
            filteredTagList = filteredTagList,
            precision = precision,
            selectDateFromText = selectDateFromText,
            selectDateToText = selectDateToText,
            selectedDateFrom = selectedDateFrom,
            selectedDateTo = selectedDateTo,
            onApplyFilter = { tags, from, to ->
                onApplyFilter(tags, from, to)
                it.invoke()
            },
            onClosed = it
        )
    }
}


/**
 * Sends the analytics screen view, then delegates all rendering and state to
 * BeyondFiltersBottomSheet.
 */
@Composable
private fun BeyondFiltersBottomSheetRoot(
    flow: String?,
    tagList: List<Tag>,
    onApplyFilter: (List<Tag>, Date?, Date?) -> Unit,
    filteredTagList: List<Tag>? = null,
    precision: DatePrecision,
    selectDateFromText: String? = null,
    selectDateToText: String? = null,
    selectedDateFrom: Date? = null,
    selectedDateTo: Date? = null,
    onClosed: () -> Unit,
) {

    // Keyed on Unit, so the screen view is sent once when the sheet enters composition and not on
    // every recomposition. Only "news" and "events" send anything; null or any other flow value
    // sends no event.
    LaunchedEffect(Unit) {

        if (flow == "news") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.News.Screen.FiltersPage)
        } else if (flow == "events") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Events.Screen.FiltersPage)
        }
    }
    BeyondFiltersBottomSheet(
        flow = flow,
        tagList = tagList,
        filteredTagList = filteredTagList,
        precision = precision,
        selectDateFromText = selectDateFromText,
        selectDateToText = selectDateToText,
        selectedDateFrom = selectedDateFrom,
        selectedDateTo = selectedDateTo,
        onApplyFilter = onApplyFilter,
        onClosed = onClosed
    )
}

/**
 * Holds the editable filter state and draws the sheet. Both buttons report through onApplyFilter,
 * and onClosed is used only by the close icon.
 */
@Composable
private fun BeyondFiltersBottomSheet(
    flow: String?,
    tagList: List<Tag>,
    onApplyFilter: (List<Tag>, Date?, Date?) -> Unit,
    filteredTagList: List<Tag>? = null,
    precision: DatePrecision = DatePrecision.DAY_MONTH_YEAR,
    selectDateFromText: String? = null,
    selectDateToText: String? = null,
    selectedDateFrom: Date? = null,
    selectedDateTo: Date? = null,
    onClosed: () -> Unit,
) {
    // None of these remember calls has keys, so the state is captured from the parameters on first
    // composition. Later changes to filteredTagList or the initial dates do not reset what the
    // user has edited. A null filteredTagList starts as an empty selection.
    val selectedFilters = remember { mutableStateOf(filteredTagList ?: listOf()) }
    val dateFrom = remember { mutableStateOf(selectedDateFrom) }
    val dateTo = remember { mutableStateOf(selectedDateTo) }
    val isLoadMore = remember { mutableStateOf(false) }
    // The display pattern follows the picker precision, so YEAR shows only the year and YEAR_MONTH
    // shows month and year. This keeps the text field as coarse as the value the picker can
    // produce.
    val pattern = when (precision) {
        DatePrecision.YEAR -> DatePattern.yyyy
        DatePrecision.YEAR_MONTH -> DatePattern.MM_yyyy
        DatePrecision.DAY_MONTH_YEAR -> DatePattern.MMMM_dd_yyyy
    }

    // The from-picker opens at the currently chosen to-date when there is one, and at today
    // otherwise. It sets only dateFrom and leaves dateTo untouched.
    val fromDatePickerLauncher = rememberDatePickerLauncher(
        preselectedDate = dateTo.value ?: Date(),
        precision = precision,
        onDateSelected = { newDate ->
            dateFrom.value = newDate
        }
    )

    // startDate reads dateFrom on every recomposition, so the to-picker is bounded by the latest
    // from-date. Clearing the from-date passes null.
    val toDatePickerLauncher = rememberDatePickerLauncher(
        preselectedDate = Date(),
        precision = precision,
        startDate = dateFrom.value,
        onDateSelected = { newDate ->
            dateTo.value = newDate
        }
    )

    // All colours come from the LIGHT component theme, so the sheet looks the same whatever theme
    // the app is using.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the title take the remaining width, which pushes the close icon to
            // the end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("beyond_filters_modal_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            Spacer8()
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                modifier = Modifier.clickableNoEffect { onClosed() }
            )
        }
        Spacer24()
        Text(
            text = TranslationProvider.translateString("beyond_filters_modal_desc_news"),
            style = Tokens.typography.body2.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
        )
        SpacerP3()
        // The heading is drawn only when tags exist. ChipList is still composed with an empty list
        // and then shows no chips.
        if (tagList.isNotEmpty()) {
            Text(
                text = TranslationProvider.translateString("beyond_filters_modal_category").uppercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
            )
        }
        SpacerP2()
        // weight with fill = false lets the chip area shrink and scroll when the sheet runs out of
        // height, without stretching it when there is room.
        ChipList(
            modifier = Modifier
                .weight(weight = 1f, fill = false)
                .verticalScroll(rememberScrollState()),
            // Only the first 9 tags are shown until the list is expanded
            items = if (isLoadMore.value) tagList else tagList.take(9),
            selectedItems = selectedFilters.value,
            onItemClick = { tag ->
                selectedFilters.value = if (selectedFilters.value.contains(tag)) {
                    // contains and minus use Tag's equals. minus removes only the first equal
                    // element, and a newly selected tag is appended at the end, so the list keeps
                    // the order of selection.
                    selectedFilters.value - tag
                } else {
                    selectedFilters.value + tag
                }
            },
        )
        // The toggle appears only above 9 tags. With 10 tags, 9 chips are shown until the link is
        // tapped. With exactly 9, every chip is already visible and there is no link.
        if (tagList.size > 9) {
            SpacerP2()
            Text(
                modifier = Modifier.clickableNoEffect {
                    // Flipping the flag both expands or collapses the chips and switches the link
                    // text between the load_more and load_less keys.
                    isLoadMore.value = !isLoadMore.value
                },
                text = TranslationProvider.translateString(if (isLoadMore.value) "load_less" else "load_more"),
                style = Tokens.typography.link2,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.accent.active,
            )
        }
        SpacerP4()
        Text(
            text = TranslationProvider.translateString("beyond_filters_modal_select_period").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
        )
        SpacerP2()
        // The field is read-only, so the date can change only through the picker or the clear
        // icon. An empty field shows the calendar icon, which opens the picker. A filled field
        // shows the close icon, which clears the date instead.
        selectDateFromText?.let {
            LamboTextField(
                value = dateFrom.value?.let { date -> DateUtils.format(date, pattern) } ?: "",
                label = it,
                trailingIcon = if (dateFrom.value == null) R.drawable.ic_calendar else R.drawable.ic_close,
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                readOnly = true,
                onClick = { fromDatePickerLauncher() },
                onTrailingIconClick = {
                    if (dateFrom.value != null) {
                        // Clearing the from-date does not clear the to-date; each end of the range
                        // is independent.
                        dateFrom.value = null
                    } else {
                        fromDatePickerLauncher()
                    }
                },
            )
        }
        // The spacer sits inside let, so no gap is left when the to-field is hidden by a null
        // label.
        selectDateToText?.let {
            SpacerP1()
            LamboTextField(
                value = dateTo.value?.let { date -> DateUtils.format(date, pattern) } ?: "",
                label = it,
                trailingIcon = if (dateTo.value == null) R.drawable.ic_calendar else R.drawable.ic_close,
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                readOnly = true,
                onClick = { toDatePickerLauncher() },
                onTrailingIconClick = {
                    if (dateTo.value != null) {
                        dateTo.value = null
                    } else {
                        toDatePickerLauncher()
                    }
                },
            )
        }
        SpacerP3()
        // Applying sends the flow's analytics event and passes the current tags and dates. Closing
        // happens in the wrapper built by beyondFiltersBottomSheet, not here.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("beyond_apply_filters").uppercase(),
            // Enabled when the tag selection changed or a date filter differs from the initial state
            enabled = if (selectedFilters.value != filteredTagList && (selectedFilters.value.isNotEmpty() || filteredTagList?.isEmpty() == false)) {
                // Worked case: the sheet opened with filteredTagList null and the user selects tag
                // A. [A] differs from null and is non-empty, so the button is enabled. If the
                // sheet opened with [A] and A is deselected, [] differs from [A] and the initial
                // list is non-empty, so the button is still enabled. If it opened with null and
                // nothing is selected, the tag test fails and only the dates decide.
                true
            } else {
                // Each date enables the button only when it differs from the one the sheet
                // opened with, including when it was cleared.
                dateFrom.value != selectedDateFrom || dateTo.value != selectedDateTo
            },
            theme = ComponentTheme.LIGHT,
            onClick = {
                if (flow == "news") {
                    AnalyticsHelper.sendEvent(AnalyticsValues.News.Event.ApplyFilter)
                } else if (flow == "events") {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.ApplyFilter)
                }
                onApplyFilter(selectedFilters.value, dateFrom.value, dateTo.value)
            },
        )
        SpacerP1()
        // Enabled while any tag or date is set. The click resets all three values and then applies
        // the empty filter at once, so the caller gets an empty list and two null dates, and the
        // wrapper closes the sheet.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("beyond_remove_filters").uppercase(),
            enabled = selectedFilters.value.isNotEmpty() || dateFrom.value != null || dateTo.value != null,
            theme = ComponentTheme.LIGHT,
            onClick = {
                if (flow == "news") {
                    AnalyticsHelper.sendEvent(AnalyticsValues.News.Event.RemoveFilters)
                } else if (flow == "events") {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.RemoveFilters)
                }
                selectedFilters.value = listOf()
                dateFrom.value = null
                dateTo.value = null
                onApplyFilter(selectedFilters.value, dateFrom.value, dateTo.value)
            },
        )
        SpacerP3()
    }
}

/**
 * Draws one selectable chip per tag. It keeps no state of its own; the caller owns both the
 * selection list and how a click changes it.
 */
@Composable
fun ChipList(
    modifier: Modifier = Modifier,
    items: List<Tag>,
    selectedItems: List<Tag>,
    onItemClick: (tag: Tag) -> Unit,
) {
    // maxItemsInEachRow is unbounded, so rows break only when the available width runs out.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // A tag with a null defaultText shows an empty label. Selection is decided with contains,
        // so tags that are equal under Tag's equals show the same selected state.
        items.forEach { tag ->
            LamboChip(
                text = tag.defaultText ?: "",
                selected = selectedItems.contains(tag),
                onClick = { onItemClick(tag) }
            )
        }
    }
}


/**
 * Renders the sheet directly, skipping the analytics root, with a repeated list of test tags
 * longer than 9, so the load more link is shown.
 */
@Composable
private fun BeyondFiltersBottomSheetPreview() {
    val list: List<Tag> = listOf(
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        )
        ,
        Tag(
            key = "test1",
            defaultText = "test1"
        )
        ,
        Tag(
            key = "test2",
            defaultText = "test2"
        )
        ,
        Tag(
            key = "test3",
            defaultText = "test3"
        ),
    )
    // The empty flow sends no analytics events. Only a from-label is given, so the to-field stays
    // hidden and the precision defaults to day, month and year.
    BeyondFiltersBottomSheet(
        flow = "",
        tagList = list,
        onApplyFilter = { tags, dateFrom, dateTo -> },
        selectDateFromText = "production year",
        onClosed = { },
    )
}
