/*
 * Shows the details of one or more event passes. PassDetailScreenRoot collects the view model's
 * state and one-shot events and logs a screen view. It turns each UI action into an analytics
 * event, a view model call or an outgoing intent. PassDetailScreen is stateless: it draws a
 * header, a cropped background image under gradient overlays, and a horizontal pager of
 * ticket-shaped pass cards. The pager's current page is sent back as a pass selection, so
 * state.selectedPass follows the visible card, and the share action reads that selection. The
 * ticket shape, its dashed separator and the header are reusable pieces of the same screen.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonActionSend
import com.dorrabex.qualaza.core.intent_actions.commonAddToGoogleCalendar
import com.dorrabex.qualaza.core.intent_actions.commonAddToWallet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.qualaza.R
import java.util.Date

/**
 * Connects the view model to the stateless screen. Intents are started from the local Context, and
 * every interaction except pass selection sends an analytics event before it acts.
 */
@Composable
fun PassDetailScreenRoot(
    viewModel : PassDetailViewModel,
    onNavigation: (PassDetailActions.OnNavigation) -> Unit
) {

    val context = LocalContext.current

    // Each new state emitted by the view model recomposes the screen, and the action lambdas below
    // read this latest value.
    val state by viewModel.state.collectAsState()

    // The wallet action below only asks the view model for a JWT. The wallet intent itself is
    // started here, when an OnPassJwtGenerated event arrives with that token.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {

            is PassDetailEvents.OnPassJwtGenerated ->  {
                // The found activity is not used itself. It only gates the launch, and when the
                // context does not resolve to a fragment activity, the event is dropped without
                // starting anything.
                context.findFragmentActivity()?.let {
                    context.startActivity(commonAddToWallet(event.jwt))
                }
            }
        }
    }

    // Keyed on Unit, so it runs once each time the root enters composition and not on
    // recomposition. Leaving and re-entering composition logs the screen view again.
    LaunchedEffect(Unit){
        AnalyticsHelper.sendScreenView(AnalyticsValues.Events.Screen.PassDetails)
    }

    PassDetailScreen(
        state = state,
        actions = { action ->
            when(action) {

                is PassDetailActions.OnInteraction.OnAddToCalendar -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.AddToCalendar)

                    // The calendar entry uses event-level data from the state, not the tapped
                    // pass. A null title becomes an empty string, and a missing start or finish
                    // date falls back to the current time, so an event with no dates is added at
                    // now.
                    context.startActivity(commonAddToGoogleCalendar(title = state.title ?: "",
                        description = state.description,
                        location = "${state.city}, ${state.country}",
                        startDate = state.startDate ?: Date(),
                        endDate = state.finishDate ?: Date())
                    )
                }

                is PassDetailActions.OnInteraction.OnAddToWallet -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.AddToWallet)
                    // The wallet request is keyed on the state's eventId rather than on the pass
                    // given with the action. When eventId is null, nothing is requested and only
                    // the analytics event is sent.
                    state.eventId?.let { viewModel.getGoogleWalletJwt(it) }

                }

                is PassDetailActions.OnInteraction.OnPassSelected -> {
                    // Fed by the pager effect in PassDetailScreen, so the view model learns which
                    // card is visible.
                    viewModel.updateSelectedPass(action.selectedPass)
                }

                is PassDetailActions.OnInteraction.OnShare -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.ShareGuestPass)
                    // Shares the selected pass's qrCode value as text. When no pass is selected,
                    // an empty string is shared.
                    context.startActivity(commonActionSend(action.selectedPass?.qrCode ?: ""))
                }
            }
        },
        onNavigation = onNavigation
    )

}

/**
 * Pure UI: it reads only the given state and reports taps through actions and onNavigation, so
 * previews can drive it with a default state.
 */
@Composable
fun PassDetailScreen(
    state : PassDetailState,
    actions: (PassDetailActions.OnInteraction) -> Unit,
    onNavigation: (PassDetailActions.OnNavigation) -> Unit,
) {

    // A null pass list counts as zero pages, so the pager and the header below still work before
    // any passes are loaded.
    val pageCount = state.passList?.size ?: 0
    // A list of page indexes that is rebuilt only when the pass count changes. The pager only
    // reads its size.
    val pages = remember(pageCount) {
        List(pageCount) { index -> index }
    }

    // pageCount is a lambda, so the pager reads the current size of pages whenever it needs it,
    // instead of a value fixed at creation.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { pages.size })
    // True when rendering in a preview or inspection tool. Local drawables then replace network
    // images here and in PassFullCard.
    val isPreview = LocalInspectionMode.current

    // Re-runs whenever the visible page changes, including the first composition at page 0, and
    // reports the pass at that index. getOrNull skips the report when the list is null or shorter
    // than the page index.
    LaunchedEffect(pagerState.currentPage) {
        state.passList?.getOrNull(pagerState.currentPage)?.let {
            actions(PassDetailActions.OnInteraction.OnPassSelected(it))
        }
    }

    // Full-screen column on the dark theme background. The header sits above the background box,
    // so the image starts below the nav bar.
    Column (
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        // The share icon is hidden on the first page and shown on every later one. For example,
        // with three passes it appears on pages 1 and 2 only. Share sends state.selectedPass,
        // which the pager effect keeps in step with the visible page.
        HeaderWithIcon(
            title = state.title ?: "",
            isIconVisible = pagerState.currentPage != 0,
            icon = R.drawable.ic_share,
            onIconClick = {
                actions(PassDetailActions.OnInteraction.OnShare(state.selectedPass))
            },
            backIcon = R.drawable.ic_close,
            onBack = {onNavigation(PassDetailActions.OnNavigation.OnBack)}
        )

        // Background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 580.dp)
        ) {

            // Background layers stacked in order: the image, a flat dim, then the vertical
            // gradient. matchParentSize makes them take the outer box's size without affecting it,
            // so the pager column sets the height, with 580dp as the minimum.
            Box(modifier = Modifier.matchParentSize()) {

                // In inspection mode a bundled drawable replaces the async painter that loads
                // state.image. Crop fills the box and cuts off whatever overflows.
                Image(
                    painter = if (isPreview) painterResource(id = R.drawable.demo_background) else rememberAsyncImagePainter(state.image),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                // Dim overlay
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color.Black.copy(alpha = 0.08f),
                                    Color.Black.copy(alpha = 0.08f)
                                )
                            )
                        )
                )


                // Gradient Overlay
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Black,
                                    Color.Black.copy(alpha = 0.94f),  // rgba(0,0,0,0.94)
                                    Color.Black.copy(alpha = 0.71f),  // rgba(0,0,0,0.71)
                                    Color.Black.copy(alpha = 0.61f),  // rgba(0,0,0,0.61)
                                    Color.Black.copy(alpha = 0.33f),  // rgba(0,0,0,0.33)
                                    Color.Black.copy(alpha = 0.28f),  // rgba(0,0,0,0.28)
                                    Color.Black.copy(alpha = 0.18f),  // rgba(0,0,0,0.18)
                                    Color.Black.copy(alpha = 0.40f),  // rgba(0,0,0,0.4)
                                    Color.Transparent,
                                    Color.Transparent,
                                    Color.Transparent,
                                    Color.Transparent,
                                    Color.Black.copy(alpha = 0.40f),  // rgba(0,0,0,0.4)
                                    Color.Black.copy(alpha = 0.18f),  // rgba(0,0,0,0.18)
                                    Color.Black.copy(alpha = 0.28f),  // rgba(0,0,0,0.28)
                                    Color.Black.copy(alpha = 0.33f),  // rgba(0,0,0,0.33)
                                    Color.Black.copy(alpha = 0.61f),  // rgba(0,0,0,0.61)
                                    Color.Black.copy(alpha = 0.71f),  // rgba(0,0,0,0.71)
                                    Color.Black.copy(alpha = 0.94f),  // rgba(0,0,0,0.94)
                                    Color.Black
                                )
                            )
                        )
                )
            }

            // Drawn over the background layers. Its height drives the outer box whenever it is
            // taller than the 580dp minimum.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Fixed top offset between the header and the pager cards, over the upper part of
                // the background.
                Spacer(104.dp)

                // A null pass list becomes an empty list, matching the zero page count above.
                // Every card gets the same event-level location and date and the same button
                // visibility; only the pass itself differs per page.
                LamboHorizontalPager(
                    modifier = Modifier.fillMaxWidth(),
                    pagerState = pagerState,
                    listToPage = state.passList ?: emptyList(),
                    contentPadding = PaddingValues(Tokens.paddings.p0),
                    dotHorizontalArrangement = Alignment.CenterHorizontally,
                    pageSpacing = 20.dp,
                ) { item ->

                    PassFullCard(
                        modifier = Modifier,
                        detail = item,
                        position = "${state.city}, ${state.country}",
                        date = state.eventLength,
                        isButtonsVisible = state.isButtonsVisible,
                        onAddToWallet = {
                            actions(PassDetailActions.OnInteraction.OnAddToWallet(it))
                        },
                        onAddToCalendar = {
                            actions(PassDetailActions.OnInteraction.OnAddToCalendar(it))
                        }
                    )
                }
            }

        }

    }
}

/**
 * One pass drawn as a ticket. The top half shows the QR code, the holder's name and an optional
 * package tag; the bottom half shows location, date and the optional buttons. Both callbacks
 * receive this card's own pass.
 */
@Composable
private fun PassFullCard(
    modifier : Modifier = Modifier,
    detail: PassDetail,
    position: String? = null,
    date: String? = null,
    isButtonsVisible: Boolean = true,
    onAddToWallet: (PassDetail) -> Unit,
    onAddToCalendar: (PassDetail) -> Unit
) {

    // Lets previews show a bundled QR image instead of loading detail.qrCode.
    val isPreview = LocalInspectionMode.current

    GenericTicketShape(
        modifier = Modifier
            .padding(horizontal = Tokens.paddings.p3),
        topContent = {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Tokens.paddings.p4,
                        bottom = Tokens.paddings.p4
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // QR image at a fixed 190dp square, centred, with Crop scaling so it fills the
                // square.
                Image(
                    painter = if (isPreview) {
                        painterResource(R.drawable.qr_code_demo) // Placeholder for preview
                    } else {
                        rememberAsyncImagePainter(model = detail.qrCode)
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .size(190.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )

                // Spacing between the QR code and the name, and below the name.
                SpacerP1()

                // User info text
                Text(
                    text = "${detail.firstName} ${detail.lastName}",
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                    style = Tokens.typography.h7
                )

                SpacerP1()

                // The package tag is shown only when the pass has a package type.
                if(detail.packageType != null){
                    LamboTagSmall(
                        text = detail.packageType
                    )
                }

            }

        },
        bottomContent = {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Tokens.paddings.p3,
                        vertical =  Tokens.paddings.p4
                    ),
                horizontalAlignment = Alignment.Start
            ) {


                // The location row is left out when position is null. PassDetailScreen always
                // passes an interpolated string, so from there it is always shown.
                position?.let {
                    // Location row
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_position),
                            contentDescription = null,
                            modifier = Modifier.size(Tokens.paddings.p2),
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
                        )

                        SpacerP1()

                        Text(
                            text = it,
                            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                            style = Tokens.typography.body3.regular

                        )
                    }
                }

                // The date row is hidden when the date is null or empty, and also when it is the
                // literal text "null". Its spacer sits inside the condition, so no gap remains
                // when the row is hidden.
                if (!date.isNullOrEmpty() && date != "null") {
                    SpacerP1()

                    // Date row
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_event),
                            contentDescription = null,
                            modifier = Modifier.size(Tokens.paddings.p2),
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1


                        )

                        SpacerP1()

                        Text(
                            text = date,
                            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                            style = Tokens.typography.body3.regular

                        )
                    }
                }

                // State-controlled buttons. Their labels are looked up by translation key and
                // uppercased, and each tap hands this card's pass to its callback.
                if (isButtonsVisible) {
                    SpacerP3()

                    // Add to Google Wallet button
                    ButtonPrimary(
                        modifier = Modifier.fillMaxWidth(),
                        text = TranslationProvider.translateString("beyond_add_to_google_wallet")
                            .uppercase(),
                        leadingIcon = R.drawable.ic_google_wallet,
                        theme = ComponentTheme.LIGHT,
                        onClick = { onAddToWallet(detail) }
                    )

                    // Gap between the wallet and calendar buttons.
                    SpacerP1()

                    // Add to Calendar button
                    ButtonSecondary(
                        modifier = Modifier.fillMaxWidth(),
                        text = TranslationProvider.translateString("track_detail_add_to_calendar")
                            .uppercase(),
                        theme = ComponentTheme.LIGHT,
                        onClick = { onAddToCalendar(detail) }
                    )
                }

            }

        }
    )
}

/**
 * Builds a ticket from two white boxes: the top box has rounded top corners, the bottom box has
 * rounded bottom corners, and their notched edges face each other across the separator. The
 * content slots are drawn inside these shapes, and the separator can be turned off.
 */
@Composable
fun GenericTicketShape(
    modifier: Modifier = Modifier,
    needShadow: Boolean = false,
    isSeparatorVisible: Boolean = true,
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
) {

    // The caller's modifier is applied first, and a 16dp shadow is added only when needShadow is
    // set.
    Column(
        modifier = modifier
            .then(if (needShadow) Modifier.shadow(16.dp) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        // TOP CONTENT
        Box(
            modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        topStart = Tokens.borders.radius3,
                        topEnd = Tokens.borders.radius3,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .fillMaxWidth()
                // Notches cut where the two halves of the ticket meet
                .background(
                    Color.White,
                    ComplexPolygonShape(10.dp, 7.dp, 8.dp, bottomLeft = true, bottomRight = true)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Top slot content, laid out from the top-start corner inside the clipped, notched
            // background.
            topContent()
        }

        // TICKET SEPARATOR
        if(isSeparatorVisible) TicketSeparator()

        // BOTTOM CONTENT
        Box(
            modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = Tokens.borders.radius3,
                        bottomEnd = Tokens.borders.radius3
                    )
                )
                .fillMaxWidth()
                .background(
                    Color.White,
                    ComplexPolygonShape(10.dp, 7.dp, 8.dp, topLeft = true, topRight = true)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Bottom slot content, with the same alignment as the top slot.
            bottomContent()
        }

    }

}

/**
 * Shows the bare ticket shape with placeholder text in each half.
 */
@Preview
@Composable
fun GenericTicketShapePreview() {

    // Uses the default values for shadow and separator, so it shows the separator without a
    // shadow.
    GenericTicketShape(
        topContent = {
            Text("Top Content", color = Color.Black)
        },
        bottomContent = {
            Text("Bottom Content", color = Color.Black)
        }
    )

}

/**
 * Nav bar with a back icon and a title at the start, and an optional action icon at the end. The
 * title is fixed to 168dp and one line, so long titles end in an ellipsis. Icon tints and text
 * colours follow the given theme.
 */
@Composable
fun HeaderWithIcon(
    title: String,
    isIconVisible: Boolean,
    theme: ComponentTheme = ComponentTheme.DARK,
    icon: Int = R.drawable.ic_share,
    backIcon: Int = R.drawable.ic_go_back,
    onIconClick: (() -> Unit)? = null,
    onBack: () -> Unit
) {

    // The start and end item builders below fill the nav bar's two sides.
    LamboNavBar(
        theme = theme,
    ) {

        // Back icon, then title.
        startItems {

            // Tapping the back icon calls onBack through the opacity-effect click modifier.
            custom {
                Icon(
                    painter = painterResource(id = backIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Tokens.paddings.p3)
                        .clickableOpacityEffect {
                            onBack()
                        },
                    tint = Tokens.colorSchemeThemed(theme).interactive.base.active2
                )
            }

            // The fixed width keeps long titles from pushing into the end items.
            custom {
                Text(
                    text = title,
                    modifier = Modifier.width(168.dp),
                    color = Tokens.colorSchemeThemed(theme).typography.label2,
                    style = Tokens.typography.body1.regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

        }

        // Holds only the optional action icon.
        endItems {

            // When hidden, the end side has no items at all.
            if (isIconVisible) {
                // onIconClick is nullable, so a tap does nothing when no handler is given.
                custom {
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(Tokens.paddings.p3)
                            .clickableOpacityEffect {
                                onIconClick?.invoke()
                            },
                        tint = Tokens.colorSchemeThemed(theme).interactive.base.active2
                    )
                }
            }
        }

    }
}

/**
 * Dashed line between the two ticket halves. It is a 1dp-tall strip with a white background, inset
 * 10dp on each side, with the dashes drawn across its vertical middle.
 */
@Composable
fun TicketSeparator() {

    // The same value sets both the strip height and the stroke width, so the line exactly fills
    // the strip.
    val lineWidth = 1.dp

    // White matches the ticket halves, so the strip looks like part of the ticket and not a gap.
    val backgroundColor = Color.White
    // Dash colour taken from the dark theme's stroke colour.
    val lineColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke1

    // Padding comes before background, so the white strip and the dashes both start 10dp in from
    // each edge.
    val modifier = Modifier
        .padding(horizontal = 10.dp)
        .background(backgroundColor)
        .fillMaxWidth()
        .height(lineWidth)

    // The Canvas draw block runs with this strip as its DrawScope, so size and center refer to the
    // strip.
    Canvas(modifier = modifier) {
        drawTicketSeparatorLine(lineColor, lineWidth, this)
    }

}

/**
 * Draws one horizontal dashed line across the full width of the scope, at its vertical centre.
 */
private fun drawTicketSeparatorLine(
    lineColor: Color,
    lineWidth: Dp,
    drawScope: DrawScope
) {
    // Creation of the dashed line.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(13f, 6f), 0f)

    // The dash intervals are in pixels: 13px drawn, then 6px skipped, starting at phase 0. The
    // stroke width is converted from dp using the scope's density; for example, 1dp at density 2
    // becomes a 2px stroke.
    drawScope.drawLine(
        color = lineColor,
        start = Offset(0f, drawScope.center.y),
        end = Offset(drawScope.size.width, drawScope.center.y),
        strokeWidth = with(drawScope) { lineWidth.toPx() },
        pathEffect = pathEffect,
    )

}

//  -- Preview --
@Preview(showBackground = true, backgroundColor = 0xFF212121)
@Composable
fun PassDetailScreenPreview() {
    // Renders the screen with a default PassDetailState and no-op callbacks. Inspection mode
    // switches the background and QR images to bundled drawables.
    PassDetailScreen(
        state = PassDetailState(),
        actions = {},
        onNavigation = {}
    )
}
