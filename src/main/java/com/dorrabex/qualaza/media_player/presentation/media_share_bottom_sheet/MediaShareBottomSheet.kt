/*
 * Shows a bottom sheet that lets the user share one photo or video, either by copying it to the
 * clipboard or by handing it to Instagram, Facebook or WhatsApp. The extension opens the sheet and
 * passes every argument to the root composable. The root gets a view model, seeds it with the
 * media data, prepares any bitmap needed, sends a screen-view event, and turns UI interactions
 * into clipboard writes or view-model share calls. The stateless sheet composable only draws the
 * view-model state and emits interactions. The clipboard helpers write the media to the app cache
 * and expose it through a FileProvider content URI.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.PersistableBundle
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import coil.compose.AsyncImage
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.AppInteractionUtils
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.memories.presentation.models.MemoryUI
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.events.flashBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.viewmodel.koinViewModel

/**
 * Opens the Media Share Bottom Sheet with the given parameters.
 */
fun CoroutineScope.mediaShareBottomSheet(
    title: String = TranslationProvider.translateString("telemetry_share_telemetry"),
    subtitle: String = TranslationProvider.translateString("telemetry_share_options"),
    detailedBoardDiaryUI: DetailedBoardDiaryUI? = null,
    copyOnlyUrl: Boolean = false,
    memoryUI: MemoryUI? = null,
    urlVideo: String? = null,
    idMedia: String,
    urlImage: String? = null,
    imageBitmap: Bitmap? = null,
    shouldApplyLamborghiniLogo: Boolean = false,
    mediaType: ShareMediaType,
    shareContentDirectlyWhenCopyingUrl: Boolean = false,
    copyVideoAsContent: Boolean = false,
    lavuServiceType: TripExperienceLavuServiceType? = null
) {
    // The content lambda receives the sheet's dismiss function, and the close button is the only
    // caller of it in this file. Copying or sharing therefore leaves the sheet open until the user
    // closes it.
    bottomSheetDismissWithAction { dismiss ->
        MediaShareBottomSheetRoot(
            title = title,
            subtitle = subtitle,
            detailedBoardDiaryUI = detailedBoardDiaryUI,
            copyOnlyUrl = copyOnlyUrl,
            memoryUI = memoryUI,
            urlVideo = urlVideo,
            idMedia = idMedia,
            urlImage = urlImage,
            imageBitmap = imageBitmap,
            mediaType = mediaType,
            shouldApplyLamborghiniLogo = shouldApplyLamborghiniLogo,
            shareContentDirectlyWhenCopyingUrl = shareContentDirectlyWhenCopyingUrl,
            copyVideoAsContent = copyVideoAsContent,
            lavuServiceType = lavuServiceType,
            onCloseButtonClick = {
                dismiss(false, null)
            }
        )
    }
}

/**
 * Root composable handling communication with viewModel.
 */
@Composable
fun MediaShareBottomSheetRoot(
    viewModel: MediaShareBottomSheetViewModel = koinViewModel(),
    title: String,
    subtitle: String,
    detailedBoardDiaryUI: DetailedBoardDiaryUI?,
    copyOnlyUrl: Boolean,
    memoryUI: MemoryUI?,
    urlVideo: String?,
    idMedia: String,
    urlImage: String?,
    imageBitmap: Bitmap?,
    mediaType: ShareMediaType,
    shouldApplyLamborghiniLogo: Boolean,
    shareContentDirectlyWhenCopyingUrl: Boolean = false,
    copyVideoAsContent: Boolean = false,
    lavuServiceType: TripExperienceLavuServiceType?,
    onCloseButtonClick: () -> Unit,
) {
    // Observe the state from the ViewModel
    val state by viewModel.state.collectAsState()

    // IMPORTANT RESOURCES
    val context: Context = LocalContext.current
    // Tied to this composition, so clipboard downloads launched from it are cancelled when the
    // sheet leaves the screen; flashBar is also launched from this scope.
    val scope: CoroutineScope = rememberCoroutineScope()

    // ANALYTICS SCREEN VIEW
    LaunchedEffect(Unit) {
        // Keyed on Unit, so at most one screen view is sent per entry into composition; a null or
        // any other service type sends nothing.
        when (lavuServiceType) {
            TripExperienceLavuServiceType.DASHCAM -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Dashcam.Screen.SharePage)
            }

            TripExperienceLavuServiceType.BOARD_DIARIES -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.BoardDiaries.Screen.SharePage)
            }

            TripExperienceLavuServiceType.GALLERY -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.SharePicture)
            }

            else -> {}
        }
    }

    // Initial data setup
    LaunchedEffect(key1 = idMedia, key2 = urlVideo) {
        // in any case we are setting the initial data for this bottom sheet
        viewModel.setInitialData(
            videoUrl = urlVideo,
            mediaId = idMedia,
            imageUrl = urlImage,
            mediaType = mediaType,
            detailedBoardDiaryUI = detailedBoardDiaryUI
        )

        // Only if the logo should be applied, we will create the bitmap
        if (shouldApplyLamborghiniLogo) {
            // Runs only when a logo is requested and an image URL exists; the view model builds
            // the bitmap from the URL, and the sheet reads the result from state.customMapBitmap.
            urlImage?.let { viewModel.createDynamicImageBitmapToShare(context, it) }
        }

        // Special case for board diaries.
        if (detailedBoardDiaryUI != null) {
            // These checks are not exclusive: if a logo flag, a board diary and a memory are all
            // set, each matching creation call runs in this order. Each of these calls needs the
            // caller's imageBitmap; without one, nothing is created.
            imageBitmap?.let { viewModel.createBoardDiaryImageToShare(context, it, detailedBoardDiaryUI) }
        }

        // Special case for memories.
        if (memoryUI != null) {
            // A memory with a null imageBitmap prepares no share image at all, and the fallback
            // below is also skipped because memoryUI is non-null.
            imageBitmap?.let { viewModel.createMemoryImageToShare(context, it) }
        }

        // IF NONE OF THE SPECIAL CASES APPLY THEN WE USE THE BITMAP PROVIDED
        if (memoryUI == null && detailedBoardDiaryUI == null && !shouldApplyLamborghiniLogo) {
            // The caller's bitmap is used as-is only when none of the three special cases is
            // flagged. The effect restarts only when idMedia or urlVideo changes, so a new bitmap
            // or image URL alone does not rerun this setup.
            imageBitmap?.let { viewModel.setCustomBitmap(it) }
        }
    }

    // Handle interactions
    val onInteraction: (MediaShareBottomSheetActions.Interaction) -> Unit = { interaction ->
        when (interaction) {
            // On Copy Video Url Interaction
            MediaShareBottomSheetActions.Interaction.OnCopyVideoUrl -> {
                // Analytics
                if (lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                    // The same three-way mapping from service type to event repeats for every
                    // share action below, and no event is sent when lavuServiceType is null.
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.ShareOther)
                } else if (lavuServiceType == TripExperienceLavuServiceType.BOARD_DIARIES) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.ShareOther)
                } else if (lavuServiceType == TripExperienceLavuServiceType.GALLERY) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.ShareOther)
                }
                // If for example there is a special case for the video url that has no related share to other app option
                // trigger a general share sheet.
                if (!shareContentDirectlyWhenCopyingUrl) {
                    // Copying the video as content downloads the whole file into the cache and
                    // puts its URI on the clipboard. No flash bar is shown on this branch, and the
                    // Boolean result of the download is not read here.
                    if (copyVideoAsContent) {
                        scope.launch {
                            // state is a delegated property, so it is read when the click runs,
                            // giving the view model's current video URL rather than the value at
                            // first composition.
                            downloadVideoAndCopyToClipboard(context, state.videoUrl)
                        }
                    } else {
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Plain-text path: the clipboard gets the URL string itself under the
                        // label video_url.
                        val clip = ClipData.newPlainText("video_url", state.videoUrl)
                        clipboard.setPrimaryClip(clip)

                        // Flash the bar to indicate the copy action
                        scope.flashBar(TranslationProvider.translateString("copied_on_the_clipboard"))
                    }
                } else {
                    // Direct share uses AppToShare.NONE, and onError is empty, so a failure in
                    // handleShareToApp shows nothing to the user. No bitmap is passed on this
                    // video path, so imageBitmap takes its null default.
                    handleShareToApp(
                        context = context,
                        mediaType = state.mediaType,
                        appToShare = AppInteractionUtils.AppToShare.NONE,
                        title = "shared video",
                        videoUrl = state.videoUrl,
                        imageUrl = state.imageUrl,
                        shouldApplyLamborghiniLogo = shouldApplyLamborghiniLogo,
                        viewModel = viewModel,
                        onError = { }
                    )
                }
            }

            // On Copy Image Url Interaction
            MediaShareBottomSheetActions.Interaction.OnCopyImageUrl -> {
                // Analytics
                if (lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.ShareOther)
                } else if (lavuServiceType == TripExperienceLavuServiceType.BOARD_DIARIES) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.ShareOther)
                } else if (lavuServiceType == TripExperienceLavuServiceType.GALLERY) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.ShareOther)
                }

                // If for example there is a special case for the image url that has no related share to other app option
                // trigger a general share sheet.
                if (!shareContentDirectlyWhenCopyingUrl) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // copyOnlyUrl puts the raw image URL text on the clipboard. Otherwise the
                    // image file itself is copied, and the prepared bitmap in state takes priority
                    // over downloading from the URL.
                    if (copyOnlyUrl) {
                        val clip = ClipData.newPlainText("image_url", state.imageUrl)
                        clipboard.setPrimaryClip(clip)
                    } else {
                        // The flash bar after this block is shown right away, while this download
                        // and copy is still running.
                        scope.launch {
                            downloadImageAndCopyToClipboard(
                                context,
                                state.imageUrl,
                                state.customMapBitmap?.asAndroidBitmap()
                            )
                        }
                    }

                    // Flash the bar to indicate the copy action
                    scope.flashBar(TranslationProvider.translateString("copied_on_the_clipboard"))
                } else {
                    // Unlike the video branch, this passes the prepared bitmap, so an image with a
                    // logo or board-diary overlay is shared rather than the plain URL.
                    handleShareToApp(
                        context = context,
                        mediaType = state.mediaType,
                        appToShare = AppInteractionUtils.AppToShare.NONE,
                        title = "shared image",
                        videoUrl = state.videoUrl,
                        imageUrl = state.imageUrl,
                        imageBitmap = state.customMapBitmap?.asAndroidBitmap(),
                        shouldApplyLamborghiniLogo = shouldApplyLamborghiniLogo,
                        viewModel = viewModel,
                        onError = { }
                    )
                }
            }

            // On Open Facebook Interaction
            MediaShareBottomSheetActions.Interaction.OnOpenFacebook -> {
                // Analytics
                if (lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                    // Each app button checks installation again inside handleShareToApp; a missing
                    // app, or missing media, shows an "App not found" toast.
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.ShareFacebook)
                } else if (lavuServiceType == TripExperienceLavuServiceType.BOARD_DIARIES) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.ShareFacebook)
                } else if (lavuServiceType == TripExperienceLavuServiceType.GALLERY) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.ShareFacebook)
                }

                // Dispatch the share action
                handleShareToApp(
                    context = context,
                    mediaType = state.mediaType,
                    appToShare = AppInteractionUtils.AppToShare.FACEBOOK,
                    title = "facebook",
                    videoUrl = state.videoUrl,
                    imageUrl = state.imageUrl,
                    imageBitmap = state.customMapBitmap?.asAndroidBitmap(),
                    shouldApplyLamborghiniLogo = shouldApplyLamborghiniLogo,
                    viewModel = viewModel,
                    onError = { Toast.makeText(context, "App not found", Toast.LENGTH_SHORT).show() }
                )
            }

            // On Open Instagram Interaction
            MediaShareBottomSheetActions.Interaction.OnOpenInstagram -> {
                // Analytics
                if (lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                    // Same flow as Facebook, differing only in the target app, the title string
                    // and the analytics events.
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.ShareInstagram)
                } else if (lavuServiceType == TripExperienceLavuServiceType.BOARD_DIARIES) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.ShareInstagram)
                } else if (lavuServiceType == TripExperienceLavuServiceType.GALLERY) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.ShareInstagram)
                }

                // Dispatch the share action
                handleShareToApp(
                    context = context,
                    mediaType = state.mediaType,
                    appToShare = AppInteractionUtils.AppToShare.INSTAGRAM,
                    title = "instagram",
                    videoUrl = state.videoUrl,
                    imageUrl = state.imageUrl,
                    imageBitmap = state.customMapBitmap?.asAndroidBitmap(),
                    shouldApplyLamborghiniLogo = shouldApplyLamborghiniLogo,
                    viewModel = viewModel,
                    onError = { Toast.makeText(context, "App not found", Toast.LENGTH_SHORT).show() }
                )
            }

            // On Open WhatsApp Interaction
            MediaShareBottomSheetActions.Interaction.OnOpenWhatsapp -> {
                // Analytics
                if (lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                    // Same flow as Facebook, targeting WhatsApp; the Dashcam event constant here
                    // has a different name from the other two services' constants.
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.WhatsApp)
                } else if (lavuServiceType == TripExperienceLavuServiceType.BOARD_DIARIES) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.ShareWhatsapp)
                } else if (lavuServiceType == TripExperienceLavuServiceType.GALLERY) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.ShareWhatsapp)
                }

                // Dispatch the share action
                handleShareToApp(
                    context = context,
                    mediaType = state.mediaType,
                    appToShare = AppInteractionUtils.AppToShare.WHATSAPP,
                    title = "whatsapp",
                    videoUrl = state.videoUrl,
                    imageUrl = state.imageUrl,
                    imageBitmap = state.customMapBitmap?.asAndroidBitmap(),
                    shouldApplyLamborghiniLogo = shouldApplyLamborghiniLogo,
                    viewModel = viewModel,
                    onError = { Toast.makeText(context, "App not found", Toast.LENGTH_SHORT).show() }
                )
            }

            // On Board Diary Tab Selected Interaction
            is MediaShareBottomSheetActions.Interaction.OnBoardDiaryTabSelected -> {
                // The tab is recorded first so that the image rebuild below uses the newly
                // selected share option.
                viewModel.onBoardDiaryShareOptionSelected(interaction.tab)
                // The rebuild needs both the caller's bitmap and the board diary; the sheet only
                // shows tabs when state holds a board diary.
                if (detailedBoardDiaryUI != null && imageBitmap != null) {
                    viewModel.createBoardDiaryImageToShare(context, imageBitmap, detailedBoardDiaryUI)
                }
            }
        }
    }

    // Bottom layer UI content
    MediaShareBottomSheet(
        uiState = state,
        title = title,
        subtitle = subtitle,
        shouldApplyLamborghiniLogo = shouldApplyLamborghiniLogo,
        onInteraction = onInteraction,
        onCloseButtonClick = onCloseButtonClick
    )
}

/**
 * Downloads image from URL and copies it to clipboard on IO thread.
 */
suspend fun downloadImageAndCopyToClipboard(
    context: Context,
    imageUrl: String?,
    customMapBitmap: Bitmap?
): Unit = withContext(Dispatchers.IO) {
    // With neither source, nothing is written and the clipboard stays unchanged.
    if (imageUrl == null && customMapBitmap == null) return@withContext

    // Any failure, such as a network error, a write error or FileProvider rejecting the path, is
    // printed and swallowed, so the caller gets no signal of it.
    runCatching {
        // The bitmap is preferred over the URL. URL(imageUrl) is reached only when the bitmap is
        // null, and the guard above then ensures imageUrl is non-null. If decoding returns null,
        // the function returns before creating any file.
        val bitmap = customMapBitmap
            ?: URL(imageUrl).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            ?: return@withContext

        // Get directory in app cache
        val cacheDir = File(context.cacheDir, "shared_images")
        // mkdirs is a no-op when the folder already exists; it is needed on first use before the
        // file can be opened.
        cacheDir.mkdirs()
        // A millisecond timestamp gives each copy a new file name, so earlier files are not
        // overwritten. Nothing in this file deletes them later.
        val file = File(cacheDir, "shared_image_${System.currentTimeMillis()}.png")
        file.outputStream().use {
            // PNG is lossless, so the quality value 100 does not change the output. The use block
            // closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        // Get URI using FileProvider
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            file
        )

        // The URI above needs a FileProvider registered with the authority packageName plus
        // ".provider" and a path covering cache/shared_images. Otherwise getUriForFile throws, and
        // the failure handler absorbs it.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // newUri asks the content resolver for the URI's MIME type, which gives the clip its
        // description.
        val clipData = ClipData.newUri(context.contentResolver, "Image", uri)
        // Sets extras on the clip description rather than on the item; the boolean under this key
        // is all that is added.
        clipData.description.extras = PersistableBundle().apply {
            putBoolean("android.content.extra.SIZE", true)
        }
        // Clipboard writes happen on the IO dispatcher here, because withContext keeps the whole
        // block there.
        clipboard.setPrimaryClip(clipData)
    }.onFailure { exception -> exception.printStackTrace() }
}

/**
 * Downloads video from URL and copies it to clipboard on IO thread.
 */
suspend fun downloadVideoAndCopyToClipboard(
    context: Context,
    videoUrl: String?
): Boolean = withContext(Dispatchers.IO) {
    // Unlike the image helper, this one reports the outcome: false for a missing URL or any
    // failure, true only once the clipboard is set.
    if (videoUrl == null) return@withContext false

    try {
        // The connection is opened before any file is created, so an unreachable URL leaves
        // nothing in the cache.
        val inputStream = URL(videoUrl).openConnection().getInputStream()

        // Get directory in app cache
        val cacheDir = File(context.cacheDir, "shared_videos")
        // Videos use their own cache folder, shared_videos, which the FileProvider paths must also
        // cover for getUriForFile to succeed.
        cacheDir.mkdirs()
        // The extension is always .mp4, whatever the real format of the downloaded stream.
        val file = File(cacheDir, "shared_video_${System.currentTimeMillis()}.mp4")
        // Streams the bytes straight to disk instead of loading the whole video into memory; both
        // streams are closed when copying ends.
        file.outputStream().use { output ->
            inputStream.use { it.copyTo(output) }
        }

        // Get URI using FileProvider
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            file
        )

        // No description extras are set here, unlike the image helper.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The URI's MIME type comes from the FileProvider, which usually derives it from the .mp4
        // file extension.
        val clipData = ClipData.newUri(context.contentResolver, "Video", uri)
        clipboard.setPrimaryClip(clipData)

        // Reached only after setPrimaryClip returns; any exception before it falls through to the
        // catch and yields false.
        true // Successfully copied
    } catch (exception: Exception) {
        // Every Exception, including a FileProvider IllegalArgumentException, ends up here; the
        // failure is printed and then turned into false.
        exception.printStackTrace()
        // Returned for any exception caught above, so callers get false rather than the exception
        // itself.
        false // Failed to copy
    }
}

/**
 * Handles sharing media content to a specific app.
 */
private fun handleShareToApp(
    context: Context,
    mediaType: ShareMediaType,
    appToShare: AppInteractionUtils.AppToShare,
    title: String,
    videoUrl: String?,
    imageUrl: String?,
    imageBitmap: Bitmap? = null,
    shouldApplyLamborghiniLogo: Boolean,
    viewModel: MediaShareBottomSheetViewModel,
    onError: () -> Unit
) {
    // Installation is checked before the media, so a missing app calls onError even when the media
    // is valid.
    if (AppInteractionUtils.isAppInstalled(context, appToShare)) {
        // The when covers both media types and has no else branch, so a new ShareMediaType value
        // would need a branch here.
        when (mediaType) {
            // Only the URL matters for videos; any imageBitmap passed in is ignored on this
            // branch.
            ShareMediaType.VIDEO -> {
                // A null video URL goes to the elvis branch and calls onError instead of sharing.
                videoUrl?.let {
                    // The view model does the actual share, so progress flags such as the per-app
                    // loading states are expected to come back through its state.
                    viewModel.shareVideoToSpecificApp(context, it, title, appToShare)
                } ?: onError()
            }

            // An image can be shared from a URL, a bitmap, or both.
            ShareMediaType.IMAGE -> {
                // Only when both sources are missing is there nothing to send.
                if (imageUrl == null && imageBitmap == null) {
                    // For the three app buttons this shows the "App not found" toast, even though
                    // here the app is installed and the media is what is missing.
                    onError()
                } else {
                    // Reached with at least one source non-null; a null URL is replaced by an
                    // empty string, and the logo flag is passed on.
                    viewModel.shareImageToSpecificApp(
                        context = context,
                        imageUrl = imageUrl ?: "",
                        imageBitmap = imageBitmap,
                        name = title,
                        shouldApplyLamborghiniLogo = shouldApplyLamborghiniLogo,
                        appToShare = appToShare
                    )
                }
            }
        }
    } else {
        // An app that is not installed always ends here, whatever the media type.
        onError()
    }
}

/**
 * Composable function to display the MediaShareBottomSheet UI.
 */
@Composable
fun MediaShareBottomSheet(
    uiState: MediaShareBottomSheetState,
    title: String,
    subtitle: String,
    shouldApplyLamborghiniLogo: Boolean,
    onInteraction: (MediaShareBottomSheetActions.Interaction) -> Unit,
    onCloseButtonClick: () -> Unit = {}
) {

    // Is Inspection Mode
    val isInspection = LocalInspectionMode.current

    // Bottom Sheet Column
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Bottom Sheet options items list
        Column(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(horizontal = Tokens.paddings.p3)
                .padding(top = Tokens.paddings.p5)
                .padding(bottom = Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and Close Button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The actual title
                Text(
                    text = title.uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )
                // Close button
                IconButton(
                    onClick = onCloseButtonClick
                ) {
                    // The icon has no contentDescription; the surrounding IconButton handles the
                    // click.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }

            // Spacer
            Spacer24()

            // Subtitle
            Text(
                text = subtitle,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.body3.regular
            )

            // Spacer
            Spacer24()

            // Thumbnail Preview of the Image
            if (isInspection) {
                // This is here only for Preview
                Image(
                    painter = painterResource(id = R.drawable.alert_internal_car),
                    contentDescription = "Thumbnail",
                    modifier = Modifier
                        .clip(RoundedCornerShape(Tokens.borders.radius3))
                        .fillMaxWidth()
                        .wrapContentHeight(),
                )
            } else {
                // With no image URL, only the prepared bitmap can be shown; if it is still null,
                // no thumbnail appears, and this variant has no height cap.
                if (uiState.imageUrl == null) {
                    // Image bitmap to share
                    uiState.customMapBitmap?.let { bitmap ->
                        Image(
                            bitmap = bitmap,
                            contentDescription = "Thumbnail",
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = Tokens.paddings.p3)
                                .clip(RoundedCornerShape(Tokens.borders.radius3)),
                            contentScale = ContentScale.Fit
                        )
                    }
                } else {
                    // With a logo, the thumbnail waits for the logo bitmap in state instead of
                    // loading the URL, so nothing shows until the view model has built it.
                    if (shouldApplyLamborghiniLogo) {
                        // Image bitmap with the logo applied
                        uiState.customMapBitmap?.let { bitmap ->
                            Image(
                                bitmap = bitmap,
                                contentDescription = "Thumbnail",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .clip(RoundedCornerShape(Tokens.borders.radius3)),
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        // Real Image
                        AsyncImage(
                            model = uiState.imageUrl,
                            contentDescription = "Thumbnail",
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .heightIn(max = 300.dp)
                                .clip(RoundedCornerShape(Tokens.borders.radius3)),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }

            // Board Diary Options Tabs
            if (uiState.detailedBoardDiaryUI != null) {
                // Spacer
                Spacer24()

                // Tabs for board diary share options if available
                val selectedTab = rememberUpdatedState(uiState.selectedBoardDiaryShareOptionTab)
                // Tabs appear only for board diaries, which is also the only case where
                // OnBoardDiaryTabSelected triggers an image rebuild.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // selectedTab is an updated-state holder, so this lambda compares against the
                    // latest selection even if TabBar keeps an older copy of it.
                    val onTabSelected: (ShareBoardDiaryTab) -> Unit = { tab ->
                        // Only trigger change if it's a different tab
                        if (selectedTab.value != tab) {
                            // Tapping the tab that is already selected sends nothing, which avoids
                            // rebuilding an identical share image.
                            onInteraction(
                                MediaShareBottomSheetActions.Interaction.OnBoardDiaryTabSelected(
                                    tab
                                )
                            )
                        }
                    }

                    // The visible selection comes straight from state, so the highlight changes
                    // only after the view model records the new tab.
                    TabBar(
                        selectedTab = uiState.selectedBoardDiaryShareOptionTab,
                        theme = ComponentTheme.LIGHT
                    ) {
                        // Tab order here sets the display order: speed data first, trip data
                        // second.
                        tab(ShareBoardDiaryTab.SPEED_DATA, onTabSelected)
                        // Both tabs share the same handler; the tab value it receives tells them
                        // apart.
                        tab(ShareBoardDiaryTab.TRIP_DATA, onTabSelected)
                    }
                }
            }

            // Spacer
            Spacer24()

            // Quick actions row for sharing options
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {

                // Local context
                val context = LocalContext.current

                // Instagram Quick Action
                val isInstagramInstalled = AppInteractionUtils.isAppInstalled(
                    context,
                    AppInteractionUtils.AppToShare.INSTAGRAM
                )
                // Installation is checked again on every recomposition of this row. A missing app
                // gives a disabled button in the LIGHT theme.
                QuickActionBig(
                    iconRes = R.drawable.ic_instagram,
                    enabled = isInstagramInstalled,
                    isLoading = uiState.isSharingToInstagram,
                    showLoader = uiState.isSharingToInstagram,
                    theme = if (isInstagramInstalled) ComponentTheme.DARK else ComponentTheme.LIGHT,
                    onClick = {
                        onInteraction(MediaShareBottomSheetActions.Interaction.OnOpenInstagram)
                    }
                )

                // Facebook Quick Action
                val isFacebookInstalled = AppInteractionUtils.isAppInstalled(
                    context,
                    AppInteractionUtils.AppToShare.FACEBOOK
                )
                // Same pattern as Instagram: enabled and dark only when installed, with a spinner
                // driven by its own sharing flag in state.
                QuickActionBig(
                    iconRes = R.drawable.ic_facebook,
                    enabled = isFacebookInstalled,
                    isLoading = uiState.isSharingToFacebook,
                    showLoader = uiState.isSharingToFacebook,
                    theme = if (isFacebookInstalled) ComponentTheme.DARK else ComponentTheme.LIGHT,
                    onClick = {
                        onInteraction(MediaShareBottomSheetActions.Interaction.OnOpenFacebook)
                    }
                )

                // Whatsapp Quick Action
                val isWhatsappInstalled = AppInteractionUtils.isAppInstalled(
                    context,
                    AppInteractionUtils.AppToShare.WHATSAPP
                )
                // Same pattern for WhatsApp, using its own sharing flag from state.
                QuickActionBig(
                    iconRes = R.drawable.ic_whatsapp,
                    enabled = isWhatsappInstalled,
                    isLoading = uiState.isSharingToWhatsapp,
                    showLoader = uiState.isSharingToWhatsapp,
                    theme = if (isWhatsappInstalled) ComponentTheme.DARK else ComponentTheme.LIGHT,
                    onClick = {
                        onInteraction(MediaShareBottomSheetActions.Interaction.OnOpenWhatsapp)
                    }
                )

                // Copy to Clipboard Quick Action
                QuickActionBig(
                    iconRes = R.drawable.copy_small,
                    isLoading = uiState.isSharingGeneric,
                    theme = ComponentTheme.DARK,
                    onClick = {
                        when (uiState.mediaType) {
                            // The copy button is always enabled and never checks installation; the
                            // media type in state picks which copy interaction it sends.
                            ShareMediaType.VIDEO -> {
                                // For video, the root decides between a URL-text copy, a file copy
                                // or a direct share, based on its flags.
                                onInteraction(MediaShareBottomSheetActions.Interaction.OnCopyVideoUrl)
                            }

                            // Both media types are covered, so every click on this button sends
                            // exactly one interaction.
                            ShareMediaType.IMAGE -> {
                                // For images, the root decides between a URL-text copy, a bitmap
                                // or file copy, or a direct share.
                                onInteraction(MediaShareBottomSheetActions.Interaction.OnCopyImageUrl)
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Preview composable for VideoMenuBottomSheet.
 */
@Preview
@Composable
private fun VideoMenuBottomSheetPreview() = LamborghiniTheme(true) {
    // Uses a default state, and the inspection-mode branch shows a bundled drawable in place of a
    // real thumbnail.
    MediaShareBottomSheet(
        uiState = MediaShareBottomSheetState(),
        title = "Share",
        subtitle = "Share options",
        shouldApplyLamborghiniLogo = false,
        onInteraction = {}
    )
}
