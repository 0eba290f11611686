/*
 * Builds shareable images of a memory or board-diary route and hands them to Facebook, WhatsApp,
 * Instagram or the system chooser. The activity-scoped view model loads the route and photos;
 * populateView draws the route into a map, snapshots it, adds the snapshot as a picture, and only
 * then enables the share buttons. The user scrolls one photo at a time and picks a speed or
 * distance overlay per photo. On each share press, preparePicForShare draws the overlay onto every
 * picture and writes each one as a JPEG into a temp folder. It keeps the results in two parallel
 * lists: bitmaps for Facebook and files for the intents. The temp folder is removed in onDestroy.
 */
package qualaza.lamborghini.features.memories.social_share

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.maps.SupportMapFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.to2DecimalString
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentMemorySocialShareBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

@AndroidEntryPoint
class MemorySocialShareFragment : Hilt_MemorySocialShareFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so code that may run later uses _binding directly.
     */
    private var _binding: FragmentMemorySocialShareBinding? = null
    private val binding get() = _binding!!
    /**
     * Created with the fragment so the Facebook callback registered in shareWithFacebook can
     * receive the results forwarded from onActivityResult.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Scoped to the hosting activity, so the photo list and selected filter belong to the activity
     * rather than to this fragment instance.
     */
    private val socialShareViewModel: MemorySocialShareViewModel by activityViewModels()
    private val args: MemorySocialShareFragmentArgs by navArgs()

    /**
     * Public so newInstance can set it; a non-null diary switches analytics, map drawing, icon
     * tint and overlay labels to the board-diary variants.
     */
    var diary: BoardDiary? = null
    var memoryId: Int? = null
    var vin: String? = null
    private var fromList: Boolean = false

    /**
     * A delete press only goes to the view model; the adapter is refreshed when the new
     * photoToShare list arrives at the observer below.
     */
    private val picToShareAdapter =
        PicToShareAdapter(
            object : PicToShareAdapter.OnPicActionListener {
                override fun onDeletePressed(picToShare: PicToShare) {
                    socialShareViewModel.deletePicture(picToShare)
                }
            },
        )

    /**
     * Each package name is used twice: to check that the app is installed and to target the share
     * intent at it.
     */
    private val instagramPackageName = "com.instagram.android"
    private val whatsappPackageName = "com.whatsapp"
    private val facebookPackageName = "com.facebook.katana"

    /**
     * Filled in the same order as picsToShareWithFilterUri, so index i of both lists comes from
     * photo i; Facebook uses the bitmaps and the intents use the files.
     */
    private val picsToShareWithFilter: MutableList<Bitmap> = mutableListOf()
    private val picsToShareWithFilterUri: MutableList<File> = mutableListOf()
    /**
     * A "tmp" folder under the app's external pictures directory, created on first access; every
     * share rewrites its files and onDestroy deletes it.
     */
    private val folderForPicsToShare by lazy {
        File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "tmp",
        ).also { folder ->
            if (!folder.exists()) {
                folder.mkdir()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // When fromList is true, the fields set by newInstance are kept. Otherwise they come from
        // the navigation arguments, which newInstance also sets, so a re-created fragment has them.
        if (!fromList) {
            diary = args.diary
            memoryId = args.memoryId
            vin = args.vin
        }
        // Picks the analytics screen name from whether a diary is being shared.
        if (diary != null) {
            setScreenView("board_diaries", "share_diary")
        } else {
            setScreenView("memories", "memory_social_share")
        }
        _binding = FragmentMemorySocialShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Called on every view creation; the route and photo results come back through the
        // observers registered below.
        socialShareViewModel.loadShareBD(diary, vin, memoryId)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.rvPhotos.adapter = picToShareAdapter
        // Snapping keeps exactly one photo centred, which is what "selected photo" and the filter
        // buttons refer to.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvPhotos)

        binding.rvPhotos.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Reports the position the snap helper would settle on for these deltas as the
                    // selected photo; the helper can return RecyclerView.NO_POSITION.
                    socialShareViewModel.onPhotoSelected(
                        snapHelper.findTargetSnapPosition(
                            recyclerView.layoutManager,
                            dx,
                            dy,
                        ),
                    )
                }
            },
        )

        socialShareViewModel.photoToShare.observe(viewLifecycleOwner) {
            picToShareAdapter.submitList(it)
        }

        socialShareViewModel.route.observe(viewLifecycleOwner) {
            populateView(it)
        }

        // Each icon is selected only for its own filter, so neither is highlighted when the value
        // matches neither.
        socialShareViewModel.selectedFilter.observe(viewLifecycleOwner) { filterSelected ->
            binding.ivFilter1.isSelected = (filterSelected == ShareFilters.SPEED)
            binding.ivFilter2.isSelected = (filterSelected == ShareFilters.DISTANCE)
        }

        // The filter applies to the photo at findLastVisibleItemPosition, which is the snapped
        // photo when only one page is visible.
        binding.ivFilter1.setOnClickListener {
            socialShareViewModel.selectFilterOnPhoto(
                (binding.rvPhotos.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(),
                ShareFilters.SPEED,
            )
        }
        binding.ivFilter2.setOnClickListener {
            socialShareViewModel.selectFilterOnPhoto(
                (binding.rvPhotos.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(),
                ShareFilters.DISTANCE,
            )
        }
    }

    /**
     * Sends every prepared temp file as a FileProvider content URI in one ACTION_SEND_MULTIPLE
     * chooser. The read-permission flag lets the receiver open the URIs; any failure, including a
     * null URI hitting !!, is only logged.
     */
    private fun imagesShare() {
        try {
            val shareIntent =
                Intent().apply {
                    action = Intent.ACTION_SEND_MULTIPLE
                    type = "image/jpeg"
                    this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

            val imageUris: MutableCollection<Uri> = mutableListOf<Uri>()
            picsToShareWithFilterUri.forEach { picToShareWithFilter ->
                val imageUri =
                    FileUtils.createFileUriFromFileProvider(
                        requireContext(),
                        picToShareWithFilter,
                    )!!
                imageUris.add(imageUri)
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(imageUris))
            startActivity(Intent.createChooser(shareIntent, translateKey("share_title")))
        } catch (e: Exception) {
            Timber.e("Failed sharing via generic intent because: ${e.message}")
        }
    }

    /**
     * Sends only the first prepared file, targeted at WhatsApp; an empty list throws
     * IndexOutOfBoundsException, which is caught and logged.
     */
    private fun shareWithWhatsApp() {
        try {
            val sendIntent =
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "image/*"
                    setPackage(whatsappPackageName)
                    this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            val imageUri =
                FileUtils.createFileUriFromFileProvider(requireContext(), picsToShareWithFilterUri[0])!!
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri)

            startActivity(sendIntent)
        } catch (e: Exception) {
            Timber.e("Failed to share with WhatsApp : ${e.message}")
        }
    }

    /**
     * Same single-file send as WhatsApp, but a failure shows an error dialog instead of only
     * logging.
     */
    private fun shareWithInstagram() {
        try {
            val sendIntent =
                Intent(Intent.ACTION_SEND).apply {
                    this.type = "image/*"
                    val imageUri =
                        FileUtils.createFileUriFromFileProvider(
                            requireContext(),
                            picsToShareWithFilterUri[0],
                        )!!
                    this.putExtra(Intent.EXTRA_STREAM, imageUri)
                    this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    setPackage(instagramPackageName)
                }
            startActivity(sendIntent)
        } catch (e: Exception) {
            showFullScreenDialogError(
                translateKey("sharing_failed_instagram"),
                translateKey("error"),
            )
        }
    }

    /**
     * Runs as one coroutine: draw the route, wait, find the map fragment, await the GoogleMap,
     * await its snapshot, add the snapshot as a picture, then enable sharing. Any exception,
     * including a null fragment cast, a null snapshot or cancellation, is caught and logged;
     * sharing then stays disabled, while the progress bar is still hidden.
     */
    private fun populateView(list: List<List<MemoryLocation>>) {
        lifecycleScope.launch {
            try {
                // populateBDMap gets only the first route segment, or an empty list; populateMap
                // gets all segments. Both return the id of the container that holds the map
                // fragment looked up next.
                val mapId =
                    if (diary != null) {
                        populateBDMap(
                            binding.mapContainer,
                            if (list.isNotEmpty()) list[0] else listOf(),
                        )
                    } else {
                        populateMap(binding.mapContainer, list)
                    }
                // If the map fragment is not attached after this wait, findFragmentById returns
                // null and the cast throws into the catch block.
                delay(500)
                val mapFragment =
                    childFragmentManager.findFragmentById(mapId) as SupportMapFragment

                val googleMap =
                    suspendCancellableCoroutine { continuation ->
                        mapFragment.getMapAsync { googleMap ->
                            continuation.resume(googleMap)
                        }
                    }

                // snapshot takes its callback as the first argument; the null second argument
                // means the map allocates the bitmap itself.
                val imageBitmap =
                    suspendCoroutine { continuation ->
                        googleMap.snapshot({ snapshot -> continuation.resume(snapshot) }, null)
                    }

                socialShareViewModel.addMapPicture(imageBitmap!!, diary)
                // Lets the list take the added map picture before scrolling to the first position.
                delay(500)
                binding.rvPhotos.scrollToPosition(0)
                enableSharing()
            } catch (e: Exception) {
                Timber.e("populate map failed because: ${e.message}")
            }
            // Null-safe because the view may have been destroyed while the coroutine was
            // suspended.
            _binding?.progressBarShare?.visibility = View.GONE
        }
    }

    /**
     * Share listeners are attached only here, so the buttons do nothing until a map snapshot has
     * been added. For a diary, all four icons are tinted black and the share icon is swapped for
     * its black variant.
     */
    private fun enableSharing() {
        binding.ivFacebook.alpha = 1F
        binding.ivShare.alpha = 1F
        binding.ivInstagram.alpha = 1F
        binding.ivWhatsapp.alpha = 1F
        if (diary != null) {
            val black = ContextCompat.getColor(requireContext(), R.color.black)
            binding.ivInstagram.setColorFilter(black)
            binding.ivFacebook.setColorFilter(black)
            binding.ivWhatsapp.setColorFilter(black)
            binding.ivShare.setImageResource(R.drawable.ic_share_black)
            binding.ivShare.setColorFilter(black)
        }
        // Each platform button checks that the app is installed before rendering pictures, so a
        // missing app costs no image work.
        binding.ivFacebook.setOnClickListener {
            if (checkIfAppExist(facebookPackageName)) {
                preparePicForShare()
                shareWithFacebook()
            } else {
                showFullScreenDialogError(
                    translateKey("sharing_failed_facebook"),
                    translateKey("facebook_warning"),
                )
            }
        }

        binding.ivWhatsapp.setOnClickListener {
            if (checkIfAppExist(whatsappPackageName)) {
                preparePicForShare()
                shareWithWhatsApp()
            } else {
                showFullScreenDialogError(
                    translateKey("sharing_failed_whatsapp"),
                    translateKey("whatsapp_warning"),
                )
            }
        }

        binding.ivInstagram.setOnClickListener {
            if (checkIfAppExist(instagramPackageName)) {
                try {
                    preparePicForShare()
                    shareWithInstagram()
                } catch (e: Exception) {
                    showFullScreenDialogError(
                        translateKey("sharing_failed_instagram"),
                        translateKey("instagram_warning"),
                    )
                }
            } else {
                showFullScreenDialogError(
                    translateKey("sharing_failed_instagram"),
                    translateKey("instagram_warning"),
                )
            }
        }

        binding.ivShare.setOnClickListener {
            preparePicForShare()
            imagesShare()
        }
    }

    /**
     * Both lists are cleared synchronously. lifecycleScope runs on Dispatchers.Main.immediate and
     * the block has no suspension point, so from a click listener it finishes before the caller's
     * next line, and the share call that follows sees full lists. Files are named img0, img1 and
     * so on; every press overwrites them by index.
     */
    private fun preparePicForShare() {
        picsToShareWithFilter.clear()
        picsToShareWithFilterUri.clear()
        lifecycleScope.launch {
            socialShareViewModel.photoToShare.value?.forEachIndexed { index, picToShare ->
                val picWithFilter: Bitmap = printFilterOnPic(picToShare)
                picsToShareWithFilter.add(picWithFilter)
                writePicsOnTmpFile("img$index", picWithFilter)
            }
        }
    }

    private fun writePicsOnTmpFile(
        picName: String,
        picWithFilter: Bitmap,
    ) {
        // The same name is reused on every share, so an existing file is overwritten rather than
        // duplicated.
        val myFile = File(folderForPicsToShare, "$picName.jpeg")
        if (!myFile.exists()) myFile.createNewFile()
        val out = FileOutputStream(myFile)
        // JPEG quality 100 gives the least compression loss for the shared copy.
        picWithFilter.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()
        // Added only after the file is written, so the list holds complete files in photo order.
        picsToShareWithFilterUri.add(myFile)
    }

    override fun onDestroy() {
        // Accessing the lazy folder here creates it if it was never used, and then deletes it with
        // all its contents.
        folderForPicsToShare.deleteRecursively()
        super.onDestroy()
    }

    /**
     * Returns a new bitmap with the overlay drawn on it. A map picture holds a Bitmap, which is
     * copied; a photo holds a file name relative to the app's external pictures directory, which
     * is decoded and scaled to 1000x800 by resizeBitmap.
     */
    private fun printFilterOnPic(picToShare: PicToShare): Bitmap {
        val bitmap: Bitmap =
            if (picToShare.picType == PicType.MAP) {
                // The map bitmap is copied as mutable, so the overlay does not land on the
                // instance that picToShare holds.
                (picToShare.imgToShare as Bitmap).let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, true) }
            } else {
                val externalFilesDir =
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val file = File(externalFilesDir, picToShare.imgToShare as String)
                val decodedBitmap = BitmapFactory.decodeFile(file.absolutePath)
                val mutableBitmap = decodedBitmap.copy(decodedBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                resizeBitmap(mutableBitmap)
            }
        val first: String
        val second: String
        val third: String
        val firstValue: String
        val secondValue: String
        val thirdValue: String

        // SPEED shows three speeds with the speed suffix for the user's length system. For a board
        // diary, the first slot is labelled max altitude and shows minSpeed with the unit "m".
        if (picToShare.filterSelected == ShareFilters.SPEED) {
            val speedSuffix = UnitManager.getCorrectSpeedSuffix(picToShare.lengthSystem)
            first = translateKey(if (picToShare.isBD) "max_altitude" else "memory_min_speed")
            second = translateKey("average_speed")
            third = translateKey("memory_max_speed")
            firstValue = "${picToShare.minSpeed} ${if (picToShare.isBD) "m" else speedSuffix}"
            secondValue = "${picToShare.averageSpeed} $speedSuffix"
            thirdValue = "${picToShare.maxSpeed} $speedSuffix"
        } else {
            first = translateKey("memory_distance")
            second =
                translateKey(
                    if (picToShare.isBD) "av_fuel_consumption" else "memory_max_elevation",
                )
            third = translateKey("quick_remote_heating_time")
            firstValue =
                "${picToShare.distance.toDouble().to2DecimalString()} ${
                    translateKey(if (picToShare.lengthSystem == LengthSystem.METRIC) "kilometers" else "miles")
                }"
            secondValue =
                "${picToShare.maxElevation} ${
                    translateKey(if (picToShare.lengthSystem == LengthSystem.METRIC) "meters" else "yard")
                }"

            thirdValue =
                if (!picToShare.isBD) {
                    "${
                        DateUtils.formatHoursAndMinutes(
                            picToShare.elapsedSeconds.toInt(),
                            translateKey("minute_sigla"),
                            translateKey("hour_sigla"),
                            translateKey("days_sigla"),
                        )
                    }"
                } else {
                    DateUtils.secondsToTime(picToShare.elapsedSeconds)
                }
        }
        val windowResources = requireContext().resources

        // The gradient is stretched to the full bitmap and drawn first, so the white 14sp bold
        // text and the logo sit on top of it.
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(requireContext(), R.color.white)
        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, windowResources.displayMetrics)
        paint.typeface =
            Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.roboto_bold), Typeface.NORMAL)

        val decodedFilter = BitmapFactory.decodeResource(windowResources, R.drawable.gradient_map)

        val filterResized =
            Bitmap.createScaledBitmap(
                decodedFilter,
                bitmap.width,
                bitmap.height,
                true,
            )
        canvas.drawBitmap(
            filterResized,
            0f,
            0f,
            paint,
        )

        paint.setShadowLayer(1.0f, 0f, 1.0f, Color.WHITE)

        val bounds = Rect()
        val bounds2 = Rect()

        // bounds2 holds the first value's height and is reused as the label offset for the first
        // two columns. Each label sits that height plus 12 px above a value baseline 75 px from
        // the bottom. On an 800 px bitmap with a 30 px value height, values are at y 725 and
        // labels at 683.
        paint.getTextBounds(firstValue, 0, firstValue.length, bounds2)
        var x = 24F
        var y = (bitmap.height - 75F)
        canvas.drawText(firstValue, x, y, paint)
        canvas.drawText(first, x, y - (bounds2.height() + 12F), paint)

        paint.getTextBounds(second, 0, second.length, bounds)
        // The middle column is centred on its label's width, truncated by integer division, not on
        // its value's width.
        x = (bitmap.width / 2F) - bounds.width() / 2
        y = (bitmap.height - 75F)

        canvas.drawText(secondValue, x, y, paint)
        canvas.drawText(second, x, y - (bounds2.height() + 12F), paint)

        paint.getTextBounds(third, 0, third.length, bounds)
        paint.getTextBounds(thirdValue, 0, thirdValue.length, bounds2)

        // The right column uses the pixel width of whichever string has more characters. With
        // "Time" (4) and "1h 20m" (6), the value's width is used, and both strings start at width
        // minus 24 minus that width.
        val measureString = if (third.length > thirdValue.length) bounds.width() else bounds2.width()
        x = (bitmap.width.toFloat() - 24F) - measureString
        y = (bitmap.height.toFloat() - 75F)

        canvas.drawText(thirdValue, x, y, paint)
        canvas.drawText(third, x, y - (bounds2.height() + 12F), paint)

        // The logo is scaled to a fixed 80x90 px and placed 30 px from the top-left corner,
        // whatever the bitmap size.
        val decodedLogo = BitmapFactory.decodeResource(windowResources, R.drawable.bull_logo_white)

        val logoResized =
            Bitmap.createScaledBitmap(
                decodedLogo,
                80,
                90,
                true,
            )
        canvas.drawBitmap(
            logoResized,
            30f,
            30f,
            paint,
        )
        return bitmap
    }

    /**
     * Does nothing when the Facebook SDK is not initialized. It shares the rendered bitmaps
     * directly, not the temp files, and the callback only logs the outcome.
     */
    private fun shareWithFacebook() {
        if (FacebookSdk.isInitialized()) {
            val shareDialog = ShareDialog(this)
            val content =
                ShareMediaContent.Builder().apply {
                    picsToShareWithFilter.forEach { pic ->
                        this.addMedium(SharePhoto.Builder().setBitmap(pic).build())
                    }
                }.build()

            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)

            shareDialog.registerCallback(
                callbackManager,
                object : FacebookCallback<Sharer.Result> {
                    override fun onCancel() {
                        Timber.d("Cancelled sharing")
                    }

                    override fun onError(error: FacebookException) {
                        Timber.d("Failed sharing : ${error.message}")
                    }

                    override fun onSuccess(result: Sharer.Result) {
                        Timber.d("Success sharing")
                    }
                },
            )
        }
    }

    /**
     * Forwarding to callbackManager is what delivers the share dialog's result to the callback
     * registered in shareWithFacebook.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
        Timber.d("$requestCode, $resultCode, ${data?.extras?.toString()}")
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed or not visible
     * to this app, which maps to false; the odd local name is used for every package.
     */
    private fun checkIfAppExist(uri: String): Boolean {
        var isWhatsAppInstalled: Boolean
        try {
            requireActivity().packageManager.getPackageInfo(uri, 0)
            isWhatsAppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            isWhatsAppInstalled = false
        }
        return isWhatsAppInstalled
    }

    /**
     * Shows a full-screen error whose single OK button only dismisses it.
     */
    private fun showFullScreenDialogError(
        errorTitle: String,
        errorSubtitle: String,
    ) {
        FullScreenDialog
            .Builder(requireContext())
            .setTitle(errorTitle)
            .setSubtitle(errorSubtitle)
            .setFirstButton(translateKey("alert_ok_button")) { fullScreenDialog, _ ->
                fullScreenDialog.dismiss()
            }.create()
            .show()
    }

    /**
     * Scales each axis on its own without keeping the aspect ratio. A 4000x3000 photo gets factors
     * 0.25 and about 0.2667 and fills exactly 1000x800.
     */
    private fun resizeBitmap(originalBitmap: Bitmap, targetWidth: Int = 1000, targetHeight: Int = 800): Bitmap {
        val matrix = Matrix()
        matrix.postScale(targetWidth.toFloat() / originalBitmap.width, targetHeight.toFloat() / originalBitmap.height)

        val resizedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resizedBitmap)
        canvas.drawBitmap(originalBitmap, matrix, null)

        return resizedBitmap
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the fragment can outlive its view; see the binding getter.
        _binding = null
    }

    companion object {
        /**
         * Sets the fields directly and also stores them as navigation arguments in the (vin,
         * memoryId, diary) order of the generated args class.
         */
        fun newInstance(
            diary: BoardDiary,
            vin: String,
            memoryId: Int,
            fromList: Boolean,
        ) = MemorySocialShareFragment().apply {
            this.diary = diary
            this.vin = vin
            this.memoryId = memoryId
            this.fromList = fromList
            arguments = MemorySocialShareFragmentArgs(vin, memoryId, diary).toBundle()
        }
    }
}
