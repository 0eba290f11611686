/*
 * Splits the Your Next tab into a root that owns the view model, the lifecycle and navigation, and
 * a stateless YourNextScreen that only draws state and reports taps. State flows from
 * viewModel.state into YourNextScreen, and each YourNextInteraction comes back to the root's when
 * block. There, most actions run view-model suspend calls in the composition's coroutine scope
 * before navigating. The contact action instead fills GenericOpportunityViewModel first and then
 * navigates, so that screen finds the car's details already set. Header and SpacerColumn are
 * private pieces of the list.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.utils.BeyondTabBarElements
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.models_modal.modelsModalSheet
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.navigation.globalViewModel
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.cards.CardImage
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch

/**
 * The Your Next tab of the Beyond screen: the car lines, then the pre-owned cars near the user (or
 * near the preferred sales dealer), or a prompt to allow the position. The data loads once; the
 * position is checked again each time the screen resumes, as after the system's location settings.
 */
@Composable
fun YourNextScreenRoot(
    viewModel: YourNextViewModel,
    genericOpportunityViewModel: GenericOpportunityViewModel,
    onTabSelected: (BeyondTabBarElements) -> Unit,
    onNavigation: (YourNextActions.YourNextNavigation) -> Unit,
) {
    // Read through the delegate, so every access, including the one inside the lifecycle observer,
    // sees the latest state and not the value captured at composition.
    val state by viewModel.state.collectAsState()
    // Coroutines launched here are cancelled when the root leaves composition, which stops any
    // pending load, check or navigation.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Used only to pass to configureCarLine.
    val webViewModel = globalViewModel<WebViewViewModel>()

    // Keyed on Unit, so recomposition does not reload; the load runs again only if the root leaves
    // composition and comes back.
    LaunchedEffect(Unit) { viewModel.loadData() }
    // Keyed on lifecycleOwner, so a new owner disposes this block and registers a fresh observer;
    // the block must end with a DisposableEffectResult, which OnDisposeEffect supplies.
    DisposableEffect(lifecycleOwner) {
        // Resumes before the car lines have loaded (carLine still null) are ignored, so the
        // position is not checked ahead of the first load.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && state.carLine != null) scope.launch { viewModel.positionCheck() }
        }
        // A lifecycle that is already resumed sends ON_RESUME to a newly added observer right
        // away, which the carLine check then filters out on first display.
        lifecycleOwner.lifecycle.addObserver(observer)
        OnDisposeEffect(lifecycleOwner, observer)
    }

    // Configure taps are routed separately from the other interactions and run configureCarLine in
    // the root's scope.
    YourNextScreen(
        state = state,
        onNavigation = onNavigation,
        onConfigure = { scope.launch { configureCarLine(viewModel, it, webViewModel, onNavigation) } },
    ) { action ->
        when (action) {
            // Both steps run in one coroutine, so checkLocationAllowed finishes before the
            // settings intent is requested.
            YourNextActions.YourNextInteraction.OnAllowLocationAccessClick -> scope.launch {
                checkLocationAllowed(viewModel)
                // The settings intent comes back only when the device's location is off.
                viewModel.enableLocationSettings()?.let { context.startActivity(it) }
            }
            // A model of the catalogue opens its detail; an unknown model code does nothing.
            is YourNextActions.YourNextInteraction.OnModelSelected -> scope.launch {
                viewModel.getCarCatalogue(action.modelCode)?.let { onNavigation(YourNextActions.YourNextNavigation.OnModelDetailClick(it)) }
            }
            // Both pre-owned actions only launch their helper, so they end when the root leaves
            // composition.
            YourNextActions.YourNextInteraction.InterestInPreOwnedClick -> scope.launch { openPreOwnedInfo(viewModel, onNavigation) }
            is YourNextActions.YourNextInteraction.OnPreownedSelected -> scope.launch { openPreOwnedViewDetail(viewModel, onNavigation, action) }
            is YourNextActions.YourNextInteraction.OnYourNextContactNowClick -> {
                // Every field is read through safe calls, so a car missing its vehicle, media or
                // dealer passes null for those values; the model year becomes a string and the
                // first media URL is the image.
                genericOpportunityViewModel.updateState(
                    headerTitle = TranslationProvider.translateString("beyond_tab_your_next"),
                    title = action.carDetail.vehicle?.model?.name,
                    image = action.carDetail.vehicleMedia?.firstOrNull()?.url,
                    modelType = action.carDetail.vehicle?.model?.oemModelCode,
                    modelYear = action.carDetail.vehicle?.modelYear?.toString(),
                    dealerId = action.carDetail.dealer?.dealerCode,
                    ownershipVin = action.carDetail.vehicle?.vin,
                    isFromYourNextFlow = true,
                    businessLine = BusinessLine.PREOWNED_CAR,
                    source = Source.CARS_CATALOGUE,
                )
                // Navigation comes only after updateState, so the contact screen already has the
                // car's details.
                onNavigation(YourNextActions.YourNextNavigation.OnYourNextContactNow)
            }
        }
    }
}

/**
 * Draws only from state and callbacks; onConfigure defaults to a no-op, so a caller that omits it
 * ignores configure taps from the models sheet.
 */
@Composable
fun YourNextScreen(
    state: YourNextState,
    onNavigation: (YourNextActions.YourNextNavigation) -> Unit,
    onConfigure: (CarCatalogueItem) -> Unit = {},
    onInteraction: (YourNextActions.YourNextInteraction) -> Unit,
) {
    // Needed only to open the models sheet, since modelsModalSheet is called on a CoroutineScope.
    val scope = rememberCoroutineScope()
    // Scrolling is turned off while the shimmer placeholders are shown.
    LazyColumn(
        contentPadding = PaddingValues(top = Tokens.paddings.p2),
        userScrollEnabled = !state.isLoading,
    ) {
        item { Header() }
        // While loading, only the header and three shimmer placeholders appear, and the early
        // return keeps the carousel, the position prompt and the pre-owned rows out.
        if (state.isLoading) {
            item {
                Column(modifier = Modifier.padding(horizontal = Tokens.paddings.p3)) {
                    repeat(3) {
                        LamboShimmerBig()
                        SpacerP3()
                    }
                }
            }
            return@LazyColumn
        }
        item {
            // The closing "all" card opens the whole catalogue; a car line card opens its models'
            // sheet, whose models open their detail (by model type) or the configurator.
            val cards = state.getCarLineCarousel()
            LamboHorizontalPager(
                modifier = Modifier.fillMaxWidth(),
                pagerState = rememberPagerState { cards.size },
                listToPage = cards,
                contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
                pageSpacing = Tokens.paddings.p3,
                dotHorizontalArrangement = Alignment.Start,
                extraDotPadding = Tokens.paddings.p3,
            ) { card ->
                val open = {
                    if (card.carLine == "all") onNavigation(YourNextActions.YourNextNavigation.OnDiscoverMoreClick)
                    else scope.modelsModalSheet(
                        selectedCarLine = card.carLine,
                        onExploreTheModelClick = { onInteraction(YourNextActions.YourNextInteraction.OnModelSelected(it.modelType)) },
                        onConfigure = onConfigure,
                    )
                }
                // The card body and its primary button share the same open action.
                CardImage(
                    title = card.title,
                    subtitle = card.description,
                    imageUrl = card.image,
                    primaryLabel = TranslationProvider.translateString("beyond_discover_more"),
                    onPrimaryClick = open,
                    onClick = open,
                )
            }
            // The spacer sits in the same item as the carousel, so it leaves the list along with
            // the carousel during loading.
            SpacerColumn()
        }
        // The prompt does not hide the pre-owned rows below it, so both can show at once.
        if (!state.isPositionAllowed) {
            item {
                LamboCardInfo(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    title = TranslationProvider.translateString("requests_filters_topic_preowned_car"),
                    topContent = {
                        Icon(
                            painter = painterResource(R.drawable.ic_position),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                        )
                    },
                    buttonText = TranslationProvider.translateString("use_my_location"),
                    onButtonClick = { onInteraction(YourNextActions.YourNextInteraction.OnAllowLocationAccessClick) },
                )
            }
        }
        // A null list draws no rows. The subtitle appears only when a retail price exists; its
        // currency comes from price.currency, then car.currency.code, then an empty string, so
        // retail 250000 with no price currency and code "EUR" gives "250000 EUR". A missing vdpUrl
        // is passed as an empty string.
        items(state.preOwned.orEmpty()) { car ->
            CardImage(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p1),
                title = car.vehicle?.model?.name.orEmpty(),
                subtitle = car.price?.retail?.let { "$it ${car.price.currency ?: car.currency?.code.orEmpty()}" },
                imageUrl = car.vehicleMedia?.firstOrNull()?.url,
                overline = car.dealer?.name,
                primaryLabel = TranslationProvider.translateString("beyond_discover_more"),
                onPrimaryClick = { onInteraction(YourNextActions.YourNextInteraction.OnPreownedSelected(car.vdpUrl.orEmpty())) },
                secondaryLabel = TranslationProvider.translateString("contact_dealer"),
                onSecondaryClick = { onInteraction(YourNextActions.YourNextInteraction.OnYourNextContactNowClick(car)) },
            )
        }
        // The discover-more button appears only when at least one pre-owned car is listed.
        if (!state.preOwned.isNullOrEmpty()) {
            item {
                ButtonSecondary(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Tokens.paddings.p3),
                    text = TranslationProvider.translateString("beyond_discover_more").uppercase(),
                    onClick = { onInteraction(YourNextActions.YourNextInteraction.InterestInPreOwnedClick) },
                )
            }
        }
    }
}

@Composable
private fun Header() {
    Column(
        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
    ) {
        // The translated title is upper-cased before display.
        Text(
            text = TranslationProvider.translateString("configure_your_next_lamborghini").uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        Text(
            text = TranslationProvider.translateString("your_next_car_desc"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
        )
        // This spacer adds to the column's p2 spacing, leaving a wider gap before the carousel.
        SpacerP3()
    }
}

/**
 * Wraps one SpacerP3 in a Column so it can be placed as a single child inside the carousel item.
 */
@Composable
private fun SpacerColumn() = Column { SpacerP3() }
