/*
 * Renders the marketplace screen, which lists the user's purchased services and links to customer
 * support and order history. MarketplaceScreenRoot collects the view model's state, sends a
 * screen-view analytics event, and turns card interactions into analytics events. It then hands
 * everything to the stateless MarketplaceScreen. That composable draws a navigation bar above a
 * lazy list: a header, one card per transaction, three shimmer placeholders while loading, and an
 * order-history entry. Every navigation request goes up through the onNavigation callback; the
 * screen itself never navigates.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransactionStatus
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmallTagSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Wires the view model to the stateless screen; the caller supplies onNavigation and decides where
 * each Navigation action leads.
 */
@Composable
fun MarketplaceScreenRoot(
    viewModel: MarketplaceViewModel = koinViewModel(),
    onNavigation: (action: MarketplaceActions.Navigation) -> Unit,
) {
    // The state is collected only while the lifecycle is at least STARTED, so a backgrounded
    // screen stops collecting and recomposes with the latest value on return.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, this runs once each time the root enters composition, not on recomposition,
    // so a state change does not resend the screen view.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(screen = AnalyticsValues.Shop.Screen.MainPage)
    }
    MarketplaceScreen(
        state = state,
        onNavigation = onNavigation,
        onInteraction = { action ->
            when (action) {
                is MarketplaceActions.Interaction.OnMarketplaceTransactionClick -> {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Shop.Event.CardService)
                }
            }
        },
    )
}

/**
 * Stateless and driven entirely by its parameters, which lets the preview below render it with a
 * default state.
 */
@Composable
fun MarketplaceScreen(
    state: MarketplaceState,
    onNavigation: (action: MarketplaceActions.Navigation) -> Unit,
    onInteraction: (action: MarketplaceActions.Interaction) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeSystem.onSurface.base11)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LamboNavBar {
            startItems {
                backIcon { onNavigation(MarketplaceActions.Navigation.OnBack) }
                custom {
                    Text(
                        text = TranslationProvider.translateString("marketplace_title"),
                        style = Tokens.typography.h6,
                        color = Tokens.colorSchemeSystem.typography.label1,
                    )
                }
            }
            endItems {
                // The analytics event is sent before the navigation callback, in the same order as
                // the other tracked entries on this screen.
                customerCareIcon {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Shop.Event.CustomerCareIcon)
                    onNavigation(MarketplaceActions.Navigation.OnGoToCustomerSupport)
                }
                custom {
                    // It has no content description, so accessibility services get no label for
                    // this history icon.
                    Icon(
                        painter = painterResource(R.drawable.ic_history),
                        contentDescription = null,
                        modifier = Modifier.clickableOpacityEffect {
                            AnalyticsHelper.sendEvent(event = AnalyticsValues.Shop.Event.OrderHistoryIcon)
                            onNavigation(MarketplaceActions.Navigation.OnGoToOrdersHistory)
                        },
                        tint = Tokens
                            .colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                    )
                }
            }
        }
        // The spacedBy gap applies between every item in the list, including the header, the
        // placeholders and the trailing spacer.
        LazyColumn(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        ) {
            // The title and subtitle form a single list item, so they scroll away with the cards
            // instead of staying pinned.
            item {
                SpacerP4()
                Text(
                    text = TranslationProvider.translateString("marketplace_screen_title"),
                    color = Tokens.colorSchemeSystem.typography.label2,
                    style = Tokens.typography.h3,
                )
                SpacerP3()
                Text(
                    text = TranslationProvider.translateString("marketplace_screen_subtitle"),
                    color = Tokens.colorSchemeSystem.typography.text1,
                    style = Tokens.typography.body3.regular,
                )
            }
            // Items are given no key, so Compose tracks each card's identity by its position in
            // the list.
            items(state.marketplaceTransactions) { transaction ->
                val activationDate = transaction.activationDateFormatted
                val expirationDate = transaction.expirationDateFormatted
                val tagNew =
                    if (transaction.isNew) TranslationProvider.translateString("new") else null
                // The date lines build the card text. With only an activation date there is one
                // line; with both dates there are two lines joined by a newline. With neither,
                // null entries are dropped and the text is an empty string.
                val text = listOfNotNull(
                    activationDate?.let {
                        TranslationProvider.translateString("marketplace_service_detail_purchased_text")
                            .replace(oldValue = "*(date)*", newValue = activationDate)
                    },
                    expirationDate?.let {
                        TranslationProvider.translateString("marketplace_service_detail_expiration_text")
                            .replace(oldValue = "*(date)*", newValue = expirationDate)
                    },
                ).joinToString(separator = "\n")
                // When neither date exists, the empty text falls back to the product description,
                // which may itself be null.
                val description = text.ifEmpty { transaction.productDescription }
                // Cheapest offer among this transaction and its related ones; missing prices rank last
                val minPriceTransaction = listOf(transaction)
                    .plus(transaction.relatedTransactions.orEmpty())
                    .minByOrNull { it.price ?: Double.MAX_VALUE }
                // Suppose the transaction has a null price and two related transactions cost 10.0
                // and 25.0. The null ranks as Double.MAX_VALUE, so the 10.0 entry is picked and
                // its priceWithCurrency gets the uppercased "from" label prefix. If every price is
                // null, all tie and the first one, the transaction itself, wins. If the chosen
                // priceWithCurrency is null, the card has no subtitle.
                val price = minPriceTransaction?.priceWithCurrency?.let {
                    "${TranslationProvider.translateString("date_filter_modal_from").uppercase()}: $it"
                }
                // The card shows up to three tags: status in slot 1, an extra expiring warning in
                // slot 2, and "new" in slot 4. Its image loads asynchronously with a local
                // drawable as placeholder and on error; it has no painter at all when productImg
                // is null. A click reports the interaction first, then requests the detail screen
                // for the same transactionId.
                CardImageExtraSmall(
                    tag1 = when (transaction.status) {
                        MarketplaceTransactionStatus.ACTIVE ->
                            TranslationProvider.translateString("alert_active_status")

                        MarketplaceTransactionStatus.CANCELLED ->
                            TranslationProvider.translateString("marketplace_service_tag_cancelled")

                        MarketplaceTransactionStatus.EXPIRED ->
                            TranslationProvider.translateString("available_services_expired")

                        MarketplaceTransactionStatus.EXPIRING ->
                            TranslationProvider.translateString("available_services_expiring")

                        MarketplaceTransactionStatus.ACTIVATION_PENDING,
                        MarketplaceTransactionStatus.WITHDRAWAL_PENDING,
                        MarketplaceTransactionStatus.REQUEST_FOR_WITHDRAWAL,
                            ->
                            TranslationProvider.translateString("marketplace_service_tag_pending")

                        else -> null
                    },
                    size = CardImageExtraSmallTagSize.BIG,
                    tagColor1 = when (transaction.status) {
                        // The colour groups mirror the label mapping above: success for active,
                        // alert for cancelled or expired, warning for expiring, and a neutral base
                        // for the pending statuses.
                        MarketplaceTransactionStatus.ACTIVE ->
                            Tokens
                                .colorSchemeThemed(ComponentTheme.DARK).onSurface.success

                        MarketplaceTransactionStatus.CANCELLED, MarketplaceTransactionStatus.EXPIRED ->
                            Tokens
                                .colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1

                        MarketplaceTransactionStatus.EXPIRING ->
                            Tokens
                                .colorSchemeThemed(ComponentTheme.DARK).onSurface.warning

                        MarketplaceTransactionStatus.ACTIVATION_PENDING,
                        MarketplaceTransactionStatus.WITHDRAWAL_PENDING,
                        MarketplaceTransactionStatus.REQUEST_FOR_WITHDRAWAL,
                            ->
                            Tokens
                                .colorSchemeThemed(ComponentTheme.DARK).onSurface.base7

                        else -> null
                    },
                    tagTheme1 = when (transaction.status) {
                        // Only cancelled and expired tags use the dark theme; every other status,
                        // including those without a tag, uses the light one.
                        MarketplaceTransactionStatus.CANCELLED, MarketplaceTransactionStatus.EXPIRED ->
                            ComponentTheme.DARK

                        else -> ComponentTheme.LIGHT
                    },
                    tag2 = if (transaction.isExpiring() && transaction.status != MarketplaceTransactionStatus.EXPIRING) {
                        TranslationProvider.translateString("available_services_expiring")
                    } else {
                        null
                    },
                    tagColor2 =
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.warning,
                    tagTheme2 = ComponentTheme.LIGHT,
                    tag4 = tagNew,
                    tagBackground4 =
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
                    tagTheme4 = ComponentTheme.LIGHT,
                    subtitle = price,
                    titleColor = Tokens.colorSchemeSystem.typography.accent1,
                    title = transaction.productTitle.orEmpty(),
                    description = description,
                    painter = transaction.productImg?.let { img ->
                        rememberAsyncImagePainter(
                            model = img,
                            placeholder = painterResource(R.drawable.img_marketplace_detail),
                            error = painterResource(R.drawable.img_marketplace_detail),
                        )
                    },
                    onClick = {
                        onInteraction(
                            MarketplaceActions.Interaction.OnMarketplaceTransactionClick(
                                transactionId = transaction.transactionId,
                            ),
                        )
                        onNavigation(
                            MarketplaceActions.Navigation.OnGoToMarketplaceDetail(
                                transactionId = transaction.transactionId,
                            ),
                        )
                    },
                )
            }
            // The placeholders come after any cards already loaded, so a refresh with existing
            // data shows those cards followed by three shimmers.
            if (state.isLoading) {
                items(3) {
                    CardImageExtraSmallPlaceholder()
                }
            }
            // This entry leads to the same destination as the history icon in the navigation bar.
            // It reports a different analytics event, so the two entry points can be told apart.
            item {
                LamboInputFieldBig(
                    label = TranslationProvider.translateString("marketplace_screen_history_title"),
                    leadingIcon = R.drawable.ic_history,
                    trailingIcon = R.drawable.ic_arrow_right,
                    onClick = {
                        AnalyticsHelper.sendEvent(event = AnalyticsValues.Shop.Event.OrderHistoryCard)
                        onNavigation(MarketplaceActions.Navigation.OnGoToOrdersHistory)
                    },
                )
            }
            // This gives bottom spacing after the last entry; the list's own spacedBy gap is added
            // before it.
            item {
                SpacerP3()
            }
        }
    }
}

/**
 * Placeholder drawn in place of a service card while the transactions load.
 */
@Composable
private fun CardImageExtraSmallPlaceholder() {
    // The shimmer omits the arrow, matching a card that has none.
    LamboShimmerBig(showArrow = false)
}

/**
 * Uses a default MarketplaceState with no-op callbacks, so the preview shows whatever that default
 * holds for transactions and loading.
 */
@Preview(showBackground = true)
@Composable
fun MarketplaceScreenPreview() {
    MarketplaceScreen(
        state = MarketplaceState(),
        onNavigation = {},
        onInteraction = {},
    )
}
