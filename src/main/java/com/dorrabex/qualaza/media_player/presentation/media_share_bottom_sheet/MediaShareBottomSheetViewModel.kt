/*
 * Holds the share bottom sheet state and performs the sharing. A video or image becomes a file
 * (downloaded, or written from a bitmap), is renamed and exposed as a FileProvider URI, then sent
 * with an ACTION_SEND intent either to one app's package or through a chooser. While that runs, a
 * start helper sets isSharing and one per-target flag in the shared MutableStateFlow, a stop
 * helper clears the target flag, and a final update clears isSharing. Separate builders compose
 * the image to share and publish it as customMapBitmap, which the clipboard helpers read.
 * setInitialData replaces the whole state, so calling it after a builder drops the composed
 * bitmap.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.core.domain.utils.AppInteractionUtils.AppToShare
import com.dorrabex.qualaza.core.domain.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<MediaShareBottomSheetState>.update(
    isLoading: Boolean? = null,
    isSharing: Boolean? = null,
    videoUrl: String? = null,
    mediaId: String? = null,
    imageUrl: String? = null,
    mediaType: ShareMediaType? = null,
    isSharingToInstagram: Boolean? = null,
    isSharingToFacebook: Boolean? = null,
    isSharingToWhatsapp: Boolean? = null,
    isSharingGeneric: Boolean? = null,
    detailedBoardDiaryUI: DetailedBoardDiaryUI? = null,
    selectedBoardDiaryShareOptionTab: ShareBoardDiaryTab? = null,
    customMapBitmap: ImageBitmap? = null,
) = update { state ->
    state.copy(
        isLoading = isLoading ?: state.isLoading,
        isSharing = isSharing ?: state.isSharing,
        videoUrl = videoUrl ?: state.videoUrl,
        mediaId = mediaId ?: state.mediaId,
        imageUrl = imageUrl ?: state.imageUrl,
        mediaType = mediaType ?: state.mediaType,
        isSharingToInstagram = isSharingToInstagram ?: state.isSharingToInstagram,
        isSharingToFacebook = isSharingToFacebook ?: state.isSharingToFacebook,
        isSharingToWhatsapp = isSharingToWhatsapp ?: state.isSharingToWhatsapp,
        isSharingGeneric = isSharingGeneric ?: state.isSharingGeneric,
        detailedBoardDiaryUI = detailedBoardDiaryUI ?: state.detailedBoardDiaryUI,
        selectedBoardDiaryShareOptionTab = selectedBoardDiaryShareOptionTab
            ?: state.selectedBoardDiaryShareOptionTab,
        customMapBitmap = customMapBitmap ?: state.customMapBitmap,
    )
}


/**
 * All state lives in one MutableStateFlow; every method changes it only through _state.update, so
 * each flag change reaches collectors as a new snapshot.
 */
class MediaShareBottomSheetViewModel : ViewModel() {

    /**
     * Starts from the defaults: not loading, VIDEO type, SPEED_DATA tab and no bitmap, until
     * setInitialData replaces it.
     */
    private val _state = MutableStateFlow(MediaShareBottomSheetState())
    val state = _state

    /**
     * Call this before building a share image: a customMapBitmap composed earlier is dropped, and
     * the selected tab returns to SPEED_DATA.
     */
    fun setInitialData(
        videoUrl: String?,
        mediaId: String?,
        imageUrl: String?,
        mediaType: ShareMediaType,
        detailedBoardDiaryUI: DetailedBoardDiaryUI?
    ) {
        // Replaces the whole state, resetting every other field to its default
        _state.update {
            MediaShareBottomSheetState(
                videoUrl = videoUrl,
                mediaId = mediaId,
                imageUrl = imageUrl,
                mediaType = mediaType,
                detailedBoardDiaryUI = detailedBoardDiaryUI
            )
        }
    }

    /**
     * Downloads the video, renames it to name.mp4 and sends it as an ACTION_SEND stream. A
     * non-empty appToShare.packageName targets that app directly; an empty one opens a chooser. If
     * the download, the rename or the URI creation fails, no intent is sent and only the loading
     * flags are reset.
     */
    fun shareVideoToSpecificApp(
        context: Context,
        videoUrl: String,
        name: String,
        appToShare: AppToShare
    ) {
        // The coroutine runs on the main thread; only the network and file copy inside
        // downloadVideo move to Dispatchers.IO.
        CoroutineScope(Dispatchers.Main).launch {
            // Start loading share bottom sheet UI interactions
            startShareLoading(appToShare)

            // Download
            val videoFile = downloadVideo(context, videoUrl)
            // Rename
            val finalVideoFile = videoFile?.let { renameVideo(videoFile, name) }

            // Null here means that either the download or the rename failed; both cases end in the
            // else branch below.
            if (finalVideoFile != null) {
                // A null URI from this helper counts as failure and only resets the per-app
                // loading flag.
                val videoUri = FileUtils.createFileUriFromFileProvider(context, finalVideoFile)

                if (videoUri != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "video/*"
                        putExtra(Intent.EXTRA_STREAM, videoUri)
                        if (appToShare.packageName.isNotEmpty()) {
                            setPackage(appToShare.packageName)
                        }
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // Read access on the URI is granted explicitly to every package that resolves
                    // the intent, in addition to the flag on the intent. With no package set, this
                    // covers each app the chooser can list.
                    val resInfoList =
                        context.packageManager.queryIntentActivities(shareIntent, 0)
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        context.grantUriPermission(
                            packageName,
                            videoUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }

                    // Stop loading share bottom sheet UI interactions
                    stopShareLoading(appToShare)

                    Log.d("SHARE", "Sharing URI: $videoUri to $appToShare")
                    // The per-app flag has already been cleared at this point, so it is false when
                    // the target activity starts.
                    if (appToShare.packageName.isNotEmpty()) {
                        context.startActivity(shareIntent)
                    } else {
                        context.startActivity(
                            Intent.createChooser(shareIntent, "Share Video")
                        )
                    }
                } else {
                    // Stop loading share bottom sheet UI interactions
                    stopShareLoading(appToShare)
                }

            } else {
                // Stop loading share bottom sheet UI interactions
                stopShareLoading(appToShare)
            }
            // Runs after whichever branch was taken. startShareLoading set isSharing, but
            // stopShareLoading clears only the per-app flag, so this is where isSharing returns to
            // false.
            _state.update {
                it.copy(
                    isSharing = false
                )
            }
        }
    }

    /**
     * Shares one image file. With a blank imageUrl or the logo flag set, imageBitmap is written to
     * the cache as a JPEG and must be non-null. Otherwise the URL is downloaded through
     * downloadVideo, which stores the bytes of any URL. The file is then renamed to name.jpg and
     * sent in the same way as a video.
     */
    fun shareImageToSpecificApp(
        context: Context,
        imageUrl: String = "",
        imageBitmap: Bitmap? = null,
        name: String,
        shouldApplyLamborghiniLogo: Boolean,
        appToShare: AppToShare
    ) {
        // Same main-thread coroutine as the video share: bitmapToFile writes on this thread, while
        // a download switches to Dispatchers.IO.
        CoroutineScope(Dispatchers.Main).launch {
            startShareLoading(appToShare)

            var imageFile: File? = null

            // Example: imageUrl "" with a bitmap saves that bitmap; a real URL with the logo flag
            // false downloads the remote file, and any bitmap passed in is ignored.
            if (imageUrl.isBlank() || shouldApplyLamborghiniLogo) {
                // Save
                imageFile = bitmapToFile(context, imageBitmap!!, name)
            } else {
                // Download
                imageFile = downloadVideo(context, imageUrl)
            }

            // Rename
            val finalImageFile = imageFile?.let { renamePhoto(imageFile, name) }

            // Null when the save, the download or the rename failed; as with video, only the
            // loading flags are reset.
            if (finalImageFile != null) {
                val imageUri = FileUtils.createFileUriFromFileProvider(context, finalImageFile)

                if (imageUri != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/*"
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        if (appToShare.packageName.isNotEmpty()) {
                            setPackage(appToShare.packageName)
                        }
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // Same explicit per-package read grant as in the video flow.
                    val resInfoList =
                        context.packageManager.queryIntentActivities(shareIntent, 0)
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        context.grantUriPermission(
                            packageName,
                            imageUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }

                    // Stop loading share bottom sheet UI interactions
                    stopShareLoading(appToShare)

                    Log.d("SHARE", "Sharing URI: $imageUri to $appToShare")
                    if (appToShare.packageName.isNotEmpty()) {
                        context.startActivity(shareIntent)
                    } else {
                        context.startActivity(
                            Intent.createChooser(shareIntent, "Share Image")
                        )
                    }
                } else {
                    stopShareLoading(appToShare)
                }

            } else {
                // Stop loading share bottom sheet UI interactions
                stopShareLoading(appToShare)
            }
            // Clears isSharing after whichever branch ran, matching the video flow.
            _state.update {
                it.copy(
                    isSharing = false
                )
            }
        }
    }

    /**
     * Sets isSharing plus exactly one target flag; AppToShare.NONE is the chooser case and maps to
     * isSharingGeneric. A new AppToShare value would need a branch here and in stopShareLoading to
     * get its own flag.
     */
    private fun startShareLoading(appToShare: AppToShare) {
        // Start loading share bottom sheet UI interactions
        when (appToShare) {
            AppToShare.INSTAGRAM -> {
                _state.update {
                    it.copy(
                        isSharing = true,
                        isSharingToInstagram = true
                    )
                }
            }

            AppToShare.WHATSAPP -> {
                _state.update {
                    it.copy(
                        isSharing = true,
                        isSharingToWhatsapp = true
                    )
                }
            }

            AppToShare.FACEBOOK -> {
                _state.update {
                    it.copy(
                        isSharing = true,
                        isSharingToFacebook = true
                    )
                }
            }

            AppToShare.NONE -> {
                _state.update {
                    it.copy(
                        isSharing = true,
                        isSharingGeneric = true
                    )
                }
            }
        }
    }

    /**
     * Clears only the target flag that startShareLoading set for the same appToShare; isSharing
     * stays true until the share method's final update.
     */
    private fun stopShareLoading(appToShare: AppToShare) {
        when (appToShare) {
            AppToShare.INSTAGRAM -> {
                _state.update {
                    it.copy(
                        isSharingToInstagram = false
                    )
                }
            }

            AppToShare.WHATSAPP -> {
                _state.update {
                    it.copy(
                        isSharingToWhatsapp = false
                    )
                }
            }

            AppToShare.FACEBOOK -> {
                _state.update {
                    it.copy(
                        isSharingToFacebook = false
                    )
                }
            }

            AppToShare.NONE -> {
                _state.update {
                    it.copy(
                        isSharingGeneric = false
                    )
                }
            }
        }
    }

    /**
     * Copies the body of the URL into a new temporary file in 1 KB chunks and returns that file,
     * or null on any exception (malformed URL, network or I/O error). Both videos and images are
     * downloaded through it.
     */
    private suspend fun downloadVideo(context: Context, videoUrl: String): File? {
        // Blocking network and file I/O run on Dispatchers.IO; the caller resumes on its own
        // dispatcher with the result.
        return withContext(Dispatchers.IO) {
            try {
                val url = URL(videoUrl)
                val connection = url.openConnection()
                // The temporary file is created only after the input stream has opened, so a
                // failed connection leaves no empty file behind.
                connection.getInputStream().use { inputStream ->
                    val file = createTemporaryVideoFile(context)
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        // read returns -1 at the end of the stream; each pass writes only
                        // bytesRead bytes, because the last chunk is usually shorter than 1024.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }
                    file
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG into cacheDir under fileName, replacing any file with that name.
     * The share path passes the bare name and renamePhoto adds .jpg afterwards.
     */
    private fun bitmapToFile(context: Context, bitmap: Bitmap, fileName: String = "image.png"): File {
        val file = File(context.cacheDir, fileName)
        file.outputStream().use {
            // Quality 100 is the highest JPEG setting; JPEG stores no alpha channel, so any
            // transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return file
    }

    /**
     * Creates a uniquely named empty file in the app's external Movies directory. With a null
     * suffix, File.createTempFile appends .tmp, so the file gets its .mp4 name only in
     * renameVideo. If getExternalFilesDir returns null, createTempFile uses the system temp
     * directory.
     */
    private fun createTemporaryVideoFile(context: Context): File {
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        return File.createTempFile("lambo_video.mp4", null, storageDir)
    }

    /**
     * Moves the file to newName.mp4 in the same directory and returns the new File, or null when
     * renameTo reports failure; a null here ends the share without sending anything.
     */
    private fun renameVideo(videoFile: File, newName: String): File? {
        val newFile = File(videoFile.parent, "$newName.mp4")
        return if (videoFile.renameTo(newFile)) {
            newFile
        } else {
            null
        }
    }

    /**
     * Same as renameVideo but with a .jpg extension: a bitmap saved by bitmapToFile as "trip"
     * becomes "trip.jpg" in cacheDir.
     */
    private fun renamePhoto(imageFile: File, newName: String): File? {
        val newFile = File(imageFile.parent, "$newName.jpg")
        return if (imageFile.renameTo(newFile)) {
            newFile
        } else {
            null
        }
    }

    /**
     * Changes only the tab. createBoardDiaryImageToShare reads the tab when it runs, so the image
     * has to be rebuilt after a change to show the other data.
     */
    fun onBoardDiaryShareOptionSelected(tab: ShareBoardDiaryTab) {
        _state.update {
            it.copy(
                selectedBoardDiaryShareOptionTab = tab
            )
        }
    }

    /**
     * Composes the board diary share image synchronously on the calling thread. It crops a
     * portrait bitmap to its top square, overlays the gradient and the logo, then draws a centered
     * bottom strip with two icon, value and unit groups chosen by the selected tab. On any
     * exception, including a missing icon drawable, the untouched initialMapBitmap is published
     * instead.
     */
    fun createBoardDiaryImageToShare(
        context: Context,
        initialMapBitmap: Bitmap,
        detailedBoardDiaryUI: DetailedBoardDiaryUI
    ) {
        try {
            val resources = context.resources
            val dm = resources.displayMetrics // densidad de pantalla

            // Muy importante: bitmap mutable
            val baseMutable = initialMapBitmap.copy(initialMapBitmap.config ?: Bitmap.Config.ARGB_8888, true)

            // Si baseMutable.height > baseMutable.width, se recorta un cuadrado desde la parte superior
            val finalMutable = if (baseMutable.height > baseMutable.width) {
                // Example: 1080×1920 becomes 1080×1080 taken from y=0, so the bottom 840 rows are
                // dropped; a landscape or square bitmap is used unchanged.
                val side = baseMutable.width // ancho objetivo
                // Crear nuevo bitmap recortado
                val cropped = Bitmap.createBitmap(baseMutable, 0, 0, side, side)
                // Recicla base si cropped es distinto
                if (cropped !== baseMutable) baseMutable.recycle()
                // baseMutable is recycled only when a new bitmap was returned, so the bitmap drawn
                // on below is never a recycled one; initialMapBitmap was only the copy source and
                // stays valid for the fallback.
                cropped
            } else {
                baseMutable
            }
            // Canvas sobre el bitmap recortado
            val canvas = Canvas(finalMutable)

            // SPEED_DATA example: averageSpeed "120km/h" gives the value "120" (digits only) and
            // the unit " km/h" (all other characters, after an added leading space). TRIP_DATA
            // uses the first space-separated word of elapsedTime as the value.
            val speedValue = when (state.value.selectedBoardDiaryShareOptionTab) {
                ShareBoardDiaryTab.SPEED_DATA -> detailedBoardDiaryUI.averageSpeed.filter { it.isDigit() }
                ShareBoardDiaryTab.TRIP_DATA -> detailedBoardDiaryUI.elapsedTime.split(" ").first()
            }
            val speedUnit = when (state.value.selectedBoardDiaryShareOptionTab) {
                ShareBoardDiaryTab.SPEED_DATA -> detailedBoardDiaryUI.averageSpeed.filterNot { it.isDigit() }
                    .let { " $it" } // Ensure space before unit
                // For elapsedTime "45 min" the unit is " min"; when there is no second word,
                // getOrNull(1) is null and the whole elapsedTime becomes the unit.
                ShareBoardDiaryTab.TRIP_DATA -> " " + (detailedBoardDiaryUI.elapsedTime.split(" ").getOrNull(1) ?: detailedBoardDiaryUI.elapsedTime)
            }

            // The second group splits maximumSpeed in the same way, or keeps digits and dots from
            // coveredDistance, so "12.5km" gives "12.5" and " km".
            val maxSpeedValue = when (state.value.selectedBoardDiaryShareOptionTab) {
                ShareBoardDiaryTab.SPEED_DATA -> detailedBoardDiaryUI.maximumSpeed.filter { it.isDigit() }
                ShareBoardDiaryTab.TRIP_DATA -> detailedBoardDiaryUI.coveredDistance.filter { it.isDigit() || it == '.' }
            }
            val maxSpeedUnit = when (state.value.selectedBoardDiaryShareOptionTab) {
                ShareBoardDiaryTab.SPEED_DATA -> detailedBoardDiaryUI.maximumSpeed.filterNot { it.isDigit() }
                    .let { " $it" } // Ensure space before unit
                ShareBoardDiaryTab.TRIP_DATA -> " " + detailedBoardDiaryUI.coveredDistance.filterNot { it.isDigit() || it == '.' }
            }

            // --- Estilos de texto ---
            val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = androidx.core.content.ContextCompat.getColor(context, R.color.white)
                // Values are 16sp and units 12sp. sp follows the user's font scale, so the width
                // of the strip changes with that setting.
                textSize = sp(dm, 16f)
                typeface = Typeface.create(
                    androidx.core.content.res.ResourcesCompat.getFont(
                        context,
                        com.dorrabex.lamborghini_design_system.R.font.lambotype_cnd_bold
                    ), Typeface.BOLD
                )
            }
            val unitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = androidx.core.content.ContextCompat.getColor(context, R.color.white)
                textSize = sp(dm, 12f)
                typeface = Typeface.create(
                    androidx.core.content.res.ResourcesCompat.getFont(
                        context,
                        com.dorrabex.lamborghini_design_system.R.font.lambotype_cnd_regular
                    ), Typeface.NORMAL
                )
            }

            // --- 1) CAPA GRADIENT al ancho y alto REALES del bitmap recortado ---
            val rawGradientBitmap = BitmapFactory.decodeResource(resources, R.drawable.bd_share_gradient_map)
            // The gradient is stretched to the exact cropped size, regardless of its own aspect
            // ratio, and drawn first so the logo and text end up on top of it.
            val scaledGradient = Bitmap.createScaledBitmap(rawGradientBitmap, finalMutable.width, finalMutable.height, true)
            canvas.drawBitmap(scaledGradient, 0f, 0f, null)

            // --- 2) LOGO en la esquina superior izquierda ---
            val logoSize = dp(dm, 16f)
            val logoTopMargin = dp(dm, 16f)
            val logoLeftMargin = dp(dm, 16f)
            val rawLogoBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_lamborghini_logo)
            // The logo is scaled to an 18dp square and drawn 16dp from the top-left corner; at
            // density 2.0 that is 36×36 px at (32, 32). logoSize (16dp) is not used for the logo
            // but as the icon size below.
            val scaledLogoBitmap = Bitmap.createScaledBitmap(
                rawLogoBitmap,
                dp(dm, 18f).toInt(),
                dp(dm, 18f).toInt(),
                true
            )
            canvas.drawBitmap(scaledLogoBitmap, logoLeftMargin, logoTopMargin, null)
           // --- 3) Montar la franja de texto y iconos en la parte inferior ---
            val bottomMargin = dp(dm, 8f) // margen inferior para la franja
            // Icons are 16dp squares, with 8dp between icon and value, 16dp between the two groups
            // and an 8dp bottom margin.
            val iconSizePx = logoSize
            val spaceBetweenIconAndText = dp(dm, 8f)
            val spaceBetweenGroups = dp(dm, 16f) // Space between the average speed group and max speed group

            // Icon pair per tab: speed icons for SPEED_DATA, time and route icons for TRIP_DATA,
            // matching the values chosen above.
            val avgIconResId = when (state.value.selectedBoardDiaryShareOptionTab) {
                ShareBoardDiaryTab.SPEED_DATA -> R.drawable.ic_average_speed
                ShareBoardDiaryTab.TRIP_DATA -> R.drawable.ic_time
            }
            val maxIconResId = when (state.value.selectedBoardDiaryShareOptionTab) {
                ShareBoardDiaryTab.SPEED_DATA -> R.drawable.ic_max_speed
                ShareBoardDiaryTab.TRIP_DATA -> R.drawable.ic_route
            }

            // Drawables are rasterized at exact pixel size; a missing resource throws, and the
            // catch then publishes the original bitmap.
            val avgIconBitmap = drawableToBitmap(
                context,
                avgIconResId,
                iconSizePx.toInt(),
                iconSizePx.toInt()
            )
            val maxIconBitmap = drawableToBitmap(
                context,
                maxIconResId,
                iconSizePx.toInt(),
                iconSizePx.toInt()
            )

            // Widths are measured with the same paints used for drawing, so the computed total
            // matches what is drawn.
            val speedValueTextWidth = valuePaint.measureText(speedValue)
            val speedUnitTextWidth = unitPaint.measureText(speedUnit)
            val maxSpeedValueTextWidth = valuePaint.measureText(maxSpeedValue)
            val maxSpeedUnitTextWidth = unitPaint.measureText(maxSpeedUnit)

            // Ancho total de la franja, centrada horizontalmente
            val totalTextWidth = iconSizePx + // Average Speed Icon
                    spaceBetweenIconAndText +
                    speedValueTextWidth +
                    speedUnitTextWidth +
                    spaceBetweenGroups + // Space between groups
                    iconSizePx + // Max Speed Icon
                    spaceBetweenIconAndText +
                    maxSpeedValueTextWidth +
                    maxSpeedUnitTextWidth
            // Centers the strip: a 1000 px wide bitmap with a totalTextWidth of 400 px starts at
            // x=300. A strip wider than the bitmap gets a negative start and is clipped equally on
            // both sides.
            val averageSpeedStartX = (finalMutable.width - totalTextWidth) / 2f


            // Calcula textY para centrar verticalmente
            val valueMetrics = valuePaint.fontMetrics
            val unitMetrics = unitPaint.fontMetrics
            // Both ascentMax and descentMin take the larger of the two paints (ascent is negative,
            // hence the minus), so one baseline fits both the bold value and the smaller unit.
            val ascentMax = max(-valueMetrics.ascent, -unitMetrics.ascent)
            val descentMin = max(valueMetrics.descent, unitMetrics.descent)
            val textHeight = ascentMax + descentMin

            // Example: ascents of 30 and 22 px and descents of 8 and 6 px give a textHeight of 38,
            // and with 32 px icons infoHeight is 38. On a 1000 px tall bitmap with a 16 px margin,
            // infoTop is 946.
            val infoHeight = max(textHeight, iconSizePx)
            val infoTop = finalMutable.height - bottomMargin - infoHeight // Use finalMutable.height

            // Same example: the baseline is 946 + 0 + 30 = 976 and the icon top is 946 + (38 − 32)
            // / 2 = 949, so text and icons share one vertical center.
            val textBaseline = infoTop + (infoHeight - textHeight) / 2f + ascentMax
            val averageIconSizePx = iconSizePx
            val averageIconTop = infoTop + (infoHeight - averageIconSizePx) / 2.0f

            // Average Speed Icon
            val averageSpeedIconStartX = averageSpeedStartX
            canvas.drawBitmap(avgIconBitmap, averageSpeedIconStartX, averageIconTop, null)

            // Each x is the previous x plus the measured width of what was just drawn, so value
            // and unit sit flush and the unit's leading space provides the gap.
            var averageSpeedValueX = averageSpeedIconStartX + iconSizePx + spaceBetweenIconAndText
            canvas.drawText(speedValue, averageSpeedValueX, textBaseline, valuePaint)
            val averageSpeedUnitX = averageSpeedValueX + speedValueTextWidth
            canvas.drawText(speedUnit, averageSpeedUnitX, textBaseline, unitPaint)

            // Max Speed Icon
            val maxSpeedIconStartX = averageSpeedUnitX + speedUnitTextWidth + spaceBetweenGroups
            // The second group starts 16dp after the first unit and reuses the same icon top and
            // baseline.
            canvas.drawBitmap(maxIconBitmap, maxSpeedIconStartX, averageIconTop, null)

            var maxSpeedTextStartX = maxSpeedIconStartX + iconSizePx + spaceBetweenIconAndText
            canvas.drawText(maxSpeedValue, maxSpeedTextStartX, textBaseline, valuePaint)
            val maxSpeedUnitXFinal = maxSpeedTextStartX + maxSpeedValueTextWidth
            canvas.drawText(maxSpeedUnit, maxSpeedUnitXFinal, textBaseline, unitPaint)

            // Publishes the cropped and decorated bitmap, replacing any earlier customMapBitmap.
            _state.update {
                it.copy(
                    customMapBitmap = finalMutable.asImageBitmap()
                )
            }
            return
        } catch (e: Exception) {
            // On any failure the undecorated, uncropped input is published, so customMapBitmap
            // still holds an image.
            e.printStackTrace()
            _state.update {
                it.copy(
                    customMapBitmap = initialMapBitmap.asImageBitmap()
                )
            }
            return
        }
    }

    /**
     * Converts dp to pixels with the display density: 16dp at density 2.0 is 32 px.
     */
    private fun dp(dm: DisplayMetrics, value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm)

    /**
     * Converts sp to pixels. Unlike dp, it also applies the font scale, so 16sp at density 2.0
     * with a font scale of 1.15 is 36.8 px.
     */
    private fun sp(dm: DisplayMetrics, value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, dm)


    /**
     * Same crop, gradient and logo steps as the board diary image but without the bottom data
     * strip; it is also synchronous, with the same fallback to initialMapBitmap on failure.
     */
    fun createMemoryImageToShare(
        context: Context,
        initialMapBitmap: Bitmap
    ) {
        try {
            val resources = context.resources
            val dm = resources.displayMetrics // densidad de pantalla

            // Muy importante: bitmap mutable
            val baseMutable =
                initialMapBitmap.copy(initialMapBitmap.config ?: Bitmap.Config.ARGB_8888, true)

            // --- CAPA 1: Imagen + gradiente ---

            // A) Bitmap donde dibujaremos todo
            val finalMutable = if (baseMutable.height > baseMutable.width) {
                val size = baseMutable.width
                val cropped = Bitmap.createBitmap(baseMutable, 0, 0, size, size)
                // Recycles the copy only when cropping produced a different bitmap, as in the
                // board diary builder.
                if (cropped != baseMutable) baseMutable.recycle()
                cropped
            } else {
                baseMutable
            }
            val canvas = Canvas(finalMutable)

            // 2) Gradiente al ancho y alto del bitmap recortado
            val rawGradientBitmap = BitmapFactory.decodeResource(resources, R.drawable.bd_share_gradient_map)
            val scaledGradient = Bitmap.createScaledBitmap(rawGradientBitmap, finalMutable.width, finalMutable.height, true)
            canvas.drawBitmap(scaledGradient, 0f, 0f, null)

            // 3) LOGO en la esquina superior izquierda
            val logoTopMargin = dp(dm, 16f)
            val logoLeftMargin = dp(dm, 16f)
            val rawLogoBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_lamborghini_logo)
            val scaledLogoBitmap = Bitmap.createScaledBitmap(
                rawLogoBitmap,
                dp(dm, 18f).toInt(),
                dp(dm, 18f).toInt(),
                true
            )
            canvas.drawBitmap(scaledLogoBitmap, logoLeftMargin, logoTopMargin, null)

            _state.update {
                it.copy(
                    customMapBitmap = finalMutable.asImageBitmap()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            _state.update {
                it.copy(
                    customMapBitmap = initialMapBitmap.asImageBitmap()
                )
            }
        }
    }

    /**
     * Publishes a ready bitmap unchanged, without cropping or overlays, replacing any composed
     * image.
     */
    fun setCustomBitmap(bitmap: Bitmap) {
        _state.update {
            it.copy(
                customMapBitmap = bitmap.asImageBitmap()
            )
        }
    }

    /**
     * Downloads the image at imageUrl, stamps the logo on it and publishes the result as
     * customMapBitmap. Unlike the two map builders, it neither crops nor adds a gradient, and any
     * failure sets customMapBitmap to null instead of falling back to a source image.
     */
    fun createDynamicImageBitmapToShare(context: Context, imageUrl: String) {
        // viewModelScope cancels this work when the view model is cleared; the download itself
        // runs on Dispatchers.IO inside dynamicImageUrlToBitmap.
        viewModelScope.launch {
            try {
                val resources = context.resources
                // Null covers both a network error and a response that BitmapFactory cannot
                // decode.
                val downloadedBitmap = dynamicImageUrlToBitmap(imageUrl)
                if (downloadedBitmap != null) {
                    // Make mutable copy
                    val finalMutable =
                        downloadedBitmap.copy(downloadedBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                    // A Canvas can only draw into a mutable bitmap, and a decoded bitmap is not
                    // assumed to be mutable.
                    val canvas = Canvas(finalMutable)

                    // 2) LOGO in top-left corner (6 % of min dimension + 4 % margin)
                    val shorter = min(finalMutable.width, finalMutable.height).toFloat()
                    // Logo size and margin scale with the image rather than the screen: a
                    // 1000×1600 image gets a 60 px logo placed 40 px from the top and left.
                    val logoSize = (shorter * 0.06f).toInt()
                    val margin    = shorter * 0.04f

                    val logoBitmap = BitmapFactory.decodeResource(
                        resources,
                        R.drawable.img_lamborghini_logo
                    )
                    val scaledLogo = Bitmap.createScaledBitmap(
                        logoBitmap,
                        logoSize,
                        logoSize,
                        true
                    )
                    canvas.drawBitmap(scaledLogo, margin, margin, null)

                    // 3) Update state
                    _state.update {
                        it.copy(
                            customMapBitmap = finalMutable.asImageBitmap()
                        )
                    }
                } else {
                    // null means download failed
                    _state.update {
                        it.copy(
                            customMapBitmap = null
                        )
                    }
                }
            } catch (e: Exception) {
                // any failure → null
                e.printStackTrace()
                _state.update {
                    it.copy(
                        customMapBitmap = null
                    )
                }
            }
        }
    }


    /**
     * Opens the URL, decodes the whole stream into a Bitmap on Dispatchers.IO and closes the
     * stream; returns null on exceptions and when decodeStream cannot decode the data.
     */
    private suspend fun dynamicImageUrlToBitmap(imageUrl: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val connection = URL(imageUrl).openConnection()
                connection.connect()
                val inputStream = connection.inputStream
                inputStream.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Rasterizes a drawable resource into a new ARGB_8888 bitmap of exactly widthPx×heightPx;
     * setBounds stretches the drawable to fill it. Throws IllegalArgumentException when
     * ContextCompat finds no drawable.
     */
    private fun drawableToBitmap(context: Context, resId: Int, widthPx: Int, heightPx: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, resId)
            ?: throw IllegalArgumentException("Drawable $resId not found")
        val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, widthPx, heightPx)
        drawable.draw(canvas)
        return bitmap
    }
}
