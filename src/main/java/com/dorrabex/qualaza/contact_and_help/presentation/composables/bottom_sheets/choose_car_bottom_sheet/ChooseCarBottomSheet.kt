/*
 * Shows a bottom sheet that lists garage vehicles and returns the one the user taps. The sheet is
 * opened from a coroutine scope, and it gets a dismiss callback. The stateful root fills the view
 * model's state, either by loading the garage or by taking a list passed in, then collects that
 * state. A stateless content composable draws a header, a description and a scrollable row for
 * each car, and sends taps back as action values, which the root turns into the caller's
 * callbacks.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.icomoon.IcomoonIcon
import com.dorrabex.lamborghini_design_system.components.icomoon.IcomoonReadyIcons
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

import org.koin.compose.viewmodel.koinViewModel

/**
 * Opens the sheet as an extension on CoroutineScope, so callers need a scope to open it.
 * prefilledList and skipFilters pass straight through to the root; onCarClick receives the chosen
 * vehicle.
 */
@Suppress("CyclomaticComplexMethod")
fun CoroutineScope.chooseCarBottomSheet(
    prefilledList: List<GarageVehicle>? = null,
    skipFilters: Boolean = false,
    onCarClick: (GarageVehicle) -> Unit,
) {
    // Both callbacks call onDismiss first, so the sheet closes whether the user taps close or
    // picks a car. Only after that is the caller's onCarClick run with the car.
    bottomSheetDismissNoAction { onDismiss ->
        ChooseCarBottomSheetContentRoot(
            skipFilters = skipFilters,
            prefilledList = prefilledList,
            onCloseButtonClick = {
                onDismiss.invoke()
            },
            onCarClick = {
                onDismiss.invoke()
                onCarClick(it)
            },
        )
    }
}

/**
 * Gets its view model from Koin by default, and turns content actions into the two callbacks
 * passed in.
 */
@Suppress("LongMethod")
@Composable
private fun ChooseCarBottomSheetContentRoot(
    model: ChooseCarBottomSheetViewModel = koinViewModel(),
    skipFilters: Boolean = false,
    prefilledList: List<GarageVehicle>? = null,
    onCarClick: (GarageVehicle) -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below its active state,
    // so the list redraws only while the sheet can be seen.
    val state by model.chooseCarBottomSheetState.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once each time the root enters composition, not when its
    // arguments change later.
    LaunchedEffect(Unit) {
        // A null list and an empty list both lead to a garage load. For example, passing
        // emptyList() loads the garage with skipFilters rather than showing an empty sheet.
        if (prefilledList.isNullOrEmpty()) {
            model.loadGarage(skipFilters)
        } else {
            model.setPrefilledList(prefilledList)
        }
    }

    // The when is exhaustive over both action types, so adding a new action forces a branch here.
    ChooseCarBottomSheetContent(
        state = state,
        onAction = {
            when (it) {
                is ChooseCarBottomSheetActions.OnCarClick -> onCarClick(it.car)
                ChooseCarBottomSheetActions.OnCloseButtonClick -> onCloseButtonClick()
            }
        }
    )
}

/**
 * Preview with a default state in the dark theme; actions do nothing here.
 */
@Preview
@Composable
private fun ChooseCarBottomSheetContentPreview() {
    LamborghiniTheme(
        darkTheme = true
    ) {
        ChooseCarBottomSheetContent(
            state = ChooseCarBottomSheetState(),
            onAction = {
                when (it) {
                    is ChooseCarBottomSheetActions.OnCarClick -> Unit
                    ChooseCarBottomSheetActions.OnCloseButtonClick -> Unit
                }
            }
        )
    }
}

/**
 * Stateless: everything it draws comes from state, and every interaction leaves through onAction,
 * so it can be previewed or tested without the view model.
 */
@Suppress("LongMethod")
@Composable
internal fun ChooseCarBottomSheetContent(
    state: ChooseCarBottomSheetState,
    onAction: (ChooseCarBottomSheetActions) -> Unit,
) {
    // clip comes before background, so the fill is cut to the rounded top corners. The two padding
    // calls add up to top p5, bottom p3 and p3 on each side.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p3
            )
            .padding(
                horizontal = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take the remaining width, which keeps the close button
            // pinned to the end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("requests_filters_choose_car").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )
            Spacer8()
            IconButton(
                onClick = {
                    onAction(ChooseCarBottomSheetActions.OnCloseButtonClick)
                },
                content = {
                    IcomoonIcon(
                        icon = IcomoonReadyIcons.Buttonscross,
                        contentDescription = "Close Icon",
                        size = 24.dp
                    )
                }
            )
        }
        // Fixed description above the list; it does not scroll.
        Text(
            text = TranslationProvider.translateString("choose_car_bottom_sheet_desc"),
            style = Tokens.typography.body3.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
        )

        // Only this inner column scrolls, so the header and the description stay in view while the
        // car list scrolls.
        Column(
            modifier = Modifier.verticalScroll( rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start,
        ) {
            // Any missing field shows as "--". For example, a vehicle with no vin and a modelYear
            // of 2020 gets the subtitle "--\n2020", which draws as two lines.
            state.carsList.forEach { garageVehicle ->
                LamboQuickActionsList(
                    modifier = Modifier.fillMaxWidth(),
                    title = garageVehicle.modelTypeName ?: "--",
                    subtitle = (garageVehicle.vin
                        ?: "--") + "\n" + (garageVehicle.modelYear ?: "--"),
                    leadingImage = garageVehicle.lateralCarImage,
                    scale = ContentScale.Fit,
                    theme = ComponentTheme.LIGHT,
                    onClick = {
                        onAction(ChooseCarBottomSheetActions.OnCarClick(garageVehicle))
                    }
                )
            }
        }
    }
}
