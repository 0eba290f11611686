/*
 * Shows the notifications hub, with three tabs for all, vehicle and services, and experiences
 * notifications. The view model's state is collected with the lifecycle and handed to a stateless
 * screen. Each user action goes back up as an Interaction to an InteractionsHandler, which calls
 * the view model, asks for navigation through onNavigation, and pairs the action with an optional
 * analytics event. A scroll watcher sends load-more requests when the list reaches its bottom. The
 * two list tabs group notifications by recency into collapsible sections, and the vehicle tab
 * shows one garage card per VIN with its unread count.
 */
package com.dorrabex.qualaza.profile.presentation.notifications_screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.navigation.NavBus
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.garage.presentation.composables.GarageCarSelectionCard
import com.dorrabex.qualaza.profile.domain.models.Notification
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

import java.time.ZoneId
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.launch

import org.koin.compose.currentKoinScope

/**
 * Stateful entry point: it reads the view model state, builds the interaction handler and passes
 * both to the stateless NotificationsScreen, so every side effect starts here.
 */
@Composable
fun NotificationsScreenRoot(
    viewModel: NotificationsViewModel,
    onNavigation: (NotificationsActions.Navigation) -> Unit,
) {
    val koinScope = currentKoinScope()
    // Keyed on the Koin scope, so NavBus is looked up once rather than on every recomposition, and
    // looked up again only if the scope instance changes.
    val navBus = remember(koinScope) { koinScope.get<NavBus>() }
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up when the screen becomes visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This scope is bound to this composition, which is why the nav-param coroutine below is
    // cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()

    // The handler takes two lambdas: one does the work for an interaction, and the other maps the
    // same interaction to an analytics event, or to null for no event.
    val interactionsHandler = InteractionsHandler<NotificationsActions.Interaction>(
        onHandleInteraction = { interaction ->
            when (interaction) {
                NotificationsActions.Interaction.OnGoBack -> {
                    onNavigation(NotificationsActions.Navigation.OnGoBack)
                }

                NotificationsActions.Interaction.OnReadAllNotifications -> {
                    viewModel.readAllNotifications()
                }

                is NotificationsActions.Interaction.OnNotificationClicked -> {
                    // Marking as read needs an id, but a notification without one is still opened
                    // below.
                    interaction.notificationId?.let {
                        viewModel.readNotification(interaction.notificationId)
                    }

                    // The "opportunity" landing page is routed by notification id, everything else by content id.
                    val navParam = if (interaction.landingPage.equals("opportunity", ignoreCase = true)) {
                        // Case is ignored, so "Opportunity" or "OPPORTUNITY" also take this
                        // branch; navParam is null when the notification carries no id.
                        interaction.notificationId
                    } else {
                        interaction.contentId
                    }

                    // launch does not wait, so onNavigation below is called without waiting for
                    // sendNotificationNavParams. The coroutine is cancelled if this composable
                    // leaves composition.
                    coroutineScope.launch {
                        sendNotificationNavParams(navBus, interaction, navParam)
                    }

                    // The contentId argument gets navParam, not interaction.contentId, so for the
                    // opportunity landing page the destination receives the notification id in
                    // that slot.
                    onNavigation(
                        NotificationsActions.Navigation.OnGoToPushNotificationLanding(
                            landingPage = interaction.landingPage,
                            contentId = navParam,
                            notificationId = interaction.notificationId,
                            vin = interaction.vin,
                            serviceId = interaction.serviceId,
                            title = interaction.title
                        )
                    )
                }

                is NotificationsActions.Interaction.OnGoToVehicleNotifications -> {
                    // The vehicle is stored in the view model first, and only then is navigation
                    // requested.
                    viewModel.updateSelectedVehicle(interaction.vehicle)
                    onNavigation(NotificationsActions.Navigation.OnGoToVehicleNotifications)
                }

                is NotificationsActions.Interaction.OnRefresh -> {
                    // The tab sent here is the one that was current when the pull started; see
                    // onRefresh in NotificationsScreen.
                    viewModel.refresh(interaction.tab)
                }

                is NotificationsActions.Interaction.OnTabSelected -> {
                    viewModel.updateSelectedTab(interaction.tab)
                }

                is NotificationsActions.Interaction.OnLoadMoreExperiencesNotifications -> {
                    // Each load-more interaction maps one-to-one to the view model fetch for that
                    // tab's list, with no further checks here.
                    viewModel.getExperiencesNotifications()
                }

                is NotificationsActions.Interaction.OnLoadMoreVehiclesNotifications -> {
                    viewModel.getVehiclesNotifications()
                }

                is NotificationsActions.Interaction.OnLoadMoreAllNotifications -> {
                    viewModel.getAllNotifications()
                }
            }
        },
        eventForInteraction = { interaction ->
            when (interaction) {
                is NotificationsActions.Interaction.OnTabSelected -> {
                    // This inner when is a value with no else branch, so it must cover every
                    // NotificationsTab; adding a tab will not compile until it gets an event here.
                    when (interaction.tab) {
                        NotificationsTab.ALL -> AnalyticsValues.Profile.Event.AllNotificationsFilter
                        NotificationsTab.VEHICLE_AND_SERVICES -> AnalyticsValues.Profile.Event.VehicleAndServicesNotificationsFilter
                        NotificationsTab.EXPERIENCES -> AnalyticsValues.Profile.Event.ExperiencesNotificationsFilter
                    }
                }
                // Only tab changes and going back are tracked; the else branch returns null for
                // notification clicks, refreshes, mark-all-read and load-more.
                NotificationsActions.Interaction.OnGoBack -> {
                    AnalyticsValues.Profile.Event.NotificationsGoBack
                }
                else -> null
            }
        },
    )

    NotificationsScreen(
        state = state,
        onInteraction = interactionsHandler,
    )

}

/**
 * Stateless: it renders only from state and reports every user action through onInteraction.
 */
@Composable
private fun NotificationsScreen(
    state: NotificationsState,
    onInteraction: (NotificationsActions.Interaction) -> Unit,
) {
    val scrollState = rememberScrollState()
    // These holders always return the latest values to the long-lived effect and callbacks below.
    // The effect is keyed only on scrollState, so without them the collector would keep the
    // loading flags and tab from the first composition.
    val isLoadingState = rememberUpdatedState(state.isLoading)
    val isRefreshingState = rememberUpdatedState(state.isRefreshing)
    val selectedTabState = rememberUpdatedState(state.selectedTab)

    // snapshotFlow emits only when the boolean changes, so the collector gets true once on
    // reaching the bottom and false after scrolling away. When the content is shorter than the
    // viewport, maxValue is 0 and value is 0, so true is emitted at once.
    LaunchedEffect(key1 = scrollState) {
        snapshotFlow { scrollState.value >= scrollState.maxValue }
            .collect(
                LoadMoreOnScrollCollector(
                    scrollState = scrollState,
                    onInteraction = onInteraction,
                    isLoadingDelegate = isLoadingState,
                    isRefreshingDelegate = isRefreshingState,
                    currentTabDelegate = selectedTabState
                )
            )
    }

    // onRefresh reads selectedTabState at call time rather than capturing state.selectedTab, so a
    // refresh after a tab switch targets the new tab.
    LamboPullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { onInteraction(NotificationsActions.Interaction.OnRefresh(selectedTabState.value)) }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeSystem.onSurface.base11)
        ) {
            LamboNavBar {
                startItems {
                    backIcon(
                        onClick = {
                            onInteraction(NotificationsActions.Interaction.OnGoBack)
                        }
                    )
                    defaultTitle(
                        text = TranslationProvider.translateString("notification_hub_title")
                    )
                }
                endItems {
                    custom {
                        // Mark-all-read is offered on every tab and always sends the same
                        // interaction, whatever tab is selected.
                        Text(
                            text = TranslationProvider.translateString("notification_hub_mark_all_read_button"),
                            modifier = Modifier.clickableOpacityEffect(
                                onClick = {
                                    onInteraction(NotificationsActions.Interaction.OnReadAllNotifications)
                                }
                            ),
                            color = Tokens.colorSchemeSystem.typography.accent1,
                            style = Tokens.typography.body3.bold
                        )
                    }
                }
            }
            // weight(1f) gives this column the height left under the nav bar. It scrolls with the
            // same scrollState that the load-more effect watches, so the tab bar and heading
            // scroll with the list.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(
                        horizontal = Tokens.paddings.p3,
                        vertical = Tokens.paddings.p4
                    )

            ) {
                Text(
                    text = TranslationProvider.translateString("notification_hub_title"),
                    color = Tokens.colorSchemeSystem.typography.label2,
                    style = Tokens.typography.h3
                )

                SpacerP3()

                TabBar(
                    selectedTab = state.selectedTab
                ) {
                    // Comparing with the latest selected tab means tapping the tab already shown
                    // sends nothing: no view model update and no analytics event.
                    val onTabSelected: (NotificationsTab) -> Unit = { tab ->
                        if (selectedTabState.value != tab) {
                            onInteraction(NotificationsActions.Interaction.OnTabSelected(tab))
                        }
                    }
                    tab(
                        item = NotificationsTab.ALL,
                        onClick = onTabSelected
                    )
                    tab(
                        item = NotificationsTab.VEHICLE_AND_SERVICES,
                        onClick = onTabSelected
                    )
                    tab(
                        item = NotificationsTab.EXPERIENCES,
                        onClick = onTabSelected
                    )
                }

                SpacerP4()

                // Only the selected tab's composable is in composition, so switching tabs removes
                // the old one. Coming back re-enters it, and its LaunchedEffect(Unit) sends the
                // screen view again.
                when (state.selectedTab) {
                    NotificationsTab.ALL -> {
                        AllNotificationsTab(
                            state = state,
                            onInteraction = onInteraction
                        )
                    }
                    NotificationsTab.VEHICLE_AND_SERVICES -> {
                        VehiclesAndServicesTab(
                            state = state,
                            onInteraction = onInteraction
                        )
                    }
                    NotificationsTab.EXPERIENCES -> {
                        ExperiencesTab(
                            state = state,
                            onInteraction = onInteraction
                        )
                    }
                }
            }
        }
    }

}

/**
 * Lists every notification the state holds, using the shared recency-grouped list.
 */
@Composable
private fun AllNotificationsTab(
    state: NotificationsState,
    onInteraction: (NotificationsActions.Interaction) -> Unit,
) {
    // Keyed on Unit, so it runs once each time this tab enters composition, not on every state
    // change.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Profile.Screen.AllNotifications)
    }

    // A click copies the tapped notification's routing fields into OnNotificationClicked;
    // ExperiencesTab builds the same interaction.
    NotificationsListTab(
        isLoading = state.isLoading,
        notifications = state.allNotifications,
        onNotificationClick = {
            onInteraction(
                NotificationsActions.Interaction.OnNotificationClicked(
                    notificationId = it.notificationId,
                    landingPage = it.landingPage,
                    contentId = it.contentId,
                    vin = it.vin,
                    serviceId = it.serviceId,
                    title = it.title
                )
            )
        }
    )
}

/**
 * Shows one garage card per vehicle that has notifications, rather than a list of individual
 * notifications.
 */
@Composable
private fun VehiclesAndServicesTab(
    state: NotificationsState,
    onInteraction: (NotificationsActions.Interaction) -> Unit,
) {
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Profile.Screen.VehicleAndServicesNotifications)
    }

    Column(
        modifier = Modifier
    ) {
        // All four garage lists are flattened into one map keyed by VIN. associateBy keeps the
        // last entry for a repeated VIN, so a VIN in both owned and previous maps to the previous
        // entry's object.
        val vehiclesFromGarage = remember(state.vehicles) {
            state.vehicles
                .let { it.owned + it.orders + it.saved + it.previous }
                .associateBy { it.vin }
        }

        // Entries are grouped by VIN, and the card count is the highest totalUnreadNotifications
        // in the group, with null read as 0. For example, entries with 2, null and 5 give 5, not
        // the sum of 7.
        val unreadByVin = remember(state.vehiclesNotifications) {
            state.vehiclesNotifications
                .groupBy { it.vin }
                .mapValues { (_, items) -> items.maxOfOrNull { it.totalUnreadNotifications ?: 0 } ?: 0 }
        }

        // groupBy keeps first-seen order, so cards follow the order in which VINs first appear in
        // vehiclesNotifications. VINs missing from the garage map are skipped.
        unreadByVin.forEach { (vin, maxUnread) ->
            val vehicle = vehiclesFromGarage[vin] ?: return@forEach
            // The status comes from the first list that holds the VIN, checked in the order owned,
            // orders, saved, previous. Owned vehicles get an empty label.
            val vehicleType = when {
                state.vehicles.owned.any { it.vin == vehicle.vin } -> {
                    ""
                }
                state.vehicles.orders.any { it.vin == vehicle.vin } -> {
                    TranslationProvider.translateString("garage_tab_item_on_order")
                }
                state.vehicles.saved.any { it.vin == vehicle.vin } -> {
                    TranslationProvider.translateString("garage_tab_item_saved")
                }
                state.vehicles.previous.any { it.vin == vehicle.vin } -> {
                    TranslationProvider.translateString("garage_tab_item_previous")
                }
                else -> ""
            }

            GarageCarSelectionCard(
                vehicle = vehicle,
                isSelected = false,
                onCarSelected = {
                    onInteraction(
                        NotificationsActions.Interaction.OnGoToVehicleNotifications(
                            vehicle
                        )
                    )
                },
                status = vehicleType,
                notifications = maxUnread
            )
            SpacerP2()
        }
        // While loading, three shimmer placeholders are added below whatever cards are already
        // shown.
        if (state.isLoading) {
            repeat(3) {
                LamboShimmerMedium()
                SpacerP2()
            }
        }
    }
}

/**
 * Lists experience notifications with the same grouped layout as the all tab.
 */
@Composable
private fun ExperiencesTab(
    state: NotificationsState,
    onInteraction: (NotificationsActions.Interaction) -> Unit,
) {
    // Like the other tabs, it sends its screen view each time it enters composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Profile.Screen.ExperiencesNotifications)
    }

    NotificationsListTab(
        isLoading = state.isLoading,
        notifications = state.experiencesNotifications,
        onNotificationClick = {
            onInteraction(
                NotificationsActions.Interaction.OnNotificationClicked(
                    notificationId = it.notificationId,
                    landingPage = it.landingPage,
                    contentId = it.contentId,
                    vin = it.vin,
                    serviceId = it.serviceId,
                    title = it.title
                )
            )
        }
    )
}

/**
 * Splits the list into recency sections and opens the newest non-empty section, with the other
 * sections collapsed.
 */
@Composable
fun NotificationsListTab(
    isLoading: Boolean,
    notifications: List<Notification>,
    onNotificationClick: (Notification) -> Unit
) {
    // The grouping is recomputed on every recomposition against the current time, because
    // groupNotificationsByRecency defaults now to Date().
    val groups = groupNotificationsByRecency(notifications)

    // This picks the first non-empty section in newest-first order. For example, if the week group
    // is empty and the 30-day group has 2 items, the result is "month".
    val initialOpen = when {
        groups.currentWeek.isNotEmpty() -> "week"
        groups.last30Days.isNotEmpty() -> "month"
        groups.past.isNotEmpty() -> "past"
        else -> null
    }

    // The flags start out false, so all sections are collapsed until the effect below first runs.
    var isLastWeekOpen by rememberSaveable { mutableStateOf(false) }
    var isLast30DaysOpen by rememberSaveable { mutableStateOf(false) }
    var isPastOpen by rememberSaveable { mutableStateOf(false) }

    val lastWeekCount = groups.currentWeek.size
    val last30DaysCount = groups.last30Days.size
    val pastCount = groups.past.size

    // Keyed on the three counts, so a change in any group size, such as load-more adding items,
    // reopens only the newest non-empty section and drops the user's toggles. The effect also runs
    // each time this composable enters composition, which overwrites the saved flags.
    LaunchedEffect(lastWeekCount, last30DaysCount, pastCount) {
        isLastWeekOpen = initialOpen == "week"
        isLast30DaysOpen = initialOpen == "month"
        isPastOpen = initialOpen == "past"
    }

    Column(
        modifier = Modifier
    ) {
        if (groups.currentWeek.isNotEmpty()) {
            NotificationsSection(
                titleUppercase = TranslationProvider.translateString("notification_hub_time_last_week"),
                notifications = groups.currentWeek,
                isExpanded = isLastWeekOpen,
                onToggle = { isLastWeekOpen = !isLastWeekOpen },
                onNotificationClick = onNotificationClick
            )
            SpacerP4()
        }
        if (groups.last30Days.isNotEmpty()) {
            NotificationsSection(
                titleUppercase = TranslationProvider.translateString("notification_hub_time_last_30_days"),
                notifications = groups.last30Days,
                isExpanded = isLast30DaysOpen,
                onToggle = { isLast30DaysOpen = !isLast30DaysOpen },
                onNotificationClick = onNotificationClick
            )
            SpacerP4()
        }

        if (groups.past.isNotEmpty()) {
            NotificationsSection(
                titleUppercase = TranslationProvider.translateString("notification_hub_time_past"),
                notifications = groups.past,
                isExpanded = isPastOpen,
                onToggle = { isPastOpen = !isPastOpen },
                onNotificationClick = onNotificationClick
            )
            SpacerP4()
        }

        if (isLoading) {
            repeat(3) {
                LamboShimmerMedium()
                SpacerP2()
            }
        }
    }
}

/**
 * Splits notifications into this week, the last lastDays days before this week, and older. Each
 * group is sorted newest first, and notifications with no date are left out of all three.
 */
fun groupNotificationsByRecency(
    notifications: List<Notification>,
    now: Date = Date(),
    firstDayOfWeek: Int = Calendar.MONDAY,
    lastDays: Int = 30,
): NotificationsGroups {
    // Calendar.getInstance uses the device's default time zone and locale, so week boundaries
    // follow local time.
    val calendar = Calendar.getInstance().apply { time = now }

    // firstDayOfWeek is set before DAY_OF_WEEK, so moving to firstDayOfWeek stays in the current
    // week as the calendar now defines it. For example, a Wednesday at 14:30 becomes that week's
    // Monday at 00:00:00.000.
    calendar.firstDayOfWeek = firstDayOfWeek

    // Start of current week (based on firstDayOfWeek)
    calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    val weekStart = calendar.time

    // End of current week (inclusive)
    calendar.add(Calendar.WEEK_OF_YEAR, 1)
    calendar.add(Calendar.MILLISECOND, -1)
    val weekEnd = calendar.time

    // Window for "last 30 days" (excludes current week)
    calendar.time = now
    calendar.add(Calendar.DAY_OF_YEAR, -lastDays)
    val last30Start = calendar.time

    // Both ends count as inside, so a notification stamped exactly at weekStart or at now falls in
    // the range.
    fun inRangeInclusive(dateMillis: Date, from: Date, to: Date): Boolean {
        return !dateMillis.before(from) && !dateMillis.after(to)
    }

    // The upper bound is weekEnd, not now, so a date later in this week, even after now, still
    // counts as this week.
    val currentWeek = notifications
        .filter { notification -> notification.date?.let { inRangeInclusive(it, weekStart, weekEnd) } == true }

    // Dates in this week are excluded, so a notification three days old that falls in this week
    // appears only in currentWeek.
    val last30Days = notifications
        .filter { notification ->
            val date = notification.date
            date?.let { inRangeInclusive(it, last30Start, now) && !inRangeInclusive(it, weekStart, weekEnd) } == true
        }

    // Despite its name, this set holds whole Notification values, so membership depends on
    // Notification's equals.
    val usedIds = (currentWeek + last30Days).toSet()

    // Past keeps any date strictly before now that is not in the other two groups, which in
    // practice means dates before last30Start. A date after weekEnd falls in no group.
    val past = notifications
        .filter { notification ->
            val date = notification.date
            date?.before(now) == true && !usedIds.contains(notification)
        }

    // sortedByDescending puts the newest first within each group.
    return NotificationsGroups(
        currentWeek = currentWeek.sortedByDescending { it.date },
        last30Days = last30Days.sortedByDescending { it.date },
        past = past.sortedByDescending { it.date }
    )
}

/**
 * A collapsible card: the header row toggles it, and the items below appear only while isExpanded
 * is true.
 */
@Composable
fun NotificationsSection(
    titleUppercase: String,
    notifications: List<Notification>,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onNotificationClick: (Notification) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Tokens.colorSchemeSystem.onSurface.base10,
                shape = Tokens.shapes.radius2
            )
            .padding(Tokens.paddings.p3)
    ) {
        Column(
            modifier = Modifier
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableOpacityEffect(
                        onClick = onToggle
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = titleUppercase.uppercase(),
                    color = Tokens.colorSchemeSystem.typography.label2,
                    style = Tokens.typography.h6,
                )

                // The icon reflects the current state: minus when expanded, plus when collapsed.
                Icon(
                    painter = painterResource(
                        if (isExpanded) {
                            R.drawable.ic_minus
                        } else {
                            R.drawable.ic_plus
                        }
                    ),
                    contentDescription = null,
                    tint = Tokens.colorSchemeSystem.typography.label2,
                )
            }

            // The items stay in composition only while visible or during the exit animation, so
            // collapsed sections cost nothing to draw.
            AnimatedVisibility(visible = isExpanded) {
                Column(
                    modifier = Modifier
                ) {
                    notifications.forEachIndexed { index, item ->
                        SpacerP3()

                        NotificationItem(item = item, onClick = onNotificationClick)

                        SpacerP3()

                    // A divider goes only between items, not after the last one.
                    if (index != notifications.lastIndex) {
                        HorizontalDivider()
                        SpacerP2()
                    }
                    }
                }
            }
        }
    }
}

/**
 * One clickable row with a category icon, title, date and body text, plus an unread marker in the
 * body row.
 */
@Composable
private fun NotificationItem(
    item: Notification,
    onClick: (Notification) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableOpacityEffect(
                onClick = { onClick(item) }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The category is lowercased with spaces removed before matching, so "Case Update" becomes
        // "caseupdate" and gets the customer care icon. A null or unrecognised category gets the
        // generic notifications icon.
        val iconRes = when (item.category?.lowercase()?.replace(" ", "")) {
            "support", "caseupdate", "customercare" -> R.drawable.ic_customer_care
            "events", "event" -> R.drawable.ic_event
            "foryou", "news" -> R.drawable.ic_news
            "connect", "connectivity" -> R.drawable.ic_connect
            "accessory", "mediagallery", "accessories", "originalaccessories", "maintenance", "waitingtime", "valueyourlambo" -> R.drawable.ic_vehicle

            else -> R.drawable.ic_notifications
        }

        Box(
            modifier = Modifier
                .width(Tokens.paddings.p5)
                .height(Tokens.paddings.p5)
                .background(
                    color = Tokens.colorSchemeSystem.onSurface.base9,
                    shape = Tokens.shapes.radius3
                )
                .padding(Tokens.paddings.p1),
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .width(Tokens.paddings.p3)
                    .height(Tokens.paddings.p3),
                tint = Tokens.colorSchemeSystem.interactive.base.active2
            )
        }
        SpacerP2()
        Column(
            modifier = Modifier
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                // With a title, the title takes the spare width and pushes the date to the right.
                // Without one, SpaceBetween places the date alone at the start.
                item.title?.let {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.label2.bold
                    )
                    SpacerP2()
                }
                // Before formatting, the date is moved by the device's UTC offset through
                // asUtcShownInLocal.
                item.date?.let { date ->
                    Text(
                        text = DateUtils.format(date = date.asUtcShownInLocal(), pattern = DatePattern.MMM_dd_h_mm_a),
                        color = Tokens.colorSchemeSystem.typography.text3,
                        style = Tokens.typography.label3.regular
                    )
                }
            }
            SpacerP2()
            // The unread marker lives only in this body row, so a notification with no text shows
            // no unread marker.
            item.text?.let {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // The 5:1 weights keep a fixed slot at the end of the row for the marker, so
                    // the text never runs under it.
                    Text(
                        text = it,
                        color = Tokens.colorSchemeSystem.typography.text3,
                        style = Tokens.typography.body3.regular,
                        modifier = Modifier.weight(5f)
                    )

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(Tokens.paddings.p1)
                    ) {
                        if (!item.isRead) {
                            Icon(
                                painter = painterResource(R.drawable.ic_hexagon),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(9.dp)
                                    .height(9.dp),
                                tint = Tokens.colorSchemeSystem.onSurface.accent
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Keeps the local wall-clock reading and treats it as a UTC time, which shifts the instant by the
 * zone's offset at that moment. For example, in a UTC+2 zone, an instant shown locally as 14:00
 * becomes 14:00 UTC, which is 16:00 local.
 */
private fun Date.asUtcShownInLocal(): Date {
    val localZoned = this.toInstant().atZone(ZoneId.systemDefault())
    val sameWallClockInUtc = localZoned.toLocalDateTime().atZone(ZoneId.of("UTC"))
    return Date.from(sameWallClockInUtc.toInstant())
}

/**
 * Previews the screen with a default state and an onInteraction that ignores every interaction.
 */
@Preview
@Composable
private fun NotificationsScreenPreview() {
    val state = NotificationsState()
    NotificationsScreen(
        state = state,
        onInteraction = { }
    )
}
