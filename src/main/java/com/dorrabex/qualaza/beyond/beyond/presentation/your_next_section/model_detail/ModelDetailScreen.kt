/*
 * Renders a vehicle model's detail page with Compose. The root composable collects the view
 * model's state, builds an interaction handler from it, and passes both to a stateless screen.
 * That screen stacks a navigation bar above a weighted, scrolling list. The list shows a hero,
 * emissions and consumption, a row of performance figures, an optional subtitle, CMS sections, a
 * loading spinner and a like widget. A sticky CMS section is drawn after the list in the same
 * column. Data flows down from the state, and user actions go back up through the navigation,
 * interaction and like callbacks.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.nonStickyContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.stickyContent
import com.dorrabex.qualaza.beyond.beyond.presentation.composables.DynamicHero
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.LikedContentWidget
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.nullIfEmpty
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.common.SpacerP7
import com.dorrabex.lamborghini_design_system.components.emissions_and_consumptions.EmissionsAndConsumptionsElement
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Connects the view model to the stateless screen. It supplies the like-success flow and the like
 * callback so that `ModelDetailScreen` stays usable without a view model.
 */
@Composable
fun ModelDetailScreenRoot(
    viewModel: ModelDetailViewModel,
    accessoriesViewModel: RequestAccessoriesViewModel,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
) {
    // `collectAsState` recomposes this function on every new state, so everything below reads the
    // latest model detail and model year.
    val uiState by viewModel.state.collectAsState()

    LaunchedEffect(Unit) {

    }

    // The handler is rebuilt on every recomposition without `remember`, so its accessories
    // information always matches the current state. While `modelDetail` is null, the title and
    // description are empty strings and the image, car line and model type are null.
    val interactionHandler =
        DynamicContentInteractionHandler
            .Builder()
            .setOnNavigationListener(onNavigation)
            .setAccessoriesViewModel(accessoriesViewModel)
            .setAccessoriesInformation(
                uiState.modelDetail?.title.orEmpty(),
                uiState.modelDetail?.description.orEmpty(),
                uiState.modelDetail?.image,
                uiState.modelDetail?.carLine,
                uiState.modelDetail?.modelType?.value,
                uiState.modelYear,
            ).build()

    // `feedbackApiChannel` becomes the flow the like widget listens to for a successful like, and
    // `onLikeContent` forwards the like toggle to the view model.
    ModelDetailScreen(
        state = uiState,
        onInteraction = interactionHandler,
        onNavigation = onNavigation,
        onSuccessLikeFlow = viewModel.feedbackApiChannel,
        onLikeContent = viewModel::onLikeContent,
    )
}

/**
 * Stateless screen driven only by `state` and callbacks. The defaulted like parameters let
 * previews call it with just state and two lambdas.
 */
@Composable
fun ModelDetailScreen(
    state: ModelDetailState,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    onSuccessLikeFlow: Flow<Unit> = emptyFlow(),
    onLikeContent: (Boolean) -> Unit = {},
) {
    // The dark theme's colour is used regardless of the system theme, matching the other
    // dark-token colours throughout the file.
    val backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back icon sends `GoBack`, and the title stays empty until `modelDetail` is loaded.
        LamboNavBar {
            startItems {
                backIcon { onNavigation(DynamicContentActions.Navigation.GoBack) }
                defaultTitle(state.modelDetail?.title.orEmpty())
            }
        }

        // The enclosing `ColumnScope` is passed down so that the list can take `weight(1f)` and
        // fill the height left under the navigation bar.
        ScrollableContent(
            columnScope = this,
            state = state,
            onInteraction = onInteraction,
            onNavigation = onNavigation,
            onSuccessLikeFlow = onSuccessLikeFlow,
            onLikeContent = onLikeContent,
        )
    }
}

/**
 * Emits two children into the caller's column: the weighted `LazyColumn`, then the sticky section
 * if there is one. Because the list takes all remaining weight, the sticky section stays fixed
 * below it and does not scroll.
 */
@Composable
private fun ScrollableContent(
    columnScope: ColumnScope,
    state: ModelDetailState,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    onSuccessLikeFlow: Flow<Unit>,
    onLikeContent: (Boolean) -> Unit,
) {

    var alreadyProcessedScrollIndex by remember { mutableStateOf<Int?>(null) }

    // `weight` is only available on a `ColumnScope` receiver, which is why the modifier is built
    // inside `columnScope.run`. Scrolling is disabled while loading.
    LazyColumn(
        modifier =
            columnScope.run {
                Modifier.weight(
                    weight = 1f,
                )
            },
        userScrollEnabled = !state.isLoading,
    ) {
        // The hero is emitted in every state, including loading, so the top image shows before the
        // details arrive.
        item {
            DynamicHero(
                title = state.modelDetail?.title.orEmpty(),
                imageUrl = state.modelDetail?.image,
                imageScale = ContentScale.FillWidth,
                logoImage = state.modelDetail?.carFamilyImageUrl,
                carImageHorizontalPadding = 2.dp,
            )
            // `SpacerP2` is called with the column scope as its receiver.
            with(columnScope) { SpacerP2() }
        }
        // All detail content, including emissions, statistics and subtitle, is held back until
        // loading finishes.
        if (!state.isLoading) {
            item {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A range string is built only when min, max and unit are all non-null. For
                    // example, min 300, max 350 and unit "g/km" give "300 - 350 g/km". Any missing
                    // part, or missing emission data, yields null.
                    val emissions =
                        state.modelDetail
                            ?.emissionData
                            ?.emissions
                            .takeIf { state.modelDetail?.emissionData != null && state.modelDetail.emissionData?.emissions != null }
                            .let { emissions ->
                                if (emissions?.min != null && emissions.max != null && emissions.unit != null) {
                                    "${emissions.min} - ${emissions.max} ${emissions.unit}"
                                } else {
                                    null
                                }
                            }
                    // Built the same way as emissions from the consumption data, for example min
                    // 14, max 16 and unit "l/100km" give "14 - 16 l/100km".
                    val consumptions =
                        state.modelDetail
                            ?.emissionData
                            ?.consumption
                            .takeIf { state.modelDetail?.emissionData != null && state.modelDetail.emissionData?.consumption != null }
                            .let { consumption ->
                                if (consumption?.min != null && consumption.max != null && consumption.unit != null) {
                                    "${consumption.min} - ${consumption.max} ${consumption.unit}"
                                } else {
                                    null
                                }
                            }
                    // The combined element is shown only when both strings exist. If either is
                    // missing, only a small spacer is drawn, so a lone emissions value is never
                    // shown.
                    if (emissions.isNullOrEmpty() || consumptions.isNullOrEmpty()) {
                        SpacerP2()
                    } else {
                        EmissionsAndConsumptionsElement(
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                            emission = emissions,
                            consumption = consumptions,
                        )
                        SpacerP5()
                    }

                    // `subtitleChecked` controls both the spacer and the subtitle text below, so
                    // both appear together or not at all.
                    val subtitleChecked = state.modelDetail?.subtitle?.nullIfEmpty()
                    // Numeric fields are turned into strings here, and a null field stays null so
                    // the section can hide that figure. The measurement system defaults to
                    // `INTERNATIONAL` when the state has none.
                    CarStatisticsSection(
                        power = state.modelDetail?.power?.toString(),
                        powerUnit = state.modelDetail?.powerUnitOfMeasure,
                        maxSpeed = state.modelDetail?.maxSpeed?.toString(),
                        maxSpeedUnit = state.modelDetail?.maxSpeedUnitOfMeasure,
                        secondsTo100kmh = state.modelDetail?.secondsTo100kmh?.toString(),
                        lengthMeasurementSystem = state.measurementSystem ?: MeasurementSystem.INTERNATIONAL,
                    )
                    if (subtitleChecked != null) {
                        SpacerP7()
                    }

                    if (subtitleChecked != null) {
                        Text(
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                            text = subtitleChecked,
                            style = Tokens.typography.h6,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        )
                    }

                    // A trailing spacer separates this block from the CMS sections in every case.
                    SpacerP7()
                }
            }
        }
        if (!state.isLoading) {
            // With no sections, the list is empty and no CMS items are emitted.
            val nonStickyContent =
                state.modelDetail
                    ?.sections
                    ?.nonStickyContent() ?: listOf()
            // Each non-sticky section becomes its own lazy item, rendered by the factory with the
            // model title as its section title.
            items(count = nonStickyContent.size) { index ->
                val item = nonStickyContent[index]

                DynamicContentFactory.render(
                    item = item,
                    sectionTitle = state.modelDetail?.title.orEmpty(),
                    onInteraction = onInteraction,
                    onNavigation = onNavigation,
                )
            }
        }
        // The spinner is an item inside the list, not an overlay, and it appears only in the
        // loading state, after the hero.
        if (state.isLoading) {
            item {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }

        // The like widget is always the last list item, even while loading.
        item {
            LikedContentWidget(
                contentLiked = state.contentLiked,
                onGoToProfile = { onNavigation(DynamicContentActions.Navigation.GoToProfile) },
                onLikeContent = onLikeContent,
                onSuccessFlow = onSuccessLikeFlow,
            )
        }
    }

    // The sticky section is rendered outside the `LazyColumn`, so it is not part of the scrolled
    // content.
    val stickyContent = state.modelDetail?.sections?.stickyContent()

    // No sticky content means nothing is drawn below the list.
    if (stickyContent != null) {
        DynamicContentFactory.render(
            item = stickyContent,
            sectionTitle = state.modelDetail?.title.orEmpty(),
            onInteraction = onInteraction,
            onNavigation = onNavigation,
        )
    }
}

/**
 * Lays out up to three figures in an evenly spaced row. Each figure appears only when its value is
 * non-blank, and a 1dp by 100dp divider goes between visible figures only. For example, power
 * "800", no max speed and seconds "5.2" give power, a divider, then seconds.
 */
@Composable
fun CarStatisticsSection(
    power: String?,
    powerUnit: String?,
    maxSpeed: String?,
    maxSpeedUnit: String?,
    secondsTo100kmh: String?,
    lengthMeasurementSystem: MeasurementSystem,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // After power, a divider is added only if at least one later figure will appear, which
        // prevents a trailing divider.
        if (power.isNullOrBlank().not()) {
            CarStatisticItem(
                title = TranslationProvider.translateString("tech_spec_card_technical_specifications_power"),
                value = power.orEmpty(),
                unit = powerUnit.orEmpty(),
            )
            if (maxSpeed.isNullOrBlank().not() || secondsTo100kmh.isNullOrBlank().not()) {
                Box(
                    modifier =
                        Modifier
                            .width(1.dp)
                            .height(100.dp)
                            .background(
                                Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke3,
                            ),
                )
            }
        }

        // The max-speed divider depends only on the seconds figure, because it is the only figure
        // that can follow.
        if (!maxSpeed.isNullOrBlank()) {
            CarStatisticItem(
                title = TranslationProvider.translateString("tech_spec_card_technical_specifications_max_speed"),
                value = maxSpeed,
                unit = maxSpeedUnit.orEmpty(),
            )
            if (!secondsTo100kmh.isNullOrBlank()) {
                Box(
                    modifier =
                        Modifier
                            .width(1.dp)
                            .height(100.dp)
                            .background(
                                Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke3,
                            ),
                )
            }
        }

        // Only the label changes with the measurement system, choosing between 0–100 km/h and 0–60
        // mph. The value itself is shown exactly as passed.
        if (!secondsTo100kmh.isNullOrBlank()) {
            val secondsToTags =
                if (lengthMeasurementSystem == MeasurementSystem.INTERNATIONAL) {
                    TranslationProvider.translateString("seconds_to_100_kmh")
                } else {
                    TranslationProvider.translateString("seconds_to_60_mph")
                }
            // The title joins the translated label and the speed unit, separated by a space, using
            // the `VERY_HIGH` precision units.
            val unitsKey = "$secondsToTags ${lengthMeasurementSystem.units(Precision.VERY_HIGH).speed}"
            // The unit shown is the first character of the time unit, uppercased. If the time unit
            // string is empty, the result is also empty.
            val timeTag = lengthMeasurementSystem.units(Precision.VERY_HIGH).time.take(1).uppercase()
            CarStatisticItem(
                title = unitsKey,
                value = secondsTo100kmh,
                unit = timeTag,
            )
        }
    }
}

/**
 * A centred column with a label on top, a large value, and a unit underneath. The label is held to
 * one line and ellipsized so long translations cannot push the row out of shape.
 */
@Composable
private fun CarStatisticItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    unit: String,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = Tokens.typography.label1.regular,
            color =
                Tokens
                    .colorSchemeThemed(ComponentTheme.DARK)
                    .typography
                    .text5,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Keeps a fixed gap between the label and the value.
        Spacer8()
        Text(
            text = value,
            style = Tokens.typography.display4,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        Text(
            text = unit,
            style = Tokens.typography.label1.regular,
            color =
                Tokens
                    .colorSchemeThemed(ComponentTheme.DARK)
                    .typography
                    .label2,
        )
    }
}

/**
 * Previews the statistics row on black with all three figures present, so both dividers are
 * visible.
 */
@PreviewAllDevices
@Composable
fun CarSpecsPreview() {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CarStatisticsSection(
            power = "800",
            powerUnit = "CV",
            maxSpeed = "312",
            maxSpeedUnit = "km/h",
            secondsTo100kmh = "5.2",
            lengthMeasurementSystem = MeasurementSystem.INTERNATIONAL,
        )
    }
}

/**
 * Renders the full screen from a default `ModelDetailState` with no-op callbacks and the defaulted
 * like parameters.
 */
@Composable
private fun ModelDetailScreenPreview() {
    val state = ModelDetailState()
    ModelDetailScreen(
        state = state,
        onInteraction = {},
        onNavigation = {},
    )
}
