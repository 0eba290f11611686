/*
 * Drives the user's profile screen: a fragment that shows the profile header, the account and
 * settings accordions, support tickets, driving-experience count widgets and a marketplace widget,
 * and routes taps to other activities or navigation destinations. onCreateView inflates the view
 * binding and starts the transaction and session downloads. onViewCreated wires the click
 * listeners and observes LiveData from four activity-scoped view models, so data flows from those
 * view models into the widgets, and each shimmer placeholder is hidden when its result arrives.
 * Profile photos come from the camera or the document picker result launchers, are compressed to
 * Base64 and passed to YourExperienceViewModel.getImageUrl, whose imageUrl and imageUrlError
 * LiveData then update the header or clear the loading state. The binding is valid only between
 * onCreateView and onDestroyView, and the result launchers are registered as fields so that they
 * exist before the fragment is started.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.medallia.digital.mobilesdk.MedalliaDigital
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.SystemUtils
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.isCameraPermissionGranted
import qualaza.lamborghini.core.utils.isDebugModeOn
import qualaza.lamborghini.core.utils.requestCameraPermission as requestCameraPermissionFromUtils
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryListActivity
import qualaza.lamborghini.databinding.FragmentYourExperienceMainBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListActivity
import qualaza.lamborghini.features.caring.create_ticket.CaringCreateTicketActivity
import qualaza.lamborghini.features.caring.my_tickets.CaringMyTicketsActivity
import qualaza.lamborghini.features.caring.my_tickets.adapter.TicketsAdapter
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.activities.DrivingExperienceMemoriesActivity
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.memories.gallery.GalleryActivity
import qualaza.lamborghini.features.memories.gallery.GalleryImage
import qualaza.lamborghini.features.memories.gallery.GalleryImageType
import qualaza.lamborghini.features.profile.generic_item_selection.edit_profile.GenericItemSelectionActivity
import qualaza.lamborghini.features.profile.generic_item_selection.edit_profile.GenericMultiSelectionEditProfileActivity
import qualaza.lamborghini.ui.homepage.HomepageViewModel
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceAddressActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceChangeUsernameActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceCountryLanguageActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceDebugModeActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceDeleteAccountActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceEmissionsActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceNotificationActivity
import qualaza.lamborghini.ui.profile.activities.YourExperiencePersonalInfoActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceTermsActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceUnitsActivity
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.AboutYouCategoryItem
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.AboutYouCategoryItemTitle
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.EditProfileAboutYouCategoryAdapter
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage
import qualaza.lamborghini.widgets.composables.dialogs.ConfirmationDialog
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.composables.dialogs.DialogNegativeButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Key under which a hobbies selection is read back from the current back stack entry's
 * savedStateHandle. onViewCreated passes the same string literally to fetchResultList, so the two
 * values must stay equal.
 */
const val HOBBIES_REQUEST_CODE = "hobbiesRequest"

/**
 * Key for the sports selection result, paired with the literal passed to fetchResultList in the
 * same way as HOBBIES_REQUEST_CODE.
 */
const val SPORTS_REQUEST_CODE = "sportRequest"

@AndroidEntryPoint
class YourExperienceMainFragment : Hilt_YourExperienceMainFragment() {
    /**
     * Holds the view binding only while the view exists. onCreateView sets it and onDestroyView
     * clears it, so the fragment does not keep the destroyed view hierarchy.
     */
    private var _binding: FragmentYourExperienceMainBinding? = null
    /**
     * The non-null accessor throws a NullPointerException if it is used before onCreateView or
     * after onDestroyView, so callbacks that can outlive the view must not reach it.
     */
    private val binding get() = _binding!!
    /**
     * Last vertical scroll offset of scrollViewProfile, written by its scroll listener and read by
     * setToolBarBackground to pick the toolbar colour.
     */
    private var scrollY: Int = 0

    /**
     * activityViewModels scopes these view models to the host activity, so their state is shared
     * with other fragments of that activity and survives this fragment's view being recreated.
     */
    internal val viewModel: YourExperienceViewModel by activityViewModels()
    val viewModelHP: HomepageViewModel by activityViewModels()
    private val caringViewModel: CaringTicketViewModel by activityViewModels()
    private val drivingExperienceViewModel: DrivingExperienceViewModel by activityViewModels()

    /**
     * Created at construction with a reference to onAboutYouCategoryItemClick, so any tap on an
     * About You card is routed to that method; its data is filled in later by the user observer.
     */
    private val aboutYouCategoryAdapter = EditProfileAboutYouCategoryAdapter (::onAboutYouCategoryItemClick)

    /**
     * Assigned in onViewCreated, because its constructor needs caringViewModel.listReason and the
     * ticket click callback.
     */
    private lateinit var ticketsAdapter: TicketsAdapter

    // Photo
    private var photoTaken: Uri? = null

    private var tempDialog: DialogInterface? = null

    // Camera
    private val takePhotoIntent =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            if (result) {
                // Dismisses a dialog held in tempDialog, if any, before the upload starts.
                tempDialog?.dismiss()

                // The photo is compressed and Base64-encoded before upload; if photoTaken is null,
                // getImageUrl receives null.
                viewModel.getImageUrl(
                    photoTaken?.let { GraphicUtils.compressUriAndEncodeBase64(requireContext(), it) }
                )
            } else {
                // The camera reported no picture (for example, the user cancelled), so the loading
                // overlay that captureFromCamera turned on is cleared here.
                UIutils.setActivityInLoading(requireContext(), binding.progress, binding.mainLayout, false)
            }
        }

    // Gallery
    private val uploadPhotoIntent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Only a result that carries a data URI triggers an upload; a RESULT_OK result
                // without one does nothing and leaves the loading state as it was.
                result.data?.data?.let { uri ->
                    tempDialog?.dismiss()

                    viewModel.getImageUrl(GraphicUtils.compressUriAndEncodeBase64(requireContext(), uri))
                }
            } else {
                // Any non-OK result, such as backing out of the picker, clears the loading overlay
                // that captureFromGallery set.
                UIutils.setActivityInLoading(requireContext(), binding.progress, binding.mainLayout, false)
            }
        }

    /**
     * Receives the outcome of the delete-account screen, which reports the user's choice through
     * string extras rather than booleans.
     */
    private val startDeleteAccountActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // The extras are compared with the literal "true", so a missing extra or any other
            // value counts as not pressed.
            val isLogOutPressed: String? = result.data?.getStringExtra("isLogOutPressed")
            val isDeleteAccountPressed: String? = result.data?.getStringExtra("isDeleteAccountPressed")
            if (isLogOutPressed == "true") {
                viewModelHP.logout()
            }
            // Both flags are checked independently, so if both are "true", logout is requested
            // twice.
            if (isDeleteAccountPressed == "true") {
                FirebaseUtils.sendAction("delete_account")
                // The launch does not suspend this callback, so logout is requested without
                // waiting for deleteAccountAfterResult to finish. The coroutine runs on the fragment's
                // lifecycleScope and is cancelled if the fragment is destroyed.
                lifecycleScope.launch { deleteAccountAfterResult() }
                viewModelHP.logout()
            }
        }
    }

    /**
     * Runs captureFromCamera only when the user grants the camera permission; a denial does
     * nothing.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                captureFromCamera()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Reports the screen view for analytics before the layout is inflated.
        setScreenView("user_profile", "your_experience_main")

        _binding = FragmentYourExperienceMainBinding.inflate(
            inflater, container, false
        )
        // Both requests are started on every view creation, and their results arrive through the
        // transactions LiveData and the light-session state read in onViewCreated.
        viewModel.downloadTransaction()
        viewModel.getLightSession()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the ticket download; its results arrive through caringViewModel.listCaring and
        // showCaring, which are observed further down.
        caringViewModel.downloadCaring()

        // Starts the owners and orders shimmers, which the club and transactions observers stop
        // later.
        setupShimmer()
        // Sets the toolbar colour once for the initial scroll offset of 0, which gives the
        // transparent background.
        setToolBarBackground()

        // Records each new scroll position so the toolbar colour tracks the scroll.
        binding.scrollViewProfile.setOnScrollChangeListener { _, _, scrollYNew, _, _ ->
            scrollY = scrollYNew
            setToolBarBackground()
        }
        // The About You cards scroll horizontally inside the account accordion.
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.HORIZONTAL
        binding.accountAccordion.setAboutYouCategoryAdapter(lm, aboutYouCategoryAdapter)
        // Tells the shared caring view model that the ticket flow was entered from the profile.
        caringViewModel.isFromProfile = true
        // Requests the telemetry, board-diary and memories counts, or hides their shimmers when no
        // load is needed.
        updateWidgets()
        // Opens memories only for cars that can show memories and are not past ownerships; when
        // carInfoItems has no value, an empty list is passed.
        binding.memoriesWidget.root.setOnClickListener {
            FirebaseUtils.sendAction("profile_memories_widget")
            startActivity(
                DrivingExperienceMemoriesActivity.newIntent(
                    requireActivity(),
                    null,
                    drivingExperienceViewModel.carInfoItems.value?.filter { item ->
                        item.canShowMemories && !item.isPastOwnership
                    } ?: emptyList(),
                    drivingExperienceViewModel.memories
                )
            )
        }
        // Logs the tap as SELECT_CONTENT with a fixed item id, then navigates to the news list
        // filtered to events.
        binding.eventsWidget.card.setOnClickListener {
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                hashMapOf(FirebaseAnalytics.Param.ITEM_ID to "widget/event_profile")
            )
            // Uses the generated navigation directions, passing the EVENTS content type value and
            // true.
            findNavController().navigate(
                YourExperienceMainFragmentDirections.actionYourExperienceMainFragmentToNavigationNewsList(
                    DynamicContentType.EVENTS.value, true
                )
            )
        }
        // Opens the telemetry list with only current cars that the driving-experience view model
        // allows telemetry for; an unset car list gives an empty list.
        binding.telemetryWidget.root.setOnClickListener {
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                hashMapOf(FirebaseAnalytics.Param.ITEM_ID to "widget/telemetry_profile")
            )
            startActivity(
                TelemetryListActivity.newIntent(
                    requireActivity(),
                    "",
                    null,
                    drivingExperienceViewModel.carInfoItems.value?.filter { item ->
                        drivingExperienceViewModel.canShowTelemetryForSingleItem(item) && !item.isPastOwnership
                    } ?: emptyList()
                )
            )
        }
        // Opens the board-diaries list with current cars that pass
        // canShowBoardDiariesForSingleItem, and logs the event after starting the activity.
        binding.bdWidget.root.setOnClickListener {
            startActivity(
                BoardDiariesListActivity.newIntent(
                    requireActivity(),
                    "",
                    drivingExperienceViewModel.carInfoItems.value?.filter { item ->
                        drivingExperienceViewModel.canShowBoardDiariesForSingleItem(item) && !item.isPastOwnership
                    } ?: emptyList()
                )
            )
            FirebaseUtils.sendEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                hashMapOf(FirebaseAnalytics.Param.ITEM_ID to "widget/board_diaries_profile")
            )
        }
        // The marketplace opens only when SystemUtils.isOnline reports a connection; otherwise the
        // full-screen offline dialog is shown.
        binding.lamboMarketplaceServicesWidget.setWidget {
            FirebaseUtils.sendAction("widget_marketplace_from_profile")
            if (SystemUtils.isOnline(requireContext()))
                startActivity(requireActivity().let { hostActivity -> MarketplaceActivity.newIntent(hostActivity) })
            else
                openOfflineDialog()
        }

        // When there is no light session to show, the header's detail shimmer is set up directly.
        if (!viewModel.showLightSession()) {
            binding.lamboProfileHeader.setupShimmerDetails()
        }

        // Null emissions are ignored. The shimmer stops on every non-null list, and the visibility
        // then depends on both the current and the last transactions.
        viewModel.transactions.observe(viewLifecycleOwner) {
            it?.let {
                binding.shimmerOrdersWidget.stopShimmer()
                // Empty current and empty last transactions hide both the shimmer and the widget;
                // for example, an empty list with lastTransactions holding one entry still shows
                // the widget.
                binding.lamboMarketplaceServicesWidget.visibility =
                    if (it.isEmpty()) {
                        if (viewModel.lastTransactions.value.isNullOrEmpty()) {
                            binding.shimmerOrdersWidget.gone()
                            GONE
                        } else {
                            binding.shimmerOrdersWidget.visibility = INVISIBLE
                            VISIBLE
                        }
                    } else {
                        binding.shimmerOrdersWidget.visibility = INVISIBLE
                        VISIBLE
                    }
            }
        }

        // Memories visibility is also written by the user and memoriesCount observers, so
        // whichever of the three fires last decides it.
        viewModel.ownership.observe(viewLifecycleOwner) {
            binding.memoriesWidget.root.visibility = if (viewModel.isOwnershipListFound()) VISIBLE else GONE
        }

        // The owners button and its arrow listener appear only when the club list is non-empty;
        // otherwise the shimmer is removed from the layout instead of being hidden.
        viewModel.club.observe(viewLifecycleOwner) {
            binding.lamboProfileOwnersButton.visibility = if (it.isEmpty()) GONE else VISIBLE
            binding.shimmerProfileOwners.stopShimmer()
            if (it.isNotEmpty()) {
                binding.shimmerProfileOwners.visibility = INVISIBLE
                // Made INVISIBLE rather than GONE, so the placeholder keeps its space in the
                // layout.
                binding.lamboProfileOwnersButton.setOnArrowClickListener(OpenClubNavigationAction(this))
            } else {
                binding.shimmerProfileOwners.gone()
            }
        }
        // Any emission replaces the events shimmer with the widget and shows the value through
        // string templating, so a null value appears as "null".
        viewModel.events.observe(viewLifecycleOwner) {
            binding.shimmerEvents.root.gone()
            binding.eventsWidget.root.show()
            binding.eventsWidget.txtNumber.text = "$it"
        }
        // A null or empty URL is passed to the header as null, so the header handles the no-photo
        // case.
        viewModel.imageUrl.observe(viewLifecycleOwner) { imageUrl ->
            if (imageUrl.isNullOrEmpty()) {
                binding.lamboProfileHeader.setProfileImage(requireContext(), null)
            } else {
                binding.lamboProfileHeader.setProfileImage(requireContext(), imageUrl)
            }
        }
        // Every emission clears the loading overlay, but a toast is shown only for a non-null
        // message.
        viewModel.imageUrlError.observe(viewLifecycleOwner) {
            UIutils.setActivityInLoading(requireContext(), binding.progress, binding.mainLayout, false)
            it?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

        // The header's camera icon opens the view, take or choose photo chooser.
        binding.lamboProfileHeader.setOnCameraClickListener {
            openPickImageDialog()
        }

        // The caring section is hidden when showCaring is false; a true value picks the ticket
        // list or the create-ticket widget from caringListEmpty, and a null caringListEmpty
        // changes nothing.
        caringViewModel.showCaring.observe(viewLifecycleOwner){
            if(it==false){
                binding.ivArrowCaring.gone()
                binding.listTicket.gone()
                binding.experienceTicketTitle.gone()
                binding.widgetCaring.gone()
            }else{
                when(caringViewModel.caringListEmpty){
                    true ->                 {
                        binding.listTicket.gone()
                        binding.ivArrowCaring.show()
                        binding.experienceTicketTitle.show()
                        binding.widgetCaring.show()
                    }
                    false->{
                        binding.listTicket.show()
                        binding.ivArrowCaring.show()
                        binding.experienceTicketTitle.show()
                        binding.widgetCaring.gone()
                    }
                    else -> {}
                }
            }
        }
        // Rebuilds the header, accordions and About You cards from every non-null user emission; a
        // null user leaves the screen unchanged.
        viewModel.user.observe(viewLifecycleOwner) {
            it?.let {
                binding.accountAccordion.setUsernamePasswordTitle()
                binding.accountAccordion.setPersonalInfoTitle()
                binding.accountAccordion.setAddressTitle()
                binding.accountAccordion.setAboutYouTitle()
                binding.settingsAccordion.setSettingsTitle()
                binding.settingsAccordion.setEmissionMode()
                binding.settingsAccordion.editDebugMode()
                // Rechecks memories visibility here too, so the value tracks the latest user or
                // ownership update.
                binding.memoriesWidget.root.visibility = if (viewModel.isOwnershipListFound()) VISIBLE else GONE
                binding.lamboProfileHeader.setName(it.name, it.surname, it.username)
                // An exact double comparison: only 100.0 hides the completion widget container,
                // while 99.9 still shows it. Nothing in this fragment makes the container visible
                // again.
                if (it.profileCompletion == 100.0) {
                    binding.lamboProfileCompletionWidgetContainer.visibility = GONE
                } else {
                    binding.lamboProfileCompletionWidget.setProfileCompletion(it.profileCompletion)
                }
                if (it.profilePhotoUrl.isNullOrEmpty()) {
                    binding.lamboProfileHeader.setProfileImage(requireContext(), null)
                } else {
                    binding.lamboProfileHeader.setProfileImage(requireContext(), it.profilePhotoUrl)
                }
                binding.lamboProfileHeader.setBackgroundProfileImage(
                    requireContext(),
                    getWidgetDynamicImageUrl(
                        WidgetAppSection.PROFILE,
                        WidgetDynamicImage.PROFILE_DEFAULT_IMAGE
                    )
                )
                binding.accountAccordion.setUsername(it.username)
                // The name and surname row is set only when the user has a title.
                it.title?.let { title ->
                    binding.accountAccordion.setNameSurname(title, it.name, it.surname)
                }
                binding.accountAccordion.setEmail(it.email)
                binding.accountAccordion.setMobilePhone(it.mobileNationalPrefix, it.mobilePhone)
                binding.accountAccordion.setBirthDate(
                    DateUtils.parseBackendTimeLiteToString(it.birthDate)
                )

                // The country is passed through its translated name, and a null country becomes
                // null.
                binding.accountAccordion.setAddressStatus(
                    it.address.street,
                    it.address.city,
                    it.address.postalCode,
                    it.address.country?.getTranslatedName()
                )

                // Hobby and sport counts come from getHobbiesOrSports. The industry label is found
                // by matching occupationIndustry against the industry list, which is sorted by
                // label first, so with duplicate values the first one in label order wins.
                binding.accountAccordion.isAboutYouHexagonVisible(
                    getHobbiesOrSports(it.hobbies),
                    getHobbiesOrSports(it.sports),
                    getIndustry(viewModel.industry.value?.sortedBy { it.label }
                        ?.find { boIndustry -> boIndustry.value == it.occupationIndustry }?.label),
                    getOccupation(it.profession)
                )

                // One card per category, in the fixed order hobbies, sports, industry, occupation.
                // Counts are shown as strings (for example, two hobbies give "2") and a missing
                // industry or occupation shows "-".
                val list = listOf(
                    AboutYouCategoryItem(
                        AboutYouCategoryItemTitle.HOBBIES, getHobbiesOrSports(it.hobbies).toString(), R.drawable.img_hobbies
                    ),
                    AboutYouCategoryItem(
                        AboutYouCategoryItemTitle.SPORTS, getHobbiesOrSports(it.sports).toString(), R.drawable.img_sport
                    ),
                    AboutYouCategoryItem(
                        AboutYouCategoryItemTitle.INDUSTRY, getIndustry(viewModel.industry.value?.sortedBy { it.label }
                            ?.find { boIndustry -> boIndustry.value == it.occupationIndustry }?.label), R.drawable.img_industry
                    ),
                    AboutYouCategoryItem(
                        AboutYouCategoryItemTitle.OCCUPATION, getOccupation(it.profession), R.drawable.img_occupation
                    )
                )
                aboutYouCategoryAdapter.updateAdapter(list)

                // Passes the user's language ISO code, uppercased, to the survey SDK locale;
                // without one, an empty string is passed.
                updateCustomLocal(it.preferences.userLanguage.isoCode?.uppercase() ?: "")
            }
        }

        ///// ACCOUNT /////

        binding.accountAccordion.onClickChangeUsername {
            FirebaseUtils.sendDynamicAction("username_update/click")
            // Each account row starts its own edit activity from the host activity, after logging
            // a dynamic analytics action.
            requireActivity().startActivity(android.content.Intent(activity, YourExperienceChangeUsernameActivity::class.java))
        }

        binding.accountAccordion.onClickChangePassword {
            // A new flow handler is built on each tap, with the entry point that marks where the
            // flow started.
            BiometricFlowsHandler(
                this,
                BiometricEntryPoint.PROFILE
            ).startChangePasswordFlow()
        }

        binding.accountAccordion.onClickResetPassword {
            BiometricFlowsHandler(
                this,
                BiometricEntryPoint.FORGOT_PASSWORD
            ).startForgotPasswordFlow()
        }

        // Inside apply, this is the accordion, so the fragment has to be named through the label
        // this@YourExperienceMainFragment.
        binding.accountAccordion.apply accountAccordion@ {
            initCheckedBiometricSecurityPinLabels()

            // One manager is shared by the switch listener and the pin sync below, so both use the
            // same data type and entry point.
            val biometricAuthOrchestrator = BiometricAuthManager(
                this@YourExperienceMainFragment,
                BiometricDataType.SPIN,
                BiometricEntryPoint.PROFILE
            )

            // If the device cannot authenticate, the switch is set back to its previous state and
            // the user is sent to the enable-biometric screen.
            setOnBiometricSecurityPinCheckedChangeListener { checked ->
                if (biometricAuthOrchestrator.canAuthenticate()) {
                    BiometricSwitchListener(
                        biometricAuthOrchestrator,
                        this@YourExperienceMainFragment,
                        this@accountAccordion
                    ).invoke(checked)
                } else {
                    setBiometricSwitchStatus(!checked)
                    findNavController().navigate(
                        YourExperienceMainFragmentDirections.actionActivityToEnableBiometricFragment()
                    )
                }
            }

            // After changing or resetting the pin, each flow reports the new switch state through
            // setBiometricSwitchStatus.
            setOnBiometricSecurityEditListener {
                BiometricFlowsHandler(this@YourExperienceMainFragment, BiometricEntryPoint.CHANGE_SPIN)
                    .startChangeSpinFlow { setBiometricSwitchStatus(it) }
            }

            setOnBiometricSecurityForgotPinListener {
                BiometricFlowsHandler(this@YourExperienceMainFragment, BiometricEntryPoint.FORGOT_SPIN)
                    .startForgotSpinFlow { setBiometricSwitchStatus(it) }
            }

            // Runs the pin sync in a coroutine tied to the view lifecycle, so it is cancelled when
            // the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                BiometricPinSyncAction(this@accountAccordion, biometricAuthOrchestrator).syncPin()
            }

            // The switch is visible only when at least one reported version equals 2; an empty
            // list hides it.
            viewModelHP.spinVersions.observe(viewLifecycleOwner) { versions ->
                setBiometricSecurityPinSwitchVisibility(
                    versions.any { version ->
                        version == 2
                    }
                )
            }
        }

        binding.accountAccordion.onClickChangePersonalInfo {
            FirebaseUtils.sendDynamicAction("personal_data_update/click")
            requireActivity().startActivity(
                android.content.Intent(
                    activity,
                    YourExperiencePersonalInfoActivity::class.java
                )
            )
        }

        binding.accountAccordion.onClickChangeAddress {
            FirebaseUtils.sendDynamicAction("address_update/click")
            requireActivity().startActivity(
                android.content.Intent(
                    activity,
                    YourExperienceAddressActivity::class.java
                )
            )
        }

        // The completion widget's action only opens the account accordion; if it is already
        // expanded, nothing happens.
        binding.lamboProfileCompletionWidget.setOnCompleteClickListener {
            if (!binding.accountAccordion.isAccountExpanded) {
                binding.accountAccordion.isAccountExpanded = true
                openAccountAccordion()
            }
        }

        // The toggle behaviour lives in AccountAccordionToggleAction, which receives both the
        // accordion and this fragment.
        binding.accountAccordion.onAccountAccordionClick(AccountAccordionToggleAction(binding.accountAccordion, this))

        // Listens for selection results returned to this back stack entry under the hobbies and
        // sports keys.
        fetchResultList("hobbiesRequest")
        fetchResultList("sportRequest")

        ///// SETTINGS /////
        binding.settingsAccordion.onSettingAccordionClick(SettingsAccordionToggleAction(binding.settingsAccordion, this))

        binding.settingsAccordion.onClickCountryAndLanguage {
            requireActivity().startActivity(
                android.content.Intent(
                    activity,
                    YourExperienceCountryLanguageActivity::class.java
                )
            )
        }

        binding.settingsAccordion.onClickUnits {
            requireActivity().startActivity(android.content.Intent(activity, YourExperienceUnitsActivity::class.java))
        }

        binding.settingsAccordion.onClickLegalTerms {
            requireActivity().startActivity(android.content.Intent(activity, YourExperienceTermsActivity::class.java))
        }

        binding.settingsAccordion.onClickNotification {
            requireActivity().startActivity(
                android.content.Intent(
                    activity,
                    YourExperienceNotificationActivity::class.java
                )
            )
        }

        binding.settingsAccordion.onClickSurvey {
            setCustomParameters()
            // setCustomParameters must run first so the form opens with the current user and
            // vehicle parameters; the form id depends on debug mode.
            showForm(if(isDebugModeOn()) "18033" else "15902")
        }

        binding.settingsAccordion.onClickDebugMode {
            requireActivity().startActivity(
                android.content.Intent(
                    activity,
                    YourExperienceDebugModeActivity::class.java
                )
            )
        }

        binding.settingsAccordion.onClickEmissions {
            requireActivity().startActivity(
                android.content.Intent(
                    activity,
                    YourExperienceEmissionsActivity::class.java
                )
            )
        }

        binding.settingsAccordion.onClickDeleteAccount {
            // Launched through startDeleteAccountActivity, rather than startActivity, so its
            // logout and delete flags are read back.
            startDeleteAccountActivity.launch(
                Intent(
                    activity,
                    YourExperienceDeleteAccountActivity::class.java
                )
            )
        }

        binding.settingsAccordion.onClickAccessibility {
            // The page address comes from the translation key accessibility_link.
            startActivity(
                AccessibilityWebViewActivity.newIntent(
                    requireActivity(),
                    translateKey("accessibility_link")
                )
            )
        }

        // Shared by the click listener and the logout observer below. Each tap replaces it with
        // the newest dialog, and before the first tap it stays null, so the observer's calls do
        // nothing.
        var logoutConfirmationDialogInteractions: DialogInteractions? = null

        binding.imgLogout.setOnClickListener {
            logoutConfirmationDialogInteractions = ConfirmationDialog.Builder(
                title = DialogTitleConfig(
                    text = "logout",
                    size = 36.sp
                ),
            ).setSubtitle(
                subtitle = DialogSubtitleConfig(
                    text = "logout_account_description"
                )
            ).setPositiveButton(
                positiveButton = DialogPositiveButtonConfig(
                    label = "btn_yes_thanks"
                )
            ).setNegativeButton(
                negativeButton = DialogNegativeButtonConfig(
                    label = "btn_no_thanks"
                )
            ).showToolbarSeparator(
            ).onConfirm {
                // Confirming only requests logout; the dialog is closed later by the logout
                // observer.
                viewModelHP.logout()
            }.show(childFragmentManager)
        }

        // A true result stops the progress bar and dismisses the dialog, false only stops the
        // progress bar, and null does nothing.
        viewModelHP.logout.observe(viewLifecycleOwner) {
            when (it) {
                true -> {
                    logoutConfirmationDialogInteractions?.stopProgressBar()
                    logoutConfirmationDialogInteractions?.dismiss()
                }
                false -> {
                    logoutConfirmationDialogInteractions?.stopProgressBar()
                }
                else -> {}
            }
        }

        //Caring
        binding.experienceTicketTitle.setOnClickListener{
            // The ticket title opens the full ticket list, while the caring widget opens ticket
            // creation.
            FirebaseUtils.sendDynamicAction("ep_caring_profile")
            requireActivity().startActivity(Intent(activity, CaringMyTicketsActivity::class.java))
        }

        binding.widgetCaring.setOnClickListener {
            FirebaseUtils.sendDynamicAction("ep_caring_profile")
            requireActivity().startActivity(Intent(activity, CaringCreateTicketActivity::class.java))
        }

        val listReason = caringViewModel.listReason
        // A tapped ticket resets ticketReopen and records its case id in the shared caring view
        // model before its detail is opened.
        ticketsAdapter = TicketsAdapter(true, { ticket ->
            caringViewModel.ticketReopen = false
            caringViewModel.currentCaseId = ticket.caseId
            onTicketClick(ticket)
        }, listReason)

        binding.listTicket.adapter = ticketsAdapter
        // A success result updates the section only while showCaring is true; any other state
        // hides the list, title and arrow, but leaves widgetCaring as it was.
        caringViewModel.listCaring.observe(viewLifecycleOwner) { statusCaring ->
            when (statusCaring) {
                is CaringTicketViewModel.CurrencyEvent.SuccessListCaring -> {
                    if (statusCaring.data.isEmpty()) {
                        if (caringViewModel.showCaring.value == true) {
                            binding.listTicket.gone()
                            binding.ivArrowCaring.show()
                            binding.experienceTicketTitle.show()
                            binding.widgetCaring.show()
                        }
                    } else {
                        if (caringViewModel.showCaring.value == true) {
                            binding.listTicket.show()
                            binding.ivArrowCaring.show()
                            binding.experienceTicketTitle.show()
                            binding.widgetCaring.gone()
                        }
                        // The adapter receives only the tickets returned by
                        // getLastThreeTicketsByModificationDate, not the full list.
                        ticketsAdapter.updateTickets(caringViewModel.getLastThreeTicketsByModificationDate(statusCaring.data))
                    }
                }
                else -> {
                    Timber.d("Caring Status: $statusCaring")
                    binding.listTicket.gone()
                    binding.experienceTicketTitle.gone()
                    binding.ivArrowCaring.gone()
                }
            }
        }

        binding.widgetCaring.setOnClickListener {
            FirebaseUtils.sendDynamicAction("ep_caring_profile")
            requireActivity().startActivity(Intent(activity, CaringCreateTicketActivity::class.java))
        }

        // A null telemetry count hides only the shimmer, leaving the widget's visibility
        // unchanged, while null board-diary and memories counts hide their widgets as well.
        drivingExperienceViewModel.telemetrySessionsCount.observe(viewLifecycleOwner) {
            it?.let {
                binding.shimmerTelemetry.root.gone()
                binding.telemetryWidget.root.show()
                binding.telemetryWidget.txtNumber.text = it.toString()
            } ?: run {
                binding.shimmerTelemetry.root.gone()
            }
        }
        drivingExperienceViewModel.boardDiariesCount.observe(viewLifecycleOwner) {
            it?.let {
                binding.shimmerBD.root.gone()
                binding.bdWidget.root.show()
                binding.bdWidget.txtNumber.text = it.toString()
            } ?: run {
                binding.shimmerBD.root.gone()
                binding.bdWidget.root.gone()
            }
        }
        drivingExperienceViewModel.memoriesCount.observe(viewLifecycleOwner) {
            it?.let {
                binding.shimmerMemories.root.gone()
                binding.memoriesWidget.root.show()
                binding.memoriesWidget.txtNumber.text = it.toString()
            } ?: run {
                binding.memoriesWidget.root.gone()
                binding.shimmerMemories.root.gone()
            }
        }
    }

    /**
     * Posts the switch update on the view lifecycle scope. Calling this without a view throws,
     * because viewLifecycleOwner is read here.
     */
    fun setBiometricSwitchStatus(active: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.accountAccordion.setCheckedBiometricSecurityPin(active)
        }
    }

    fun openAccountAccordion() {
        FirebaseUtils.sendDynamicAction("account_accordion/open")
        // Posted so the scroll is measured after the accordion's layout pass. For example, an
        // accordion at y 1200 and vBottomToolbar at y 200 give a scroll of 1200 − 200 − 64 = 936
        // px over 500 ms.
        binding.scrollViewProfile.post {
            binding.scrollViewProfile.smoothScrollBy(
                0,
                getYView(binding.accountAccordion) - getYView(binding.vBottomToolbar) - 64,
                500
            )
        }
        binding.accountAccordion.accountArrowRotation = 180f
    }

    /**
     * Only resets the arrow; closing does not scroll.
     */
    fun closeAccountAccordion() {
        binding.accountAccordion.accountArrowRotation = 0f
    }

    fun openSettingsAccordion() {
        FirebaseUtils.sendDynamicAction("settings_accordion/open")
        // The same posted scroll as the account accordion, with 32 subtracted instead of 64:
        // accordion at 1000 and toolbar at 200 give 768 px.
        binding.scrollViewProfile.post {
            binding.scrollViewProfile.smoothScrollBy(
                0,
                getYView(binding.settingsAccordion) - getYView(binding.vBottomToolbar) - 32,
                500
            )
        }
        binding.settingsAccordion.settingsArrowRotation = 180f
    }

    fun closeSettingsAccordion() {
        binding.settingsAccordion.settingsArrowRotation = 0f
    }

    /**
     * Builds the parameter map sent to MedalliaDigital before a survey is shown. User fields
     * default to empty strings, and the vehicle fields are comma-joined lists.
     */
    private fun setCustomParameters() {
        val customParameters = HashMap<String, Any>()

        viewModel.user.value?.let {
            customParameters.apply {
                put("name", it.name ?: "")
                put("surname", it.surname ?: "")
                put("userID", it.appUserId ?: "")
                put("email", it.email ?: "")
                put("phone", it.mobilePhone ?: "")
                put("app.language", it.preferences?.userLanguage?.isoCode?.uppercase() ?: "")
                put("app.country", it.country ?: "")
            }
        }
        // Debug mode or a stored IS_TEST_USER that is anything but false marks a test account; a
        // missing value (null) also counts as test, and only a stored false gives "real".
        val isTestAccount = when (
            isDebugModeOn() ||
            LamborghiniUnica.instance.sharedPreferencesStorage
                .getNullableBoolean("IS_TEST_USER") != false) {
            true -> "test"
            false -> "real"
        }
        val isTestEnviroment = if(isDebugModeOn()) true else false

        customParameters.apply {
            put("testAccount", isTestAccount == "test")
            put("testEnvironment", isTestEnviroment)
        }

        val listVin = arrayListOf<String>()
        val listConnectedVin = arrayListOf<String>()
        val listModel = arrayListOf<String>()
        val listModelType = arrayListOf<String>()
        val listGenericModel = arrayListOf<String>()

        // Each ownership adds its VIN, model, model type and generic model only when they are
        // non-empty; connectedVin gets the VIN of each connectible ownership.
        viewModel.ownership.value?.let {
           it.forEach { own ->
                if (!own.vehicle?.vin.isNullOrEmpty())
                    listVin.add(own.vehicle?.vin ?: "")
                if (own.isConnectible())
                    listConnectedVin.add(own.vehicle?.vin ?: "")
                if (!own.vehicle?.model.isNullOrEmpty())
                    listModel.add(own.vehicle?.model ?: "")
                if (!own.vehicle?.modelType.isNullOrEmpty())
                    listModelType.add(own.vehicle?.modelType ?: "")
                if (!own.vehicle?.genericModel.isNullOrEmpty())
                    listGenericModel.add(own.vehicle?.genericModel ?: "")
           }
        }
        customParameters.apply {
            // joinToString uses ", " as separator, so two VINs become "A, B" and an empty list
            // becomes an empty string.
            put("vin", listVin.joinToString())
            put("connectedVin", listConnectedVin.joinToString())
            put("model", listModel.joinToString())
            put("modelType", listModelType.joinToString())
            put("genericModel", listGenericModel.joinToString())
        }
        Timber.d("Medalia always on parameters -> $customParameters")
        MedalliaDigital.setCustomParameters(customParameters)
    }

    private fun updateCustomLocal(localString: String) {
        // Called from the user observer and from onResume, so the survey locale follows the user's
        // language.
        MedalliaDigital.updateCustomLocale(localString, UpdateCustomLocalCallback())
    }

    private fun showForm(formId: String) {
        // The callback receives the form id and this fragment.
        MedalliaDigital.showForm(
            formId, FormResultCallback(
                formId, this))
    }

    /**
     * Counts the selected entries, but a null list, an empty list or a list whose first entry is
     * an empty string gives 0. For example, ["golf","tennis"] gives 2 and [""] gives 0.
     */
    private fun getHobbiesOrSports(list: List<String>?): Int {
        return list?.let {
            if (list.isNotEmpty() && list[0] != ""){
                list.size
            }else
                0
        } ?: 0
    }

    /**
     * Returns "-" when no value is set, so the card and accordion never show an empty label.
     */
    private fun getOccupation(occupation: String?): String {
        return occupation ?: "-"
    }

    private fun getIndustry(industry: String?): String {
        return industry ?: "-"
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1, so this returns the view's absolute
     * screen y.
     */
    private fun getYView(view: View): Int {
        val intArray = IntArray(2)
        view.getLocationOnScreen(intArray)
        return intArray[1]
    }

    /**
     * The clubs and the survey locale are refreshed on every resume, so changes made in the
     * activities opened from here are picked up on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getYourClubs()
        updateCustomLocal(viewModel.user.value?.preferences?.userLanguage?.isoCode?.uppercase() ?: "")
    }

    private fun fetchResultList(requestCode: String) {
        // Nothing is registered when there is no current back stack entry. Otherwise
        // FetchResultListCallback receives each list posted under requestCode while the view is
        // alive.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<MutableList<GenericItem>>(requestCode)
            ?.observe(viewLifecycleOwner, FetchResultListCallback(requestCode, this))
    }

    /**
     * Maps selected items to their codes; a null or empty input gives an empty list.
     */
    fun generateProfileChooseString(items: List<GenericItem>?): List<String> {
        return if (items.isNullOrEmpty())
            listOf()
        else {
            items.map {
                it.code
            }
        }
    }

    /**
     * Only active hobbies are offered, each flagged as selected when the user's hobbies contain
     * its value. Missing values and labels become empty strings.
     */
    private fun fetchHobbies(): ArrayList<GenericItem> {
        val hobbies = arrayListOf<GenericItem>()
        viewModel.hobbies.value?.forEach { hobby ->
            if (hobby.isActive())
                hobbies.add(
                    GenericItem(
                        hobby.value.orEmpty(),
                        hobby.label.orEmpty(),
                        isElementInList(viewModel.user.value?.hobbies, hobby.value.orEmpty())
                    )
                )
        }
        return hobbies
    }

    /**
     * Same as fetchHobbies, but for sports and the user's sports list.
     */
    private fun fetchSports(): ArrayList<GenericItem> {
        val sports = arrayListOf<GenericItem>()
        viewModel.sports.value?.forEach { sport ->
            if (sport.isActive())
                sports.add(
                    GenericItem(
                        sport.value.orEmpty(),
                        sport.label.orEmpty(),
                        isElementInList(viewModel.user.value?.sports, sport.value.orEmpty())
                    )
                )
        }
        return sports
    }

    /**
     * Only active industries are listed, with no selection flag; the current industry is passed
     * separately as selectedItem.
     */
    private fun fetchIndustries(): ArrayList<GenericItem> {
        val industries = arrayListOf<GenericItem>()
        viewModel.industry.value?.forEach { industry ->
            if (industry.isActive())
                industries.add(GenericItem(
                    industry.value.orEmpty(),
                    industry.label.orEmpty()))
        }
        return industries
    }

    /**
     * Unlike the other lists, occupations are not filtered by isActive.
     */
    private fun fetchOccupation(): ArrayList<GenericItem> {
        val occupation = arrayListOf<GenericItem>()
        viewModel.occupation.value?.forEach { occ ->
            occupation.add(GenericItem(
                occ.value.orEmpty(),
                occ.label.orEmpty()))
        }
        return occupation
    }

    /**
     * A null list counts as not containing the element.
     */
    private fun isElementInList(list: List<String>?, element: String): Boolean {
        return list?.contains(element) ?: false
    }

    private fun openOfflineDialog() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("error_title")
            .setSubtitle(translateKey("offline_title"))
            .setToolbar()
            .setFirstButton(translateKey("vm_alert_button")) { dialog, _ ->
                dialog.dismiss()
            }
            .setToolbarOnClick {
                // Pops back to home_page_fragment without removing it, so home stays on the stack.
                findNavController().popBackStack(R.id.home_page_fragment, false)
            }
            .create()
            .show()
    }

    /**
     * The chooser offers "show profile picture" only when the user has a photo URL, so option
     * indices change; selection is matched by translated text instead of position.
     */
    private fun openPickImageDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        val options = ArrayList<String>()

        viewModel.user.value?.let {
            if (!it.profilePhotoUrl.isNullOrEmpty())
                options.add(translateKey("show_profile_picture"))
        }

        options.add(translateKey("take_photo"))
        options.add(translateKey("choose_photo"))

        alertDialogBuilder.setItems(options.toTypedArray()) { dialog, which ->
            when (options[which]) {
                translateKey("show_profile_picture") -> {
                    startActivity(
                        GalleryActivity.newIntent(
                            requireActivity(),
                            listOf(GalleryImage(
                                viewModel.user.value?.profilePhotoUrl ?: "",
                                0,
                                GalleryImageType.PHOTO
                            )),
                            0,
                            isFromTicketFlow = false
                        )
                    )
                }
                translateKey("take_photo") -> {
                    // The permission is checked here, and captureFromCamera checks it again
                    // through isCameraPermissionGranted.
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        requestCameraPermission.launch(Manifest.permission.CAMERA)
                    } else {
                        captureFromCamera()
                    }
                }
                translateKey("choose_photo") -> {
                    captureFromGallery()
                }
            }
        }
        alertDialogBuilder.show()
    }

    private fun captureFromGallery() {
        try {
            // Turns loading on before the picker opens; the uploadPhotoIntent callback clears it
            // when the result is not OK.
            UIutils.setActivityInLoading(requireContext(), binding.progress, binding.mainLayout, true)
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // The broad type is narrowed by EXTRA_MIME_TYPES, so the document picker offers only
            // images.
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
            uploadPhotoIntent.launch(intent)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), translateKey("GENERIC_ERROR"), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun captureFromCamera() {
        // Loading turns on here and is cleared by the takePhotoIntent callback when no picture is
        // taken.
        UIutils.setActivityInLoading(requireContext(), binding.progress, binding.mainLayout, true)
        if (requireActivity().isCameraPermissionGranted()) {
            // Reuses a single file in the external cache: any previous capture is deleted and an
            // empty file is created for the camera to write into.
            val file = File(requireContext().externalCacheDir, "UserUpload.png")
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            // TakePicture needs a content URI from the FileProvider, not a file path, for the
            // camera app to write to the file.
            takePhotoIntent.launch(
                FileUtils.createFileUriFromFileProvider(
                    requireContext(),
                    file
                )
            )
            // Builds the URI for the same file again and stores it for the result callback.
            photoTaken = FileUtils.createFileUriFromFileProvider(requireContext(), file)
        } else {
            requireActivity().requestCameraPermissionFromUtils()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means any later access through binding throws, instead of
        // touching a destroyed view.
        _binding = null
    }

    private fun setupShimmer() {
        // Only these two shimmers are started here; the club and transactions observers stop them.
        binding.shimmerProfileOwners.startShimmer()
        binding.shimmerOrdersWidget.startShimmer()
    }

    private fun checkStillLoadingDetails() {
        // Sets up the header detail shimmer only when both board diaries and the telemetry light
        // session have values.
        if (viewModel.boardDiaries.value != null && viewModel.telemetryLightSession.value != null) {
            binding.lamboProfileHeader.setupShimmerDetails()
        }
    }

    /**
     * Opens single selection for industry and occupation, and multi selection for hobbies and
     * sports. Each screen receives a title, a list of GenericItem, and for single selection the
     * currently chosen item.
     */
    private fun onAboutYouCategoryItemClick(aboutYouCategoryItem: AboutYouCategoryItem) {
        when (aboutYouCategoryItem.categoryTitle) {
            AboutYouCategoryItemTitle.INDUSTRY -> {
                FirebaseUtils.sendDynamicAction("industry_update/click")
                val bundle = Intent(
                    requireActivity(),
                    GenericItemSelectionActivity::class.java
                )

                bundle.putExtra("title", AboutYouCategoryItemTitle.INDUSTRY.toString())
                bundle.putExtra("list", fetchIndustries())

                // The industry label is looked up as in the user observer, and then
                // getSelectedItem matches it against the value field of the fetched items.
                bundle.putExtra(
                    "selectedItem",
                    getSelectedItem(
                        getIndustry(
                            viewModel.industry.value?.sortedBy { it.label }
                                ?.find { boIndustry -> boIndustry.value == viewModel.user.value?.occupationIndustry }?.label
                        ), fetchIndustries()
                    )
                )

                requireActivity().startActivity(bundle)
            }
            AboutYouCategoryItemTitle.OCCUPATION -> {
                FirebaseUtils.sendDynamicAction("occupation_update/click")
                val bundle = Intent(
                    requireActivity(),
                    GenericItemSelectionActivity::class.java
                )

                bundle.putExtra("title", AboutYouCategoryItemTitle.OCCUPATION.toString())
                bundle.putExtra("list", fetchOccupation())
                // Occupation is matched by comparing the user's profession with each item's value;
                // no match gives a null extra.
                bundle.putExtra("selectedItem", getSelectedItem(viewModel.user.value?.profession, fetchOccupation()))

                requireActivity().startActivity(bundle)
            }
            AboutYouCategoryItemTitle.HOBBIES -> {
                FirebaseUtils.sendDynamicAction("hobby_update/click")
                val bundle = Intent(
                    requireActivity(),
                    GenericMultiSelectionEditProfileActivity::class.java
                )

                bundle.putExtra("title", AboutYouCategoryItemTitle.HOBBIES.toString())
                // Hobbies and sports pass no selectedItem, because each item already carries its
                // selected flag from fetchHobbies or fetchSports.
                bundle.putExtra("list", fetchHobbies())

                requireActivity().startActivity(bundle)
            }
            AboutYouCategoryItemTitle.SPORTS -> {
                FirebaseUtils.sendDynamicAction("sport_update/click")
                val bundle = Intent(
                    requireActivity(),
                    GenericMultiSelectionEditProfileActivity::class.java
                )

                bundle.putExtra("title", AboutYouCategoryItemTitle.SPORTS.toString())
                bundle.putExtra("list", fetchSports())

                requireActivity().startActivity(bundle)
            }
        }
    }

    /**
     * findLast returns the last item whose value equals value, so with duplicate values the last
     * one wins; null is returned when none match.
     */
    private fun getSelectedItem(value: String?, items: List<GenericItem>): GenericItem? =
        items.findLast {
            value == it.value
        }

    /**
     * Switches the toolbar from transparent to black once the scroll passes 70 px: 70 stays
     * transparent and 71 turns black.
     */
    private fun setToolBarBackground() {
        binding.clToolbar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), if (scrollY > 70) {
                    R.color.black
                } else {
                    android.R.color.transparent
                }
            )
        )
    }

    private fun onTicketClick(it: Ticket) {
        FirebaseUtils.sendDynamicAction("ep_caring_profile")
        // Opens the ticket list screen with true and the tapped ticket's case id.
        startActivity(CaringMyTicketsActivity.newIntent(requireActivity(),
            true,
            it.caseId
            ))
    }

    /**
     * For each widget, either requests its count, whose result arrives through the observers in
     * onViewCreated, or hides its shimmer when no loading is needed.
     */
    private fun updateWidgets() {
        if (drivingExperienceViewModel.shouldShowTelemetryLoading()) {
            drivingExperienceViewModel.getTelemetriesSessionsCount(null, true)
        } else {
            binding.shimmerTelemetry.root.gone()
        }
        if (drivingExperienceViewModel.shouldShowBoardDiariesLoading()) {
            drivingExperienceViewModel.getBoardDiariesCount(null, true)
        } else {
            binding.shimmerBD.root.gone()
        }
        if (drivingExperienceViewModel.shouldShowMemoriesLoading()) {
            drivingExperienceViewModel.getMemoriesCount(null)
        } else {
            binding.shimmerMemories.root.gone()
        }
    }
}
