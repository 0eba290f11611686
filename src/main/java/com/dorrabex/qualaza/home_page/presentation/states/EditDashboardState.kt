package com.dorrabex.qualaza.home_page.presentation.states

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import com.dorrabex.qualaza.home_page.presentation.models.WidgetConfigurationUI
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize

/**
 *  properties:
 *    `isLoading`: flag indicating whether the editor is loading data or is ready to be used.
 *
 *    `vehicleIdentifier`: string with the user's car VIN number.
 *
 *    `carImageUrl`: string with a link pointing to the car's image.
 *
 *    `carModel` object of the `CarModel` class which will store the details and model of the
 *    editable car.
 *
 *    `widgetConfiguration` object of the `WidgetConfiguration` class that contains all the
 *    information about the widget that is being customized, such as color and size.
 *
 *    `widgetsPlaceholdersList`: list that contains all the images and description of the widget
 *    carousel.
 *
 *    `customColorsList`: list with all colors used for widget customization.
 *
 *    `pagerState`: state of the widget carousel, one page per placeholder.
 *
 *    `shouldShowSaveButton`: flag indicating whether the save button should be displayed.
 */
@OptIn(ExperimentalFoundationApi::class)
data class EditDashboardState(
    val isLoading: Boolean = false,
    val vehicleIdentifier: String = "",
    val carImageUrl: String = "",
    val carModel: CarModel? = null,
    val widgetConfiguration: WidgetConfiguration? = WidgetConfiguration(0xFF626262, WidgetSize.S),
    val widgetsPlaceholdersList: List<WidgetConfigurationUI> = listOf(
        WidgetConfigurationUI(
            image = R.drawable.dashboard_widget_placeholder_l,
            description = TranslationProvider.translateString("widget_configuration_l_widget_desc"),
            size = WidgetSize.L
        ),
        WidgetConfigurationUI(
            image = R.drawable.dashboard_widget_placeholder_m,
            description = TranslationProvider.translateString("widget_configuration_m_widget_desc"),
            size = WidgetSize.M
        ),
        WidgetConfigurationUI(
            image = R.drawable.dashboard_widget_placeholder_s,
            description = TranslationProvider.translateString("widget_configuration_s_widget_desc"),
            size = WidgetSize.S
        )
    ),
    val customColorsList: List<Long> = emptyList(),
    val pagerState: PagerState = PagerState(pageCount = { widgetsPlaceholdersList.size }),
    val shouldShowSaveButton: Boolean = false,
)
