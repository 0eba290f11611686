/*
 * Lets the user enter a vehicle identification number, checks it against the garage through the
 * shared AddCarViewModel, and shows a preferred dealer card. Typing, a VIN restored from a link,
 * saved text and text recognised in a gallery photo all reach the same TextWatcher. Once the
 * length is inside the view model's VIN range, that watcher starts a lookup and shows the proceed
 * area under a loader. The successVehicleFound observer clears the loader and points the proceed
 * button at either the ownership confirmation screen or a not-found dialog. Dealer data comes from
 * the picker activity's result or from the favourite dealers list, and the camera option only
 * navigates to a camera fragment.
 */
package qualaza.lamborghini.ui.addcar

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.formatDistance
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.databinding.FragmentAddCarInsertVinBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

/**
 * The view model is scoped to the host activity. Saved VIN, dealer, saved text and vinLoaded
 * therefore outlive this fragment's view while the user moves to the camera, detail and
 * confirmation destinations.
 */
@AndroidEntryPoint
class AddCarInsertVinFragment : Hilt_AddCarInsertVinFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("addcar", "add_car_insert_vin")
        // The binding is kept in _binding until onDestroyView. It is inflated with attachToParent
        // false because the fragment manager attaches the returned root itself.
        _binding = FragmentAddCarInsertVinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after the EditText has restored its own text, so resetViews wins. Setting the
        // saved VIN fires the watcher, which starts a lookup if the length is in range. Clearing
        // the field fires it with length 0 and hides the proceed area.
        resetViews()
    }

    /**
     * Clears the loader and hides the proceed area before refilling the field. Any lookup started
     * by the new text then begins from a clean state.
     */
    private fun resetViews() {
        setActivityInLoading(binding.loaderVinValidation, binding.mainLayout, false)
        enableDisableForwardButton(binding.loaderVinValidation, binding.mainLayout, false)
        if (viewModel.isFromLink) {
            binding.etInsertVin.setText(viewModel.savedVin)
        } else {
            binding.etInsertVin.text?.clear()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etInsertVin.hint = translateKey("type_here_vin")
        // Every text change goes through onTextChanged, including programmatic setText calls from
        // resetViews, onResume and recognizeText.
        binding.etInsertVin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                isFirstAccess = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // The check runs on every change. If min and max were both 17, the 16th
                    // character would hide the proceed area and the 17th would start a lookup.
                    // Editing any character while staying at 17 would start a fresh lookup each
                    // time.
                    when (s.length) {
                        in viewModel.minVinLength..viewModel.maxVinLength -> {
                            enableDisableForwardButton(
                                binding.loaderVinValidation,
                                binding.mainLayout,
                                true
                            )
                        }
                        else -> {
                            enableDisableForwardButton(
                                binding.loaderVinValidation,
                                binding.mainLayout,
                                false
                            )
                        }
                    }
                } else {
                    enableDisableForwardButton(
                        binding.loaderVinValidation,
                        binding.mainLayout,
                        false
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.txtFindVin.apply {
            setOnClickListener {
                // Opens the full-screen tutorial that shows where the VIN is printed.
                openDialog()
            }
        }
        binding.toolbar.setOnNavigationIconClickListener {
            // Closing the toolbar leaves the whole add-car activity, not just this screen.
            requireActivity().finish()
        }
        binding.searchLayout.setOnClickListener {
            it.context.let {
                // The dealer picker is limited to sales dealers with filtering turned off. Its
                // result comes back through dealerResult.
                dealerResult.launch(
                    DealersActivity.newIntent(
                        activity = requireActivity(),
                        fragmentTitle = translateKey("select_your_dealer_title"),
                        isFilterEnabled = false,
                        header = translateKey("dealers_tab"),
                        serviceList = listOf(DealerServiceType.SALES.value)
                    )
                )
            }
        }

        binding.imgScanButton.setOnClickListener { showAlertDialogToSelectImage() }

        // Each lookup result turns the loader off and replaces the proceed button's click
        // listener. The button therefore follows whichever lookup finished most recently.
        viewModel.successVehicleFound.observe(viewLifecycleOwner, { event ->
            event.getContentIfNotHandled()?.let { isSuccess ->
                setActivityInLoading(binding.loaderVinValidation, binding.mainLayout, false)

                if (isSuccess) {
                    binding.btnProceed.setOnClickListener {
                        // Clearing savedText stops onResume from writing the old text back into
                        // the field when the user returns to this screen.
                        viewModel.savedText = null
                        findNavController().navigate(
                            AddCarInsertVinFragmentDirections.actionAddCarInsertVinFragmentToAddCarConfirmOwnershipFragment()
                        )
                    }
                } else {
                    binding.btnProceed.setOnClickListener {
                        viewModel.savedText = null
                        // The text is read at click time, so the dialog reports whatever is in the
                        // field when the button is pressed.
                        openVinNotFoundDialog(binding.etInsertVin.text.toString())
                    }
                }
            }
        })

        // Redraws the dealer card whenever the favourites list changes. A dealer chosen explicitly
        // still takes priority inside populateDealer.
        viewModel.favDealers.observe(viewLifecycleOwner) {
            populateDealer()
        }
    }

    /**
     * Priority order is the picked dealer, then the first favourite, and the card is hidden only
     * when neither exists.
     */
    private fun populateDealer() {
        if (viewModel.savedDealer != null) {
            setUpDealerFav(viewModel.savedDealer!!)
        } else {
            if (viewModel.favDealers.value.isNullOrEmpty()) {
                binding.dealerFav.cvDealer.visibility = View.GONE
            } else {
                setUpDealerFav(viewModel.favDealers.value?.first()!!)
            }
        }
    }

    /**
     * Choosing yes stores the unmatched VIN in vinLoaded and continues to ownership confirmation
     * anyway. Choosing no only dismisses the dialog so the user can edit the VIN.
     */
    private fun openVinNotFoundDialog(invalidVIN: String) {
        FullScreenDialog.Builder(requireContext()).apply {
            setActivity(requireActivity())
            setSubtitle(translateKey("invalid_vin_alert"))
            setFirstButton(translateKey("btn_yes_thanks")) { dialog, _ ->
                viewModel.vinLoaded = invalidVIN
                findNavController().navigate(
                    AddCarInsertVinFragmentDirections.actionAddCarInsertVinFragmentToAddCarConfirmOwnershipFragment()
                )
                dialog.dismiss()
            }
            setSecondButton(translateKey("btn_no_thanks")) { dialog, _ ->
                dialog.dismiss()
            }
            setToolbar()
            // The toolbar pops back to this fragment without removing it from the back stack.
            setToolbarOnClick { findNavController().popBackStack(R.id.addCarInsertVinFragment, false) }
            setTitleGrey()
            setIsNotFindVinView()
            create().show()
        }
    }

    /**
     * Activity result launchers are registered in a property initializer because the Activity
     * Result API requires registration before the fragment is created.
     */
    private val dealerResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Only RESULT_OK is handled. Cancelling the picker leaves the current dealer card
                // unchanged.
                Activity.RESULT_OK -> {
                    // Overwrites savedDealer, which then takes priority over favourites in
                    // populateDealer and is reapplied in onResume.
                    viewModel.savedDealer = result.data?.getParcelableExtra("SELECTED_DEALER")
                    populateDealer()
                }
            }
        }

    private fun openDialog() {
        FullScreenDialog.Builder(requireContext()).apply {
            setActivity(requireActivity())
            setTitle("vin_number")
            setSubtitle(translateKey("vin_number_description"))
            setToolbar()
            findVinTutTemplate()
            setImage(
                ContextCompat.getDrawable(requireContext(), R.drawable.img_template_vin)
            )
            setToolbarOnClick { findNavController().popBackStack(R.id.addCarInsertVinFragment, false) }
            create().show()
            FullScreenDialog.dismissView = true
        }
    }

    /**
     * The loading state darkens the layout with a semi-opaque foreground and shows the progress
     * bar. The idle state restores a transparent foreground and hides it.
     */
    private fun setActivityInLoading(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        isLoading: Boolean
    ) {
        if (isLoading) {
            mainLayout.foreground = ColorDrawable(
                ContextCompat.getColor(requireContext(), R.color.black_20_opacity)
            )
            progressBar.visibility = View.VISIBLE
        } else {
            mainLayout.foreground = ColorDrawable(
                ContextCompat.getColor(requireContext(), R.color.transparent)
            )
            progressBar.visibility = View.GONE
        }
    }

    private fun enableDisableForwardButton(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        isActive: Boolean
    ) {
        // The lookup is requested first. The inner call with false only hides layBtnProceed, and
        // the line after the overlay makes it visible again. The net effect of passing true is a
        // pending lookup, the loader on and the proceed area visible.
        if (isActive) {
            viewModel.getVehicleInGarage(vin = binding.etInsertVin.text.toString())
            enableDisableForwardButton(progressBar, binding.mainLayout, false)
            setActivityInLoading(progressBar, binding.mainLayout, true)
            binding.layBtnProceed.visibility = View.VISIBLE
        } else {
            binding.layBtnProceed.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here is what the _binding null check in the text-recognition
        // callback relies on.
        _binding = null
    }

    /**
     * This getter throws if it is read before onCreateView or after onDestroyView. Asynchronous
     * callbacks have to check _binding instead.
     */
    private val binding get() = _binding!!

    private var _binding: FragmentAddCarInsertVinBinding? = null

    private var isFirstAccess = true

    private val viewModel by activityViewModels<AddCarViewModel>()

    private fun launchCamera() {
        // Taking a photo is delegated entirely to the camera destination. No image is handled in
        // this fragment on that path.
        findNavController().navigate(
            AddCarInsertVinFragmentDirections.actionAddCarInsertVinFragmentToCameraFragment()
        )
    }

    override fun onResume() {
        super.onResume()
        // Reapplies a dealer picked earlier, because returning to the screen brings up a fresh
        // view.
        if (viewModel.savedDealer != null) {
            setUpDealerFav(viewModel.savedDealer!!)
        }

        // Writing savedText back fires the watcher, so a restored VIN of valid length immediately
        // starts another lookup.
        viewModel.savedText?.let {
            binding.etInsertVin.setText(it)
        }
    }

    private fun setUpDealerFav(dealer: DealerEntity) {
        binding.dealerFav.cvDealer.visibility = View.VISIBLE
        binding.dealerFav.imgBookmark.let {
            it.setImageDrawable(
                when {
                    dealer.isFavourite -> {
                        ContextCompat.getDrawable(
                            it.context,
                            R.drawable.ic_bookmark_gold_selected
                        )
                    }
                    dealer.isAssociated -> {
                        ContextCompat.getDrawable(
                            it.context,
                            R.drawable.ic_bookmark_gold_outline
                        )
                    }
                    else -> {
                        ContextCompat.getDrawable(
                            it.context, R.drawable.ic_bookmark_black_outline
                        )
                    }
                }
            )
        }

        if (dealer.phone.isNullOrEmpty()) {
            binding.dealerFav.imgCall.gone()
            binding.dealerFav.lineBarrier1.gone()
        } else {
            binding.dealerFav.imgCall.show()
            binding.dealerFav.lineBarrier1.show()
        }

        // Both the phone and mail checks set lineBarrier1, and the mail check runs second, so mail
        // alone decides it. With a phone but no mail, the barrier ends up hidden.
        if (dealer.mail.isNullOrEmpty()) {
            binding.dealerFav.imgMail.gone()
            binding.dealerFav.lineBarrier1.gone()
        } else {
            binding.dealerFav.imgMail.show()
            binding.dealerFav.lineBarrier1.show()
        }

        // The navigate icon is shown only when both coordinates exist. Its click handler below
        // asserts them non-null for that reason.
        if (dealer.location?.latitude != null && dealer.location?.longitude != null) {
            binding.dealerFav.imgNavigate.show()
            binding.dealerFav.lineBarrier2.show()
        } else {
            binding.dealerFav.imgNavigate.gone()
            binding.dealerFav.lineBarrier2.gone()
        }

        binding.dealerFav.tvDealerType.text = dealer.availableServices[0]
        binding.dealerFav.tvDealerCity.text = dealer.name
        binding.dealerFav.tvDealerAddress.text =
            formatDistance(viewModel.lengthSystem, dealer.address, dealer.distance)
        dealer.companyName?.let { binding.dealerFav.tvDealerName.text = it }

        binding.dealerFav.imgCall.setOnClickListener {
            IntentUtils.startCall(it.context, dealer.phone)
        }

        binding.dealerFav.imgMail.setOnClickListener {
            IntentUtils.sendEmail(it.context, dealer.mail)
        }

        binding.dealerFav.imgNavigate.setOnClickListener {
            it.context.let { context ->
                MapUtils.startGoogleMapsDrivingNavigation(
                    context,
                    dealer.location?.latitude!!,
                    dealer.location!!.longitude,
                    dealer.address
                )
            }
        }

        binding.dealerFav.imgBookmark.setOnClickListener {
            // This flips the flag on the dealer object itself and persists it. The icon is redrawn
            // only when setUpDealerFav runs again, for example through the favDealers observer.
            dealer.isFavourite = !dealer.isFavourite
            viewModel.updateDealer(dealer)
        }

        binding.dealerFav.imgDealerDetail.setOnClickListener {
            // The detail screen receives the shown dealer together with the first favourite, or
            // null when the favourites list is empty or not loaded.
            findNavController().navigate(
                AddCarInsertVinFragmentDirections.actionAddCarInsertVinFragmentToDealersActivityDetailFragment(
                    dealer, viewModel.favDealers.value?.firstOrNull()
                )
            )
        }
    }

    private fun showAlertDialogToSelectImage() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(translateKey("select_action"))
        val pictureDialogItems: Array<String> = arrayOf(
            translateKey("choose_photo"),
            translateKey("take_photo")
        )

        // The item index follows the array order, so 0 is the gallery and 1 is the camera.
        builder.setItems(pictureDialogItems) { _, which ->
            when (which) {
                0 -> choosePhotoFromGallery()
                // When the camera permission is denied, it is requested here and the camera opens
                // later from requestCameraPermission.
                1 -> if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    requestCameraPermission.launch(Manifest.permission.CAMERA)
                } else {
                    launchCamera()
                }
            }
        }
        builder.show()
    }

    private fun choosePhotoFromGallery() {
        // The picked image URI comes back in the result's data through intentChoosePhoto.
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intentChoosePhoto.launch(galleryIntent)
    }

    /**
     * Holds the last decoded gallery image. It is assigned before recognition and never cleared
     * here.
     */
    private var bitmap: Bitmap? = null

    private val intentChoosePhoto =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    result?.data?.let {
                        it.data?.let { photoUrl ->
                            try {
                                // Failures while loading or decoding the picked image are caught
                                // below and only logged. The field stays unchanged in that case.
                                bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, photoUrl)

                                // Firebase
                                val firebaseVisionImage = bitmap?.let {
                                    FirebaseVisionImage.fromBitmap(it)
                                }

                                // Recognition runs on the device and completes asynchronously. By
                                // the time the success listener runs, the view may already be
                                // destroyed, which is why it checks _binding.
                                val detector = FirebaseVision.getInstance().onDeviceTextRecognizer
                                firebaseVisionImage?.let {
                                    detector.processImage(it)
                                        .addOnSuccessListener { firebaseVisionText ->
                                            if (_binding != null) recognizeText(firebaseVisionText)
                                        }
                                        .addOnFailureListener {
                                            Timber.e("Failed to Recognize Text")
                                        }
                                }
                            } catch (ex: Exception) {
                                Timber.e(ex.localizedMessage)
                            }
                        }
                    }
                }
            }
        }

    private val requestCameraPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // permission granted
            launchCamera()
        }
    }

    /**
     * A null result or zero text blocks leaves the field alone. Otherwise every block is checked
     * in order and each accepted block overwrites the field, so the last accepted block wins. The
     * setText call fires the watcher, which may start a lookup.
     */
    internal fun recognizeText(firebaseVisionText: FirebaseVisionText?) {
        if (firebaseVisionText != null) {
            if (firebaseVisionText.textBlocks.size == 0) {
                return
            } else {
                for (block in firebaseVisionText.textBlocks) {
                    val detectedText = block.text

                    if (detectedText.isNotEmpty()) {
                        // only 17-character blocks containing one of these codes are taken as the VIN
                        if (detectedText.contains("ZHW") ||
                            detectedText.contains("ZPB") ||
                            detectedText.contains("ZA9")) {
                            // A 17-character block containing one of the codes is written to the
                            // field. A 16- or 18-character block containing the same code is
                            // ignored.
                            if (detectedText.length == 17) {
                                binding.etInsertVin.setText(detectedText)
                            }
                        }
                    }
                }
            }
        }
    }
}
