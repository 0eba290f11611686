/*
 * Shows the user's profile tab and routes every tap on it to a view-model call, a navigation
 * callback or a bottom sheet. ProfileScreenRoot gets its view models and the biometric manager
 * from Koin and collects state from both view models. It maps each ProfileActions.Interaction to
 * an action, and to an optional analytics event, and passes both lambdas to an
 * InteractionsHandler. ProfileScreen is stateless apart from its scroll position and the app-bar
 * fade: it draws from ProfileState alone and sends every tap back through that handler. On first
 * entry the root records a screen view and stores whether biometric authentication is available,
 * which decides whether the "view password" link appears.
 */
package com.dorrabex.qualaza.profile.presentation.profile_screen

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues.Event
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues.Profile
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.profile.domain.models.needsManageAccountAttention
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsViewModel
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeNotification
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeNumberSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.components.progress_bar.LamboStepProgressBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.events.selectFiles
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.file_selection.SelectionMethod
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable for the profile route; its defaults come from Koin, so only onNavigation must
 * be supplied by the caller.
 */
@Composable
fun ProfileScreenRoot(
    viewModel: ProfileViewModel = koinViewModel(),
    biometricAuthManager: PasswordBiometricAuthManager = koinInject(),
    onNavigation: (ProfileActions.Navigation) -> Unit
) {
    // Collected with the lifecycle, so the screen stops collecting while the host is below the
    // started state and picks up the latest value when it returns.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Shared with the rest of the app through the activity's view model store
    val notificationsModel: NotificationsViewModel =
        koinViewModel(viewModelStoreOwner = (LocalActivity.current as ComponentActivity))
    // This state feeds only the media-gallery badge flag; the cast above needs the screen to be
    // hosted in a ComponentActivity and throws if LocalActivity is null or of another type.
    val notificationsState by notificationsModel.state.collectAsStateWithLifecycle()
    // Scope bound to this composition, used for the file picker and the error sheet; work launched
    // in it is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Opens a single-image picker that also allows the camera; only the first returned file is
    // used, and an empty result changes nothing.
    val onSelectProfilePicture: () -> Unit = {
        scope.selectFiles(
            FilesSelectionHelper.Configuration.Builder()
                .allowImagesSelection(SelectionMethod.SINGLE)
                .allowPicturesFromCamera()
                .build()
        ) { docs ->
            docs.firstOrNull()?.let { file ->
                viewModel.updateProfilePicture(file.base64)
            }
        }
    }

    // Every navigation-only interaction maps one to one onto the matching Navigation action; the
    // others call view-model methods or open UI first, and the when must stay exhaustive as new
    // interactions are added.
    val onInteraction: (ProfileActions.Interaction) -> Unit = { interaction ->
        when (interaction) {
            ProfileActions.Interaction.OnPageRefresh -> {
                // Refresh is delegated entirely to the view model, which is expected to drive
                // state.isRefreshing for the pull-to-refresh indicator.
                viewModel.refresh()
            }

            ProfileActions.Interaction.OnGoToAccount -> {
                onNavigation(ProfileActions.Navigation.OnGoToAccount)
            }

            ProfileActions.Interaction.OnGoToPreferences -> {
                onNavigation(ProfileActions.Navigation.OnGoToPreferences)
            }

            ProfileActions.Interaction.OnGoToNotifications -> {
                onNavigation(ProfileActions.Navigation.OnGoToNotifications)
            }

            ProfileActions.Interaction.OnGoToMediaGallery -> {
                // Media-gallery notifications are marked read on the shared notifications model
                // before the navigation callback runs.
                notificationsModel.setMediaGalleryNotificationsAsRead()
                onNavigation(ProfileActions.Navigation.OnGoToMediaGallery)
            }

            ProfileActions.Interaction.OnGoToManageAccount -> {
                onNavigation(ProfileActions.Navigation.OnGoToManageAccount)
            }

            ProfileActions.Interaction.OnGoToClub -> {
                onNavigation(ProfileActions.Navigation.OnGoToClub)
            }

            ProfileActions.Interaction.OnGoToCustomerSupport -> {
                onNavigation(ProfileActions.Navigation.OnGoToCustomerSupport)
            }

            ProfileActions.Interaction.OnGoToAboutUnica -> {
                onNavigation(ProfileActions.Navigation.OnGoToAboutUnica)
            }

            is ProfileActions.Interaction.OnDownloadQrCode -> {
                // The QR download needs a Context, so it is called here rather than from the
                // stateless screen; the success and error callbacks carried by the interaction are
                // passed through unchanged.
                viewModel.downloadQrCode(
                    context = context,
                    onSuccess = interaction.onSuccess,
                    onError = interaction.onError
                )
            }

            ProfileActions.Interaction.OnUpdateProfilePicture -> {
                // Any missing link in the chain (no user, preferences, privacy or consent value)
                // counts as no consent, so the picker opens only when pictureConsent is explicitly
                // true.
                val isPictureConsent =
                    state.user?.preferences?.privacy?.pictureConsent ?: false
                if (isPictureConsent) {
                    onSelectProfilePicture()
                } else scope.genericErrorBottomSheet()

            }
        }
    }

    // Chooses the analytics event for each interaction; refresh, QR download and profile-picture
    // updates return null. OnGoToAccount maps to ViewPassword because that interaction is fired by
    // the "view password" link.
    val analyticsEvent: (ProfileActions.Interaction) -> Event? = { interaction ->
        when (interaction) {
            ProfileActions.Interaction.OnPageRefresh -> null
            ProfileActions.Interaction.OnGoToAccount -> Profile.Event.ViewPassword
            ProfileActions.Interaction.OnGoToPreferences -> Profile.Event.GoToPreferences
            ProfileActions.Interaction.OnGoToNotifications -> Profile.Event.GoToNotifications
            ProfileActions.Interaction.OnGoToMediaGallery -> Profile.Event.GoToMediaGallery
            ProfileActions.Interaction.OnGoToManageAccount -> Profile.Event.GoToManageAccount
            ProfileActions.Interaction.OnGoToClub -> Profile.Event.GoToClub
            ProfileActions.Interaction.OnGoToCustomerSupport -> Profile.Event.GoToContactAndHelp
            ProfileActions.Interaction.OnGoToAboutUnica -> Profile.Event.GoToAboutUnica
            is ProfileActions.Interaction.OnDownloadQrCode -> null
            ProfileActions.Interaction.OnUpdateProfilePicture -> null
        }
    }

    // The handler is passed to ProfileScreen as its interaction callback, so every tap on the
    // screen goes through both lambdas above.
    val handler = InteractionsHandler(onHandleInteraction = onInteraction, eventForInteraction = analyticsEvent)

    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition.
    // Biometric availability is therefore sampled only on entry.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(Profile.Screen.Profile)
        viewModel.setCanViewPassword(biometricAuthManager.canAuthenticate())
    }

    // The media-gallery flag is recomputed from the notifications state on every recomposition, so
    // the badge follows that model's updates.
    ProfileScreen(
        state = state,
        isMediaGalleryNotificationShown = notificationsState.isMediaGalleryNotificationPresent(),
        onInteraction = handler
    )
}

/**
 * Stateless rendering of the profile; the only local state is the scroll position and the animated
 * app-bar alpha derived from it.
 */
@Composable
private fun ProfileScreen(
    state: ProfileState,
    isMediaGalleryNotificationShown: Boolean,
    onInteraction: (ProfileActions.Interaction) -> Unit,
) {
    // Layout sizes that the avatar overlap and the app-bar fade threshold below are derived from.
    val headerHeight: Dp = 170.dp
    val topAppBarHeight = 56.dp
    val avatarSize: Dp = 94.dp
    // The container is 20 + 94 = 114dp, leaving a 10dp ring around the avatar; offsetting by half
    // of it (57dp) makes the avatar straddle the header's bottom edge.
    val avatarContainerSize = 20.dp + avatarSize
    val avatarContainerOffset = avatarContainerSize / 2
    val lightLightGradientColor = Color(0x331E90FF)
    val initialsColor = Color(0xFF0A2B4B)
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    val context = LocalContext.current
    // Remembered per context so the package lookup runs once, not on every recomposition.
    val appVersion = remember(context) {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
    // Threshold is 170 - 56 × 0.9 = 119.6dp, converted to pixels for the current density.
    val avatarThresholdPx = with(density) {
        (headerHeight - topAppBarHeight * 0.9f).toPx()
    }
    // The top app bar background fades in once the avatar has been scrolled past
    val topAppBarAlpha by animateFloatAsState(
        targetValue = if (scrollState.value >= avatarThresholdPx + with(density) { avatarSize.toPx() }) 1f else 0f,
        animationSpec = tween(durationMillis = 100),
    )

    // Always the surface colour; only its alpha changes, so the bar fades between fully clear and
    // fully opaque.
    val appBarColor: Color = Tokens.colorSchemeSystem.surface0.copy(alpha = topAppBarAlpha)
    // Taken from state rather than kept locally, so the indicator stops only when the view model
    // reports that the refresh has finished.
    val isRefreshing = state.isRefreshing

    // The refresh box's content holds the scrolling column and the app bar as siblings, so the bar
    // is drawn on top and does not scroll.
    LamboPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { onInteraction(ProfileActions.Interaction.OnPageRefresh) }
    ) {
        // Background of the whole scrolling column; sections that set surface0 sit on top of it.
        val lightPrimaryColor = Tokens.colorSchemeSystem.onSurface.base11
        val avatarBackgroundColor = Color(0xFFAABDD0)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(lightPrimaryColor)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // region Lamborghini header
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(headerHeight)
            ) {
                // drawWithCache builds the brush and geometry only when the box size changes, and
                // onDrawBehind reuses them on each draw.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Tokens.colorSchemeSystem.surface0)
                        .drawWithCache {
                            // The gradient is centred on the bottom-centre of the header, with a
                            // radius of half the larger side, and fades from 42% alpha to fully
                            // transparent at the edge.
                            val brush = Brush
                                .radialGradient(
                                    colorStops = arrayOf(
                                        0f to lightLightGradientColor.copy(alpha = 0.42f),
                                        0.1f to lightLightGradientColor.copy(alpha = 0.35f),
                                        0.4f to lightLightGradientColor.copy(alpha = 0.16f),
                                        0.5f to lightLightGradientColor.copy(alpha = 0.13f),
                                        0.6f to lightLightGradientColor.copy(alpha = 0.08f),
                                        0.8f to lightLightGradientColor.copy(alpha = 0.02f),
                                        1f to Color.Transparent,
                                    ),
                                    center = Offset(size.width / 2, size.height * 1f),
                                    radius = Size(size.width, size.height).maxDimension * 0.5f
                                )
                            // The rectangle starts one box-size up and to the left and extends far
                            // past the box, so the gradient fade, not the rectangle edge, decides
                            // where colour ends.
                            val topLeft = Offset(
                                -size.width,
                                -size.height
                            )
                            // 5.8 and 5.9 times the box size keep the rectangle covering the box
                            // after the scale below.
                            val rectSize = Size(size.width * 5.8f, size.height * 5.9f)
                            onDrawBehind {
                                // Scaling about the box centre stretches the gradient circle into
                                // an ellipse 1.4× wider and 1.9× taller and moves its centre from
                                // the bottom edge (y = h) to y = h/2 + 1.9 × h/2 = 1.45h, below
                                // the box.
                                withTransform({ scale(1.4f, 1.9f) }) {
                                    drawRect(
                                        brush = brush,
                                        topLeft = topLeft,
                                        size = rectSize
                                    )
                                }
                            }

                        }
                )
            } //endregion Lamborghini header

            //region Avatar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Tokens.colorSchemeSystem.surface0)
                    .height(avatarContainerSize)
                    .offset(y = -avatarContainerOffset)
            ) {
                // The ring, the avatar and the edit button share this box; the ring is declared
                // first, so it is drawn underneath.
                Box(modifier = Modifier.align(Alignment.TopCenter)) {
                    // The ring is shown only when profileCompletion is present; its value is
                    // truncated with toInt() and drawn against a maximum of 100, so 72.9 shows as
                    // 72 of 100.
                    state.user?.profileCompletion?.let { completion ->
                        LamboStepProgressBar(
                            Modifier.size(avatarContainerSize),
                            completion.toInt(),
                            100,
                            true
                        )
                    }

                    // Padding of (114 - 94) / 2 = 10dp leaves a 94dp circle inside the ring. The
                    // circle clip comes before the click modifier so the press effect stays round.
                    Box(
                        modifier = Modifier
                            .size(avatarContainerSize)
                            .align(Alignment.Center)
                            .padding((avatarContainerSize - avatarSize) / 2)
                            .clip(CircleShape)
                            .clickableOpacityEffect(onClick = {
                                onInteraction(ProfileActions.Interaction.OnUpdateProfilePicture)
                            })
                            .drawWithCache {
                                // The background circle is painted behind the content, so it shows
                                // around initials or through a transparent image.
                                onDrawBehind {
                                    drawCircle(
                                        color = avatarBackgroundColor,
                                        radius = size.minDimension / 2f,
                                    )
                                }
                            },
                    ) {
                        // A null user or a null or empty URL falls back to initials, so an empty
                        // URL string never reaches the image loader.
                        if (!state.user?.profilePictureUrl.isNullOrEmpty()) {
                            AsyncImage(
                                model = state.user?.profilePictureUrl,
                                contentDescription = "Thumbnail",
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // Builds initials from the first character of each name: "Ada" and
                            // "Lovelace" give "AL"; a missing name adds nothing, so both missing
                            // leaves an empty text on the plain circle.
                            Text(
                                text = "${state.user?.firstName?.firstOrNull() ?: ""}${state.user?.lastName?.firstOrNull() ?: ""}",
                                modifier = Modifier.align(Alignment.Center),
                                color = initialsColor,
                                style = Tokens.typography.h4
                            )
                        }
                    }

                    // Sends the same interaction as tapping the avatar, so the picture-consent
                    // check applies to both.
                    EditPhotoButton(
                        modifier = Modifier.align(Alignment.TopEnd),
                        onClick = { onInteraction(ProfileActions.Interaction.OnUpdateProfilePicture) }
                    )
                }
            }
            //endregion Avatar

            //region User info and sections
            Column(
                modifier = Modifier
                    .background(Tokens.colorSchemeSystem.surface0)
                    .offset(y = (-26).dp)
                    .padding(horizontal = Tokens.paddings.p3),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The name is uppercased and skipped entirely when firstName is null.
                state.user?.firstName?.let { firstName ->
                    Text(
                        text = firstName.uppercase(),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        textAlign = TextAlign.Center,
                        style = Tokens.typography.h5
                    )
                }

                // The spacer sits inside the let, so no gap is left when the username is missing.
                state.user?.username?.let { username ->
                    SpacerP1()
                    Text(
                        text = username,
                        color = Tokens.colorSchemeSystem.typography.text3,
                        textAlign = TextAlign.Center,
                        style = Tokens.typography.body2.regular
                    )
                }

                // This spacer is unconditional and separates the name block from the membership
                // line or the quick-action row.
                SpacerP1()

                // Only the first four characters of registeredSince are shown as the year; a value
                // shorter than four characters is shown whole, and the row is omitted when the
                // value is null.
                state.user?.registeredSince?.take(4)?.let { year ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p0),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.img_lamborghini_logo),
                            contentDescription = "Lamborghini Logo",
                            modifier = Modifier.size(20.dp),
                            tint = Tokens.colorSchemeSystem.typography.text4
                        )
                        // The translated "since" label is uppercased, then followed by a space and
                        // the year.
                        Text(
                            text = "${TranslationProvider.translateString("since").uppercase()} $year",
                            color = Tokens.colorSchemeSystem.typography.text4,
                            style = Tokens.typography.label3.bold
                        )
                    }
                }

                SpacerP3()

                // IntrinsicSize.Min makes the row exactly as tall as its content needs.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge shows only when a user exists and needsManageAccountAttention
                    // returns true; a null user yields false.
                    QuickActionProfile(
                        modifier = Modifier.fillMaxWidth(),
                        canViewPassword = state.canViewPassword,
                        isNotificationShown = state.user?.needsManageAccountAttention() == true,
                        onInteraction = onInteraction
                    )
                }

                SpacerP2()

                // First group of sections: preferences carries the rounded top corners, and the
                // group's bottom corners go to whichever section ends up last.
                LamboNavigationSections(
                    modifier = Modifier.clip(
                        RoundedCornerShape(
                            topStart = Tokens.borders.radius2,
                            topEnd = Tokens.borders.radius2
                        )
                    ),
                    title = TranslationProvider.translateString("profile_preferences"),
                    icon = R.drawable.ic_settings,
                    onClick = { onInteraction(ProfileActions.Interaction.OnGoToPreferences) }
                )

                // Media gallery closes the group unless the club section follows it
                LamboNavigationSections(
                    modifier = Modifier.clip(
                        RoundedCornerShape(
                            bottomStart = if (state.clubs.isEmpty()) Tokens.borders.radius2 else 0.dp,
                            bottomEnd = if (state.clubs.isEmpty()) Tokens.borders.radius2 else 0.dp
                        )
                    ),
                    title = TranslationProvider.translateString("profile_media_gallery"),
                    icon = R.drawable.ic_gallery,
                    showBadge = isMediaGalleryNotificationShown,
                    onClick = { onInteraction(ProfileActions.Interaction.OnGoToMediaGallery) }
                )

                // The club section is shown only when state.clubs is non-empty, and it closes the
                // first group with rounded bottom corners.
                if (state.clubs.isNotEmpty()) {
                    LamboNavigationSections(
                        modifier = Modifier.clip(
                            RoundedCornerShape(
                                bottomStart = Tokens.borders.radius2,
                                bottomEnd = Tokens.borders.radius2
                            )
                        ),
                        title = TranslationProvider.translateString("profile_lamborghini_club_italia"),
                        icon = R.drawable.ic_heart,
                        onClick = { onInteraction(ProfileActions.Interaction.OnGoToClub) }
                    )
                }

                SpacerP2()

                // Second group: contact and help takes the rounded top corners, and about takes
                // the rounded bottom corners.
                LamboNavigationSections(
                    modifier = Modifier.clip(
                        RoundedCornerShape(
                            topStart = Tokens.borders.radius2,
                            topEnd = Tokens.borders.radius2
                        )
                    ),
                    title = TranslationProvider.translateString("profile_contact_and_help"),
                    icon = R.drawable.ic_support,
                    onClick = { onInteraction(ProfileActions.Interaction.OnGoToCustomerSupport) }
                )

                LamboNavigationSections(
                    modifier = Modifier.clip(
                        RoundedCornerShape(
                            bottomStart = Tokens.borders.radius2,
                            bottomEnd = Tokens.borders.radius2
                        )
                    ),
                    title = TranslationProvider.translateString("profile_about_unica"),
                    icon = R.drawable.img_lamborghini_logo,
                    onClick = { onInteraction(ProfileActions.Interaction.OnGoToAboutUnica) }
                )

                SpacerP2()

                // The version label uses the name read once from the package info above.
                Text(
                    text = "${TranslationProvider.translateString("app_version")}: $appVersion",
                    color = Tokens.colorSchemeSystem.typography.text4,
                    style = Tokens.typography.body3.regular
                )

                SpacerP3()
            }
            //endregion User info and sections
        }

        //region TopAppBar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
        ) {
            // This strip is the only visible app-bar background, because the nav bar above it is
            // transparent; its colour carries the scroll-driven alpha.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(topAppBarHeight)
                    .background(appBarColor)
                    .align(Alignment.TopCenter)
            )
            // The title sits in the start items and the notifications icon in the end items.
            LamboNavBar(color = Color.Transparent) {
                startItems {
                    custom {
                        Text(
                            text = TranslationProvider.translateString("profile"),
                            color = Tokens.colorSchemeSystem.typography.label2,
                            style = Tokens.typography.h5
                        )
                    }
                }
                endItems {
                    // The unread count comes from ProfileState, not from the notifications model
                    // that drives the media-gallery badge.
                    notificationsIcon(number = state.unreadNotifications) {
                        onInteraction(ProfileActions.Interaction.OnGoToNotifications)
                    }
                }
            }
        }
        //endregion TopAppBar
    }
}

/**
 * A card that opens account management when tapped anywhere; an optional link inside it leads to
 * the password view instead.
 */
@Composable
private fun QuickActionProfile(
    modifier: Modifier,
    canViewPassword: Boolean,
    isNotificationShown: Boolean,
    onInteraction: (ProfileActions.Interaction) -> Unit,
) {
    // The ripple click is added after the background but before the padding, so the whole rounded
    // card, padding included, is the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Tokens.colorSchemeSystem.surface1,
                RoundedCornerShape(Tokens.borders.radius2)
            )
            .clickableRippleEffects { onInteraction(ProfileActions.Interaction.OnGoToManageAccount) }
            .padding(Tokens.paddings.p2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_profile),
            contentDescription = "Edit Icon",
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            tint = Tokens.colorSchemeSystem.typography.label2
        )
        // The spacer separates the icon from the text column.
        SpacerP2()
        // weight(1f) lets the text column take the leftover width, which pushes the badge to the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = TranslationProvider.translateString("profile_manage_account"),
                color = Tokens.colorSchemeSystem.interactive.base.active2,
                style = Tokens.typography.body1.bold
            )
            // The link appears only when the root found biometric authentication available. The
            // link's own click handler takes taps on it, so they send OnGoToAccount instead of the
            // card's manage-account action.
            if (canViewPassword) {
                SpacerP1()
                Text(
                    text = TranslationProvider.translateString("profile_view_password"),
                    modifier = Modifier.clickableOpacityEffect(onClick = {
                        onInteraction(ProfileActions.Interaction.OnGoToAccount)
                    }),
                    color = Tokens.colorSchemeSystem.interactive.accent.active,
                    style = Tokens.typography.link1
                )
            }
        }
        // A small badge without a number, shown only when the account needs attention.
        if (isNotificationShown) {
            LamboBadgeNotification(
                size = BadgeNumberSize.Small,
                color = Tokens.colorSchemeSystem.onSurface.accent,
                dp = 9.dp
            )
        }
    }
}

/**
 * A round edit button. The 4dp padding outside the clip keeps a margin from the avatar ring, and
 * the 6dp padding inside shows the background colour around the icon.
 */
@Composable
fun EditPhotoButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .padding(4.dp)
            .clip(CircleShape)
            .background(Tokens.colorSchemeSystem.interactive.base.active1)
            .padding(6.dp)
            .clickableOpacityEffect(onClick = { onClick() })
    ) {
        // The content description is translated at composition time, so it follows the current
        // translation source.
        Icon(
            modifier = Modifier.align(Alignment.TopEnd),
            painter = painterResource(R.drawable.ic_edit),
            tint = Tokens.colorSchemeSystem.interactive.base.active2,
            contentDescription = TranslationProvider.translateString("edit")
        )
    }
}

/**
 * Two preview entries of the same composable with an empty default ProfileState and no badge; the
 * second renders under night UI mode.
 */
@Preview("Profile - PH - Medium")
@Preview("Profile - PH - Medium", uiMode = UI_MODE_NIGHT_YES)
@Composable
fun ProfileScreenPreview() {
    // No analytics, view models or Koin are involved in the preview because it calls the stateless
    // screen directly with a no-op callback.
    LamborghiniTheme(true) {
        ProfileScreen(
            state = ProfileState(),
            isMediaGalleryNotificationShown = false,
            onInteraction = {}
        )
    }
}
