package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.DetailType
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info.changeVehicleInfoBottomSheet
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Handles a click on the event bar: logs analytics, notifies the screen and opens the
// detail matching the warning event's type (a missing type is treated as an event).
private fun handleEventBarClick(
  state: HomePageScreenState,
  actionProvider: (HomePageActions) -> Unit,
  context: (HomePageActions) -> Unit,
  coroutineScope: CoroutineScope,
  forYouViewModel: ForYouViewModel,
  genericViewModel: GenericCmsViewModel
) {
    // A missing type falls back to EVENT, so a bar with no type still logs analytics and may open
    // an event detail.
    when (state.warningEventType ?: DetailType.EVENT) {
        DetailType.EVENT -> {
            // A blank id counts as absent. Analytics and OnEventBarClick still fire in that case;
            // only the navigation is skipped.
            val id = state.warningEventId?.takeIf { it.isNotBlank() }
            
            // Send analytics event
            if (state.isProspectDashboard) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.OpenEvent)
            } else {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.ShowPassCta)
            }
            
            // The screen is told about the click before any navigation is requested. Every branch
            // keeps this order.
            actionProvider(HomePageActions.Interaction.OnEventBarClick)
            
            // Navigate to the event detail
            id?.let {
                context(HomePageActions.Navigation.GoToEventDetail(it))
            }
        }

        DetailType.NEWS -> {
            // Handle News case
            val id = state.warningEventId?.takeIf { it.isNotBlank() }

            // Send analytics event for news click
            if (state.isProspectDashboard) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.OpenEvent)
            } else {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.ShowPassCta)
            }

            actionProvider(HomePageActions.Interaction.OnEventBarClick)
            id?.let {
                context(HomePageActions.Navigation.GoToNewsDetail(it))
            }
        }

        DetailType.CAR_MODEL -> {
            val modelType = state.warningEventModelType
            val modelYear = state.warningEventModelYear

            // Send analytics event for car model click
            if (state.isProspectDashboard) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.OpenEvent)
            } else {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.ShowPassCta)
            }

            actionProvider(HomePageActions.Interaction.OnEventBarClick)
            // Navigation needs a non-blank model type. The model year is passed on as it is, even
            // when null.
            if (!modelType.isNullOrBlank()) {
                context(HomePageActions.Navigation.GoToVehicleDetail(modelType, modelYear))
            }
        }

        DetailType.AD_HOC_CONTENT -> {
            val id = state.warningEventId?.takeIf { it.isNotBlank() }

            // Send analytics event for ad-hoc content click
            if (state.isProspectDashboard) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.OpenEvent)
            } else {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.ShowPassCta)
            }

            actionProvider(HomePageActions.Interaction.OnEventBarClick)

            // Ad-hoc content is loaded in a coroutine on the given scope, so this function returns
            // before loading ends. Navigation from that loader goes through the context callback,
            // not actionProvider.
            id?.let {
                coroutineScope.launch {
                    launchAdHocContent(
                        forYouViewModel = forYouViewModel,
                        id = it,
                        genericCmsViewModel = genericViewModel,
                        actionProvider = context
                    )
                }
            }
        }
    }
}
/**
 * onClick is optional. The row keeps its ripple even when onClick is null, and a click then does
 * nothing.
 */
@Composable
fun WidgetEvent(
    modifier: Modifier = Modifier,
    title: String,
    tagText: String? = null,
    type: DetailType? = null,
    icon: Int? = R.drawable.ic_calendar,
    onClick: (() -> Unit)? = null
) {
    // The clip comes before the background so the fill takes the rounded top corners. The
    // clickable comes before the padding so the ripple and the touch area cover the padded row.
    Row(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.accent)
            .clickableRippleEffects { onClick?.invoke() }
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p2,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tag and the trailing icon are only shown for events
        if (type == DetailType.EVENT) {
            // With the default null type, neither the tag nor the icon is drawn, even though the
            // icon defaults to the calendar drawable.
            tagText?.let { label ->
                LamboTagSmall(
                    label = label
                )
            }
        }
        // This spacer is always added, so the title is indented even when no tag is shown.
        Spacer16()
        Text(
            text = title,
            modifier = Modifier,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
            style = Tokens.typography.label1.bold,
        )
        // Fills the remaining width, pushing the icon to the trailing edge.
        SpacerMax()
        if (type == DetailType.EVENT) {
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
                )
            }
        }

    }
}

@Preview(showBackground = true)
@Composable
fun WidgetEventPreview() {
    WidgetEvent(
        title = "Exclusive Event: Lamborghini Experience",
        tagText = "exclusive_event",
        onClick = {},
        type = DetailType.EVENT,
        icon = R.drawable.ic_calendar,
    )
}

/**
 * The bottom sheet is launched on the receiver scope. onEdited gets the new plate only after a
 * successful update.
 */
private fun CoroutineScope.handleEditLicensePlate(
    vin: String?,
    currentPlate: String? = null,
    onEdited: (String) -> Unit
) {
    // The sheet takes non-null values, so a missing VIN or current plate is passed as an empty
    // string.
    changeVehicleInfoBottomSheet(
        scope = this,
        vin = vin ?: "",
        logEvent = "homepage",
        body = UpdateVehicleInfoRequestBody(licensePlate = currentPlate ?: ""),
        onSuccess = { newLicensePlate ->
            onEdited(newLicensePlate)
        },
        onError = {
            errorBottomSheet(
                headline = TranslationProvider.translateString("something_went_wrong"),
                description = TranslationProvider.translateString("please_try_again"),
                primaryCtaMessage = TranslationProvider.translateString("ok")
            )
        }
    )
}
