/*
 * Builds the more-actions bottom sheet for a previewed photo or video, offering edit, download,
 * share, set as cover and delete. The extension function opens the sheet through
 * bottomSheetDismissNoAction and wraps the delete and video-download callbacks so that each also
 * closes the sheet. The root composable collects the view model's state and turns each tapped
 * action into view model calls or caller callbacks, running most of them in a composition-bound
 * coroutine scope. It picks download and share behaviour from the runtime type of image. The
 * stateless screen only draws rows from the state and flags and reports taps as actions, while the
 * delete button's visibility comes from the view model, which is told once on first composition
 * whether a delete callback was supplied.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview.composables.photo_menu_bottom_sheet

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.ShareMediaType
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.mediaShareBottomSheet
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.LamboInputFieldBigDefaults
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Opens the sheet from a coroutine scope and hands onDismiss to the content. image is only acted
 * on as a ByteArray of encoded bytes or a String URL. Any other value, including null, makes the
 * photo download tap do nothing and gives the share sheet neither a bitmap nor an image URL.
 */
fun CoroutineScope.photoMenuBottomSheet(
    image: Any?,
    videoUrl: String? = null,
    isEditPhotoEnabled: Boolean,
    isSetAsCoverPhotoEnabled: Boolean = false,
    onEditPhotoClick: (() -> Unit)? = null,
    onDownloadVideoClick: (() -> Unit)? = null,
    onDeletePhotoClick: (suspend () -> Unit)? = null
) = bottomSheetDismissNoAction { onDismiss ->
    PhotoMenuBottomSheetScreenRoot(
        image = image,
        videoUrl = videoUrl,
        isEditPhotoEnabled = isEditPhotoEnabled,
        onEditPhotoClick = onEditPhotoClick,
        isSetAsCoverPhotoEnabled = isSetAsCoverPhotoEnabled,
        onDeletePhotoClick = onDeletePhotoClick?.let {
            // Keying remember on the callback and onDismiss keeps one wrapper across
            // recompositions until either changes. onDismiss runs only after the delete call
            // returns normally, so a throwing delete leaves the sheet open.
            remember(it, onDismiss) {
                suspend {
                    it()
                    onDismiss()
                }
            }
        },
        onDownloadVideoClick = if (onDownloadVideoClick != null) {
            // Same wrapping as delete, but for a plain callback: the sheet is dismissed right
            // after the caller's download call returns.
            remember(onDownloadVideoClick, onDismiss) {
                {
                    onDownloadVideoClick()
                    onDismiss()
                }
            }
        } else null,
        onDismissBottomSheetClick = onDismiss
    )
}

/**
 * Stateful entry point. The view model comes from Koin unless one is passed, and every tap from
 * the stateless screen is routed through the onAction lambda below.
 */
@Composable
private fun PhotoMenuBottomSheetScreenRoot(
    model: PhotoMenuBottomSheetViewModel = koinViewModel(),
    image: Any?,
    videoUrl: String? = null,
    isEditPhotoEnabled: Boolean,
    onEditPhotoClick: (() -> Unit)? = null,
    isSetAsCoverPhotoEnabled: Boolean,
    onDeletePhotoClick: (suspend () -> Unit)? = null,
    onDownloadVideoClick: (() -> Unit)? = null,
    onDismissBottomSheetClick: () -> Unit,
) {
    // The lifecycle-aware state supplies the download and delete loading flags and whether the
    // delete button is shown.
    val state by model.photoMenuBottomSheetState.collectAsStateWithLifecycle()
    // Coroutines launched here are cancelled when this composable leaves composition, for example
    // when the sheet is dismissed mid-download.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Keyed on Unit, this runs once per entry into composition, so the delete button's visibility
    // is fixed from whether onDeletePhotoClick was non-null at that time.
    LaunchedEffect(Unit) {
        model.handleDeleteButtonAppearance(shouldShowDeleteButton = onDeletePhotoClick != null)
    }
    PhotoMenuBottomSheetScreen(
        state = state,
        videoUrl = videoUrl,
        isEditPhotoEnabled = isEditPhotoEnabled && onEditPhotoClick != null,
        onAction = { actions ->
            when (actions) {
                PhotoMenuBottomSheetActions.OnDeletePhotoClickBottomSheet -> {
                    // The loading flag brackets the suspending delete. With the wrapped callback,
                    // the sheet is dismissed inside the invoke before loading is reset. If the
                    // call throws, the reset line is not reached.
                    scope.launch {
                        model.setDeleteButtonLoading(true)
                        onDeletePhotoClick?.invoke()
                        model.setDeleteButtonLoading(false)
                    }
                }

                PhotoMenuBottomSheetActions.OnDownloadPhotoClickBottomSheet -> {
                    scope.launch {
                        // The download path depends on image's type: a ByteArray is saved
                        // directly, while a String is treated as a URL to fetch. Other types fall
                        // through, so no loading is shown and the sheet stays open.
                        when (image) {
                            is ByteArray -> {
                                model.handleLoadingDownloadButton(true)
                                model.downloadSingleImage(context, image)
                                model.handleLoadingDownloadButton(false)
                                // Dismissal comes after the loading flag is cleared, so the sheet
                                // only closes once the download call has returned.
                                onDismissBottomSheetClick()
                            }

                            is String -> {
                                model.handleLoadingDownloadButton(true)
                                model.downloadSingleImageFromUrl(context, image)
                                model.handleLoadingDownloadButton(false)
                                onDismissBottomSheetClick()
                            }
                        }
                    }
                }

                PhotoMenuBottomSheetActions.OnDownloadVideoClickBottomSheet -> {
                    // Video download shares the photo download's loading flag. The sheet is
                    // dismissed here even when no onDownloadVideoClick was given.
                    scope.launch {
                        model.handleLoadingDownloadButton(true)
                        onDownloadVideoClick?.invoke()
                        model.handleLoadingDownloadButton(false)
                        onDismissBottomSheetClick()
                    }
                }

                // Editing runs synchronously and leaves the sheet open. Closing it is up to the
                // caller's callback.
                PhotoMenuBottomSheetActions.OnEditPhotoClickBottomSheet -> {
                    onEditPhotoClick?.invoke()
                }

                PhotoMenuBottomSheetActions.OnDismissBottomSheetClick -> onDismissBottomSheetClick()

                is PhotoMenuBottomSheetActions.OnSharePhotoClickBottomSheet -> {
                    // A bitmap is built only from raw bytes. BitmapFactory.decodeByteArray returns
                    // null for undecodable data, so bitmap can be null even for a ByteArray.
                    val bitmap = if (image is ByteArray) {
                        BitmapFactory.decodeByteArray(
                            image,
                            0,
                            image.size
                        )
                    } else null
                    // A non-null videoUrl selects the video share sheet. image is still passed as
                    // its thumbnail URL when it is a String, or as its bitmap when it is bytes.
                    if (videoUrl != null) {
                        scope.mediaShareBottomSheet(
                            title = TranslationProvider.translateString("media_gallery_share_video_modal_title"),
                            subtitle = TranslationProvider.translateString("media_gallery_share_video_modal_subtitle"),
                            urlVideo = videoUrl,
                            idMedia = "VideoID",
                            urlImage = image as? String,
                            imageBitmap = bitmap,
                            mediaType = ShareMediaType.VIDEO
                        )
                    } else {
                        // Photo share passes no video URL. Exactly one of urlImage and imageBitmap
                        // is non-null when image is a String or a ByteArray, and both are null for
                        // other types.
                        scope.mediaShareBottomSheet(
                            title = TranslationProvider.translateString("media_gallery_share_modal_title"),
                            subtitle = TranslationProvider.translateString("media_gallery_share_modal_subtitle"),
                            idMedia = "ImageID",
                            urlImage = image as? String,
                            imageBitmap = bitmap,
                            mediaType = ShareMediaType.IMAGE
                        )
                    }
                }

                PhotoMenuBottomSheetActions.OnSetAsCoverPhotoClick -> {

                }
            }
        },
        isSetAsCoverPhotoEnabled = isSetAsCoverPhotoEnabled
    )
}

/**
 * Stateless UI. It reads only its parameters and reports every tap through onAction, which lets
 * the preview below drive it with a default state and a no-op handler.
 */
@Composable
fun PhotoMenuBottomSheetScreen(
    state: PhotoMenuBottomSheetState,
    videoUrl: String?,
    isEditPhotoEnabled: Boolean,
    isSetAsCoverPhotoEnabled: Boolean,
    onAction: (PhotoMenuBottomSheetActions) -> Unit
) {
    Column {
        // The inner column carries the light surface background and paddings. Rows placed here
        // share that padding.
        Column(
            Modifier
                .background(
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0
                )
                .padding(horizontal = Tokens.paddings.p3)
                .padding(top = Tokens.paddings.p5)
                .padding(bottom = Tokens.paddings.p3)
        ) {
            // The title and close button sit at opposite ends of one row, vertically centred.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The translated title is upper-cased at render time, so the translation itself
                // can be in any case.
                Text(
                    text = TranslationProvider.translateString("more_actions_modal_title")
                        .uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )
                IconButton(
                    onClick = {
                        onAction(PhotoMenuBottomSheetActions.OnDismissBottomSheetClick)
                    },
                    content = {
                        Icon(
                            painter = painterResource(id = com.dorrabex.lamborghini_design_system.R.drawable.ic_system_close_18),
                            contentDescription = "btn_close"
                        )
                    }
                )
            }
            Spacer24()
            // Spacer8 is placed inside the condition, so no gap is left above the download row
            // when edit is hidden.
            if (isEditPhotoEnabled) {
                LamboInputFieldBig(
                    modifier = Modifier.fillMaxWidth(),
                    label = TranslationProvider.translateString("photo_preview_edit_photo"),
                    theme = ComponentTheme.LIGHT,
                    trailingIcon = R.drawable.ic_edit,
                    onClick = {
                        onAction(PhotoMenuBottomSheetActions.OnEditPhotoClickBottomSheet)
                    }
                )
                Spacer8()
            }
            // While loading, a loader replaces whichever download row would show. The Box borrows
            // the input field's background and corner radius so the swap keeps a similar look.
            if (state.isDownloadButtonLoading) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(Tokens.borders.radius2))
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .background(LamboInputFieldBigDefaults(ComponentTheme.LIGHT).defaultColors().backgroundColor)
                        .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3)
                ) {
                    LamboLoaderCar(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(Tokens.paddings.p3)
                    )
                }
            } else {
                // videoUrl alone decides which download action the same-looking row sends.
                if (videoUrl != null) {
                    LamboInputFieldBig(
                        modifier = Modifier.fillMaxWidth(),
                        label = TranslationProvider.translateString("more_actions_modal_download_button"),
                        theme = ComponentTheme.LIGHT,
                        trailingIcon = R.drawable.ic_download,
                        onClick = {
                            onAction(PhotoMenuBottomSheetActions.OnDownloadVideoClickBottomSheet)
                        }
                    )
                } else {
                    LamboInputFieldBig(
                        modifier = Modifier.fillMaxWidth(),
                        label = TranslationProvider.translateString("more_actions_modal_download_button"),
                        theme = ComponentTheme.LIGHT,
                        trailingIcon = R.drawable.ic_download,
                        onClick = {
                            onAction(PhotoMenuBottomSheetActions.OnDownloadPhotoClickBottomSheet)
                        }
                    )
                }
            }
            SpacerP1()
            // Share is always offered. What it shares is decided in the root from videoUrl and
            // image.
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString("more_actions_modal_share_button"),
                theme = ComponentTheme.LIGHT,
                trailingIcon = R.drawable.ic_share,
                onClick = {
                    onAction(PhotoMenuBottomSheetActions.OnSharePhotoClickBottomSheet)
                },
            )
            // The cover-photo row is shown only when enabled, with its own leading spacer.
            if (isSetAsCoverPhotoEnabled) {
                Spacer8()
                LamboInputFieldBig(
                    modifier = Modifier.fillMaxWidth(),
                    label = TranslationProvider.translateString("more_actions_modal_cover_photo_button"),
                    theme = ComponentTheme.LIGHT,
                    trailingIcon = R.drawable.ic_gallery,
                    onClick = {
                        onAction(PhotoMenuBottomSheetActions.OnSetAsCoverPhotoClick)
                    },
                )
            }
            // The delete button's visibility and loading both come from the view model state, not
            // parameters. Its label switches to the record wording when videoUrl is non-null.
            if (state.isDeleteButtonEnabled) {
                Spacer32()
                ButtonDanger(
                    modifier = Modifier.fillMaxWidth(),
                    text = if (videoUrl != null) {
                        TranslationProvider.translateString("more_actions_modal_delete_record_button")
                    } else {
                        TranslationProvider.translateString("more_actions_modal_delete_photo_button")
                    },
                    leadingIcon = R.drawable.ic_bin,
                    theme = ComponentTheme.DARK,
                    loading = state.isDeleteButtonLoading,
                    onClick = {
                        onAction(PhotoMenuBottomSheetActions.OnDeletePhotoClickBottomSheet)
                    }
                )
            }
        }
    }
}

/**
 * Preview in the dark theme with a default state: edit and cover rows shown, photo download, and
 * delete visibility as PhotoMenuBottomSheetState defaults.
 */
@Preview
@Composable
fun PhotoMenuBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        PhotoMenuBottomSheetScreen(
            state = PhotoMenuBottomSheetState(),
            videoUrl = null,
            isEditPhotoEnabled = true,
            isSetAsCoverPhotoEnabled = true,
            onAction = {}
        )
    }
}
