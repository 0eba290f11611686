/*
 * Shows the detail page of one marketplace service transaction and turns taps into navigation or
 * interaction events. MarketplaceDetailScreenRoot collects the view model's state and asks it to
 * load the transaction each time the lifecycle resumes. It also builds one handler that sends
 * analytics, changes the selected product code, launches the buy navigation or starts dial and
 * email intents. MarketplaceDetailScreen is stateless: it draws a header with status tags, the
 * title, dates or description, an optional setup guide, the transaction cards, an optional dealer
 * card and, for buyable statuses, a buy bar.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace_detail

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.composables.DealerCard
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonSendEmail
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransactionStatus
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.dropdown_small.DropdownSmall
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.radio_button.LamboRadioButton
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.launch

/**
 * Stateful entry point. It owns the coroutine scope and the context needed for side effects, and
 * hands only plain state and callbacks to MarketplaceDetailScreen. Because of that split, the
 * screen can be drawn from any state value, as the preview at the end does.
 */
@Composable
fun MarketplaceDetailScreenRoot(
    transactionId: String,
    viewModel: MarketplaceDetailViewModel,
    onNavigation: (MarketplaceDetailActions.Navigation) -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. State
    // changes made while the screen is in the background are therefore picked up when it becomes
    // visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // The handler is remembered with the four values it captures as keys. It keeps the same
    // identity across ordinary recompositions and is rebuilt only when one of them changes, so it
    // never holds on to a stale scope, context or view model.
    val onInteraction = remember<(MarketplaceDetailActions.Interaction) -> Unit>(scope, onNavigation, viewModel, context) {
        { interaction: MarketplaceDetailActions.Interaction ->
            when (interaction) {
                // The analytics event is sent synchronously before the buy navigation is launched,
                // so it is recorded even if that coroutine is later cancelled.
                MarketplaceDetailActions.Interaction.OnBuyNowClicked -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.BuyNow)
                    // navigateToBuyUrl runs in the scope from rememberCoroutineScope. That scope
                    // is cancelled when this composable leaves composition, so a buy navigation
                    // still pending at that point is dropped together with the screen.
                    scope.launch { navigateToBuyUrl(onNavigation, viewModel) }
                }

                is MarketplaceDetailActions.Interaction.OnProductCodeSelected -> {
                    // Only the view model changes the selection. The screen reads it back as
                    // state.selectedProductCode, which drives the radio buttons, the price shown
                    // in the buy bar and whether the buy button is enabled.
                    viewModel.selectProductCode(interaction.productCode)
                }

                is MarketplaceDetailActions.Interaction.OnCallDealerClick -> {
                    val phone = interaction.phone
                    // An empty phone does nothing, so no dial intent is started without a number.
                    if (phone.isNotEmpty()) {
                        // Only dashes and spaces are stripped; every other character, such as a
                        // leading plus or parentheses, is kept. For example "12 34-56" becomes
                        // "123456".
                        val cleanPhone = phone.filter { it != '-' && it != ' ' }
                        val startCallIntent = commonStartCall(cleanPhone)
                        context.startActivity(startCallIntent)
                    }
                }

                is MarketplaceDetailActions.Interaction.OnSendEmailToDealerClick -> {
                    val email = interaction.email
                    // As with the phone, an empty email is ignored and no intent is started.
                    if (email.isNotEmpty()) {
                        val sendEmailIntent = commonSendEmail(email)
                        context.startActivity(sendEmailIntent)
                    }
                }
            }
        }
    }

    // Keyed on Unit, the screen view is sent once each time this composable enters composition. It
    // is not sent again on recomposition or on resume.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Shop.Screen.ServiceDetail)
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Loading is tied to ON_RESUME, so the transaction is fetched again every time the screen
    // returns to the foreground. Adding an observer to a lifecycle that is already resumed replays
    // the events up to its current state, so the first load happens as soon as the observer is
    // added. Because transactionId is a key, a new id disposes the old observer and registers a
    // new one, which loads the new transaction.
    DisposableEffect(lifecycle, transactionId) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.loadMarketplaceTransaction(transactionId)
            }
        }

        lifecycle.addObserver(observer)

        // Removing the observer on dispose stops further loads once the screen has left
        // composition. It also keeps the lifecycle from holding on to the view model and the id.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    MarketplaceDetailScreen(
        state = state,
        onNavigation = onNavigation,
        onInteraction = onInteraction,
    )
}

/**
 * Stateless layout: everything shown comes from state, and every user action leaves through
 * onNavigation or onInteraction. A null marketplaceTransaction still renders: texts fall back to
 * empty strings, while the status tags, dates, transaction cards and buy bar are skipped.
 */
@Composable
fun MarketplaceDetailScreen(
    state: MarketplaceDetailState,
    onNavigation: (MarketplaceDetailActions.Navigation) -> Unit,
    onInteraction: (MarketplaceDetailActions.Interaction) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeSystem.onSurface.base11)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Both nav bar icons only emit navigation events. The customer care icon logs an analytics
        // event first.
        LamboNavBar {
            startItems {
                closeIcon(
                    onClick = {
                        onNavigation(MarketplaceDetailActions.Navigation.OnBack)
                    }
                )
            }
            endItems {
                customerCareIcon(
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.ServiceCustomerCareIcon)
                        onNavigation(MarketplaceDetailActions.Navigation.OnGoToCustomerSupport)
                    }
                )
            }
        }

        // This column takes all the height left under the nav bar. Inside it, the scrolling column
        // takes weight 1, so the bottom action bar keeps its own height and stays pinned while the
        // content above it scrolls.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Box layers its children in order: the 470 dp image, a 230 dp gradient fading
                // down from the top, a 270 dp gradient fading in from the bottom, the service tag
                // at the top start, and the status tag and duration at the bottom start. Later
                // children draw over earlier ones, so the texts sit on the gradient areas of the
                // picture.
                Box {
                    HeaderImg(
                        imageUrl = state.marketplaceTransaction?.productImg
                            ?: "",
                        context = LocalContext.current
                    )

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(230.dp)
                            .align(Alignment.TopCenter)
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base0,
                                        Color.Transparent
                                    )
                                )
                            )
                    )

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(270.dp)
                            .align(Alignment.BottomCenter)
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base0
                                    )
                                )
                            )
                    )

                    // The service tag appears only when both the transaction and its status are
                    // non-null. Its badge maps EXPIRING to Warning, EXPIRED to Alert and every
                    // other status to Success, and only EXPIRED switches the badge to the light
                    // theme.
                    state.marketplaceTransaction?.status?.let {
                        LamboTagBig(
                            modifier = Modifier.padding(Tokens.paddings.p3),
                            text = TranslationProvider.translateString("marketplace_service_detail_service_badge_text"),
                            content = {
                                val themeColor =
                                    if (state.marketplaceTransaction?.status == MarketplaceTransactionStatus.EXPIRED) ComponentTheme.LIGHT else ComponentTheme.DARK
                                val badgeStatus = when (state.marketplaceTransaction?.status) {
                                    MarketplaceTransactionStatus.EXPIRING -> BadgeSemanticStatus.Warning
                                    MarketplaceTransactionStatus.EXPIRED -> BadgeSemanticStatus.Alert
                                    else -> BadgeSemanticStatus.Success
                                }

                                LamboBadgeSemantic(
                                    icon = R.drawable.ic_service,
                                    theme = themeColor,
                                    status = badgeStatus,
                                )
                            }
                        )
                    }

                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(horizontal = Tokens.paddings.p3),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // At most one status tag is drawn. EXPIRED, EXPIRING, CANCELLED and ACTIVE
                        // each have their own text and color, and the three pending-type statuses
                        // share one pending tag. Any other status, including BUYABLE, or a null
                        // transaction draws nothing, and no spacer is added before the duration
                        // line.
                        when (state.marketplaceTransaction?.status) {
                            MarketplaceTransactionStatus.EXPIRED -> {
                                LamboTagBig(
                                    text = TranslationProvider.translateString("available_services_expired"),
                                    theme = ComponentTheme.DARK,
                                    backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1
                                )
                                SpacerP3()
                            }

                            MarketplaceTransactionStatus.EXPIRING -> {
                                LamboTagBig(
                                    text = TranslationProvider.translateString("available_services_expiring"),
                                    theme = ComponentTheme.LIGHT,
                                    backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.warning
                                )
                                SpacerP3()

                            }

                            MarketplaceTransactionStatus.CANCELLED -> {
                                LamboTagBig(
                                    text = TranslationProvider.translateString("marketplace_service_tag_cancelled"),
                                    theme = ComponentTheme.DARK,
                                    backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1
                                )
                                SpacerP3()

                            }

                            MarketplaceTransactionStatus.ACTIVE -> {
                                LamboTagBig(
                                    text = TranslationProvider.translateString("alert_active_status"),
                                    theme = ComponentTheme.LIGHT,
                                    backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.success
                                )
                                SpacerP3()
                            }

                            MarketplaceTransactionStatus.WITHDRAWAL_PENDING,
                            MarketplaceTransactionStatus.ACTIVATION_PENDING,
                            MarketplaceTransactionStatus.REQUEST_FOR_WITHDRAWAL -> {
                                LamboTagBig(
                                    text = TranslationProvider.translateString("marketplace_service_tag_pending"),
                                    theme = ComponentTheme.LIGHT,
                                    backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7
                                )
                                SpacerP3()
                            }

                            else -> Unit
                        }
                        // The duration line is built from three translated pieces and then
                        // uppercased as a whole. For years = 2 it reads the duration label, then
                        // ": 2 ", then the "years" translation; any value of 1 or less picks the
                        // "year" key instead. With no validityYears the line is not drawn at all.
                        state.marketplaceTransaction?.validityYears?.let { years ->
                            val durationText = buildString {
                                append(TranslationProvider.translateString("remote_alert_instructions1_duration_substring"))
                                append(": $years ")
                                append(
                                    TranslationProvider.translateString(
                                        key = if (years > 1) {
                                            "years"
                                        } else {
                                            "year"
                                        },
                                    )
                                )
                            }.uppercase()

                            Text(
                                text = durationText,
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                                style = Tokens.typography.body3.bold,
                            )
                        }
                    }
                }

                // The content below the header uses the same p3 horizontal padding as the status
                // column over the image, so their texts line up.
                Column(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    SpacerP3()
                    // A missing title leaves an empty Text in place rather than removing it, so
                    // the spacers around it stay where they are.
                    Text(
                        text = state.marketplaceTransaction?.productTitle
                            ?: "",
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.h3
                    )
                    SpacerP5()
                    // Builds a purchase line and an expiration line, each from a translated
                    // template whose "*(date)*" marker is replaced by the formatted date. A
                    // missing date drops its line, and two present lines are joined with a
                    // newline. When neither date exists, the joined text is empty and ifEmpty
                    // falls back to productDescription, which may itself be null, so
                    // formattedDescription is nullable.
                    val formattedDescription = listOfNotNull(
                        state.marketplaceTransaction?.activationDateFormatted?.let {
                            TranslationProvider
                                .translateString("marketplace_service_detail_purchased_text")
                                .replace("*(date)*", it)
                        },
                        state.marketplaceTransaction?.expirationDateFormatted?.let {
                            TranslationProvider
                                .translateString("marketplace_service_detail_expiration_text")
                                .replace("*(date)*", it)
                        }
                    )
                        .joinToString("\n")
                        .ifEmpty {
                            state.marketplaceTransaction?.productDescription
                        }
                    // The text and its spacer are skipped both when the value is null and when the
                    // fallback description is an empty string.
                    formattedDescription?.let { text ->
                        if (text.isNotEmpty()) {
                            Text(
                                text = text,
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                                style = Tokens.typography.body3.regular
                            )
                            SpacerP4()
                        }
                    }

                    // With a setup guide, the quick action is shown followed by a larger spacer.
                    // Without one, a smaller SpacerP2 keeps a gap before the next section.
                    if (state.setupGuide != null) {
                        LamboQuickActionsList(
                            title = TranslationProvider.translateString("marketplace_service_details_setup_guide_title"),
                            leadingImage = state.setupGuide.image,
                            trailingIcon = R.drawable.ic_arrow_right,
                            onClick = {
                                AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.SetupGuide)
                                onNavigation(MarketplaceDetailActions.Navigation.OnGoToSetupGuide)
                            }
                        )
                        SpacerP4()
                    } else {
                        SpacerP2()
                    }

                    // The full description is shown here only if it differs from
                    // formattedDescription. When no dates exist, formattedDescription already is
                    // productDescription and was drawn above, so this check keeps it from
                    // appearing twice. When dates exist, it is shown here in the larger body2
                    // style.
                    state.marketplaceTransaction?.productDescription?.takeIf { it != formattedDescription }?.let {
                        Text(
                            text = it,
                            color = Tokens.colorSchemeSystem.typography.text2,
                            style = Tokens.typography.body2.regular
                        )
                        SpacerP6()
                    }

                    // The list puts the main transaction first, followed by its related ones;
                    // distinct drops equal entries within the related list. With no main
                    // transaction and no related entries, the list is empty and
                    // RelatedServicesList draws only an empty column.
                    val mainTransaction = listOfNotNull(state.marketplaceTransaction)
                    val allRelatedTransactions =
                        mainTransaction + (state.marketplaceTransaction?.relatedTransactions?.distinct()
                            ?: emptyList())

                    RelatedServicesList(
                        state = state,
                        relatedServices = allRelatedTransactions,
                        onInteraction = onInteraction
                    )
                    // The help title, the help text and the dealer card appear only when a
                    // favorite dealer is set.
                    state.favoriteDealer?.let {
                        SpacerP6()
                        Text(
                            text = TranslationProvider.translateString("marketplace_service_details_need_help_title")
                                .uppercase(),
                            color = Tokens.colorSchemeSystem.typography.label2,
                            style = Tokens.typography.h6
                        )
                        SpacerP2()

                        Text(
                            text = TranslationProvider.translateString("marketplace_service_details_need_help_description"),
                            color = Tokens.colorSchemeSystem.typography.text2,
                            style = Tokens.typography.body2.regular,
                        )
                        SpacerP2()

                        // The dealer is shown with a single tag that replaces its own tags.
                        val dealerUpdated = it.copy(
                            availableServices = listOf(TranslationProvider.translateString("marketplace_service_detail_dealer_tag")),
                            availableModels = null
                        )

                        // The card's call and email callbacks are wrapped as interactions. The
                        // empty checks and the intent launching therefore all happen in the
                        // handler built in MarketplaceDetailScreenRoot.
                        DealerCard(
                            dealer = dealerUpdated,
                            onCallDealerClick = { phone ->
                                onInteraction(
                                    MarketplaceDetailActions.Interaction.OnCallDealerClick(
                                        phone
                                    )
                                )
                            },
                            onSendEmailToDealerClick = { email ->
                                onInteraction(
                                    MarketplaceDetailActions.Interaction.OnSendEmailToDealerClick(
                                        email
                                    )
                                )
                            }
                        )
                        SpacerP6()

                    }


                }
            }

            // Only EXPIRED, EXPIRING and BUYABLE transactions get the buy bar. Active, pending,
            // cancelled and any other statuses have no purchase action on this screen.
            val status = state.marketplaceTransaction?.status
            if (status == MarketplaceTransactionStatus.EXPIRED || status == MarketplaceTransactionStatus.EXPIRING || status == MarketplaceTransactionStatus.BUYABLE) {

                val selectedCode = state.selectedProductCode
                // The price follows the selected code. It comes from the main transaction when its
                // code matches, otherwise from the first related transaction with that code. For
                // example, with main code A and selected code B, the price of the first related
                // entry with code B is shown. When nothing matches, the price text is empty.
                val selectedPrice =
                    state.marketplaceTransaction
                        ?.takeIf { it.productCode == selectedCode }
                        ?.priceWithCurrency
                        ?: state.marketplaceTransaction
                            ?.relatedTransactions
                            ?.firstOrNull { it.productCode == selectedCode }
                            ?.priceWithCurrency

                // The buy button stays disabled until a product code is selected, whatever price
                // is displayed.
                LamboBottomActionBar(
                    primaryText = TranslationProvider.translateString("marketplace_service_details_buy_button"),
                    enabled = selectedCode != null,
                    startContent = {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = selectedPrice ?: "",
                                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                                style = Tokens.typography.body1.bold
                            )
                            Spacer4()
                            Text(
                                text = TranslationProvider.translateString("marketplace_service_details_vat_text"),
                                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                                style = Tokens.typography.body3.regular
                            )
                        }
                    },
                    primaryOnClick = {
                        onInteraction(MarketplaceDetailActions.Interaction.OnBuyNowClicked)
                    }
                )
            }
        }
    }
}

/**
 * Draws one card per transaction in the given order. When there is more than one, a pack title and
 * subtitle come first and each card gets a radio button. A single card has no radio button, so it
 * cannot be selected from here.
 */
@Composable
fun RelatedServicesList(
    state: MarketplaceDetailState,
    relatedServices: List<MarketplaceTransaction>?,
    onInteraction: (MarketplaceDetailActions.Interaction) -> Unit,
) {
    // A null list draws nothing; an empty list draws only an empty column.
    if (relatedServices == null) return

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        if (relatedServices.isNotEmpty()) {
            // Both the pack header and the radio buttons depend on the size of the whole list.
            // Adding or removing one related entry therefore switches the layout between single
            // mode and pack mode.
            if (relatedServices.size > 1) {
                Text(
                    text = TranslationProvider.translateString("marketplace_service_pack_title")
                        .uppercase(),
                    color = Tokens.colorSchemeSystem.typography.label2,
                    style = Tokens.typography.h6
                )
                SpacerP2()
                Text(
                    text = TranslationProvider.translateString("marketplace_service_pack_subtitle"),
                    color = Tokens.colorSchemeSystem.typography.text2,
                    style = Tokens.typography.body2.regular
                )
                SpacerP2()
            }

            relatedServices.forEach { transaction ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(Tokens.borders.radius2))
                        .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
                        .padding(Tokens.paddings.p2, Tokens.paddings.p3),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        if (relatedServices.size > 1) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The null check keeps a transaction without a product code from
                                // showing as selected when nothing is selected, because null would
                                // otherwise equal null.
                                val isSelected = state.selectedProductCode != null
                                        && transaction.productCode == state.selectedProductCode

                                // A tap on a card whose productCode is null sends nothing, so such
                                // a card can never be chosen.
                                LamboRadioButton(
                                    isSelected = isSelected,
                                    onClick = {
                                        transaction.productCode?.let { productCode ->
                                            onInteraction(
                                                MarketplaceDetailActions.Interaction.OnProductCodeSelected(
                                                    productCode
                                                )
                                            )
                                        }
                                    }
                                )
                            }
                            SpacerP3()
                        }

                        // Price, uppercased title and subtitle fall back to empty strings, so a
                        // card with missing values keeps the same layout.
                        Text(
                            text = transaction.priceWithCurrency ?: "",
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
                            style = Tokens.typography.label3.bold
                        )
                        SpacerP1()
                        Text(
                            text = transaction.productTitle?.uppercase() ?: "",
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                            style = Tokens.typography.body3.bold
                        )
                        SpacerP1()

                        Text(
                            text = transaction.productSubtitle ?: "",
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                            style = Tokens.typography.label3.regular
                        )
                        SpacerP2()

                        // The services block appears only when this transaction has a non-empty
                        // services list.
                        if (!transaction.services.isNullOrEmpty()) {
                            // Both flags are remembered inside this card's part of the
                            // composition. Each card therefore opens and expands on its own, and
                            // its flags start again from false if the card leaves composition.
                            val isOpenDropDown = remember { mutableStateOf(false) }
                            val showAll = remember { mutableStateOf(false) }
                            // At most this many raw service entries are considered until the user
                            // taps view all.
                            val limit = 7

                            SpacerP3()
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = TranslationProvider.translateString("marketplace_service_pack_services_included_title")
                                        .uppercase(),
                                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                                    style = Tokens.typography.label3.bold
                                )

                                // The toggle flips the open flag. Opening also resets showAll, so
                                // each time the list is opened it starts again from the first
                                // seven entries.
                                DropdownSmall(
                                    initialOpen = isOpenDropDown.value,
                                    openLabel = TranslationProvider.translateString("available_services_discover"),
                                    closeLabel = TranslationProvider.translateString("marketplace_service_pack_close_button"),
                                    toggle = {
                                        isOpenDropDown.value = !isOpenDropDown.value
                                        if (isOpenDropDown.value){
                                            showAll.value = false
                                        }
                                    },
                                )
                            }

                            // The services list is composed only while the dropdown is open, and
                            // AnimatedVisibility animates it in and out.
                            AnimatedVisibility(visible = isOpenDropDown.value) {
                                SpacerP1()
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // The limit is applied before duplicates are removed. A
                                    // collapsed list can therefore show fewer than seven lines
                                    // when some of the first seven entries translate to the same
                                    // label.
                                    val allServices = transaction.services ?: emptyList()
                                    val visibleServices = if (showAll.value) {
                                        allServices
                                    } else {
                                        allServices.take(limit)
                                    }
                                    // Services whose translated labels match are shown only once
                                    val seen = HashSet<String>()
                                    val uniqueServices = ArrayList<String>()
                                    for (service in visibleServices) {
                                        // The lookup key is the trimmed, lowercased entry, so "
                                        // Wash " and "wash" translate the same way and count as
                                        // one. HashSet.add returns false for a label already seen,
                                        // so only the first entry with each label is kept, in its
                                        // original order.
                                        val translated = TranslationProvider.translateString(service.trim().lowercase())
                                        if (seen.add(translated)) {
                                            uniqueServices.add(service)
                                        }
                                    }


                                    // Each kept entry is displayed by translating the original
                                    // string, not the normalized key used for the duplicate check.
                                    // The displayed text can therefore differ from the text that
                                    // was compared.
                                    uniqueServices.forEachIndexed { index, service ->
                                        SpacerP2()
                                        Text(
                                            text = TranslationProvider.translateString(service),
                                            color = Tokens.colorSchemeSystem.typography.label2,
                                            style = Tokens.typography.body3.bold
                                        )

                                        // A divider goes between entries only, never after the
                                        // last one.
                                        if (index != uniqueServices.lastIndex) {
                                            SpacerP2()
                                            HorizontalDivider()
                                        }
                                    }


                                    // The view all link uses the raw count. With ten services, the
                                    // first seven are considered and the link appears. A tap sets
                                    // showAll, all ten are then shown after duplicates are
                                    // removed, and the link disappears. A list of exactly seven
                                    // never shows it.
                                    if (!showAll.value && allServices.size > limit) {
                                        SpacerP2()
                                        Text(
                                            text = TranslationProvider.translateString("marketplace_service_pack_view_all"),
                                            modifier = Modifier.clickable { showAll.value = true },
                                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
                                            style = Tokens.typography.link2.copy(
                                                textDecoration = TextDecoration.Underline
                                            ),
                                        )
                                    }
                                }
                            }

                        }
                    }

                }
                SpacerP2()
            }
        }

    }
}


/**
 * Loads the header picture with Coil, using the URL itself as both the memory and the disk cache
 * key. A failed or absent load shows the bundled marketplace detail drawable, cropped to fill the
 * width. The 470 dp height is the area the two gradients in MarketplaceDetailScreen are laid over.
 */
@Composable
fun HeaderImg(
    imageUrl: String,
    context: Context
) {
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .memoryCacheKey(imageUrl)
            .diskCacheKey(imageUrl)
            .build(),
        contentDescription = "Image",
        modifier = Modifier
            .height(470.dp)
            .fillMaxWidth(),
        error = painterResource(id = R.drawable.img_marketplace_detail),
        fallback = painterResource(id = R.drawable.img_marketplace_detail),
        contentScale = ContentScale.Crop
    )
}

/**
 * Renders the stateless screen from a default MarketplaceDetailState with no-op callbacks, so no
 * view model is needed.
 */
@Composable
fun MarketplaceScreenPreview() {
    val previewState = MarketplaceDetailState(

    )
    MarketplaceDetailScreen(
        state = previewState,
        onNavigation = {},
        onInteraction = {}
    )
}
