/*
 * Shows a map centred on the user's car, lets the user pick a point of interest, draws a
 * calculated route to it, and can send that destination to the car. The view model supplies the
 * car position, route results, distances and share outcomes as LiveData. The fragment observes
 * them and keeps its markers, polyline, destination and mode flags in fields. A chosen POI comes
 * back through one of two fragment-result listeners, which store the destination, request a route
 * and switch to POI layout; the route then arrives through routeCalculated. Back, close and reset
 * confirmations go through E2ENavigationTypeDialog, whose answers return in onNavigationYesAction.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ktx.awaitMap

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.bitmapDescriptorFromVector
import qualaza.lamborghini.core.utils.getBitmapFromVectorDrawable
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog.E2ENavigationTypeDialog
import qualaza.lamborghini.databinding.FragmentE2eNavigationMapBinding
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import qualaza.lamborghini.widgets.dialog.ModeOnProgressDialog

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import technology.cariad.cat.hereconnector.routing.Route

import timber.log.Timber

/**
 * Implements the dialog's NavigationInterface so that answers from every E2ENavigationTypeDialog
 * built here come back to onNavigationYesAction and onNavigationShareAction.
 */
@AndroidEntryPoint
class E2EMapFragment : Hilt_E2EMapFragment(), E2ENavigationTypeDialog.NavigationInterface {

    /**
     * Fragment-scoped, so route, position and navigation flags live only as long as this screen;
     * carInfoViewModel is activity-scoped and supplies the car name and model used for texts and
     * icons.
     */
    private val e2eMapViewModel: E2EMapViewModel by viewModels()
    private val carInfoViewModel: CarInformationViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws with !! if used
     * outside that window.
     */
    private var _binding: FragmentE2eNavigationMapBinding? = null
    /**
     * Chosen POI. Null means car mode: it decides which distance observer may write tvKilometers
     * and which branch the car-position observer takes.
     */
    private var mDestinatePosition: LatLng? = null
    /**
     * Last device location from onNewLocation; null until the first fix, in which case no user
     * marker is drawn and search screens receive 0.0 coordinates.
     */
    private var geoUserPosition: LatLng? = null
    private var mapFragment: SupportMapFragment? = null
    private var carFinderMap: GoogleMap? = null

    /**
     * Taken from navigation args, empty when absent; shown as the address in car mode and given to
     * external navigation as the label.
     */
    private var carAdress = ""
    /**
     * Options of the drawn route, set only in postRouteCalculation. While it is null and
     * isPoiRouteShow is true, each car-position update re-applies the POI layout.
     */
    private var routeGeoPolyline: PolylineOptions? = null
    /**
     * Each marker field holds the single instance on the map; every redraw removes the old marker
     * before adding a new one, so duplicates don't pile up.
     */
    private var carMarker: Marker? = null
    private var mPOIPositionMarker: Marker? = null
    private var userMarker: Marker? = null
    private var circle: Circle? = null
    private var mPoiName: String? = null
    private var addressCompleteToSendCar: String? = null

    private val args by navArgs<E2EMapFragmentArgs>()

    /**
     * From args; when true, the first non-null car position opens the search screen once and the
     * flag is then cleared so later updates don't reopen it.
     */
    private var goInSearchView = false
    private var choosenRoute: List<Route>? = null
    /**
     * True once a POI result has been applied; selects BACK_SEARCH over BASIC in the back dialog
     * and stops initObjectOnMap from restoring the car texts.
     */
    private var isPoiRouteShow = false

    /**
     * Kept so each new snackbar first dismisses the previous one, and so onDestroy can dismiss the
     * last one.
     */
    private var mCustomProgressBar: SnackbarCustomWithProgress? = null
    private var mNavigationDialog: E2ENavigationTypeDialog? = null

    private var modeOnsDialog: ModeOnProgressDialog? = null

    /**
     * Filled only by the "sdpE2eMapKey" listener; used as the route to share with the car and as
     * the preferred destination name, and cleared in clearAll.
     */
    private var routeBody: SDPE2EResponseRouteBody? = null

    private val binding get() = _binding!!

    /**
     * Registered in onCreate with enabled = true, so system back presses land here instead of
     * popping the screen directly.
     */
    private val onBackCallCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // With no active route the exit animation is set and the callback removed
                    // before calling onBackPressed; without the removal the dispatcher would hand
                    // the press straight back to this enabled callback.
                    if (!e2eMapViewModel.isNavigationActive) {
                        // Imposta l'animazione di uscita
                        requireActivity().overridePendingTransition(
                            R.anim.no_changes,
                            R.anim.exit_to_right
                        )
                        removeCallback()
                        requireActivity().onBackPressed()
                    } else {
                        // With an active route a confirmation dialog is built instead; its type
                        // decides in onNavigationYesAction whether confirming leaves the screen
                        // (BACK_SEARCH) or only clears the route (BASIC).
                        mNavigationDialog =
                            createE2EDialog(
                                translateKey("car_finder_confirm_cancel_navigation"),
                                translateKey("car_finder_back_cancel_navigation"),
                                translateKey("car_finder_confirm_cancel_navigation_message"),
                                carInfoViewModel.carName,
                                0,
                                true,
                                alertType =
                                    if (isPoiRouteShow) {
                                        E2EDialogTypes.BACK_SEARCH
                                    } else {
                                        E2EDialogTypes.BASIC
                                    }
                            )
                    }
                } catch (e: Exception) {
                    // On any exception only the exit animation is applied and the error logged;
                    // the screen is not left.
                    Timber.e("onbackpressException : ${e.localizedMessage}")
                    requireActivity().overridePendingTransition(
                        R.anim.no_changes,
                        R.anim.exit_to_right
                    )
                }
            }
        }

    /**
     * Removal is permanent: the callback is added only in onCreate, so after this every back press
     * uses default handling for the rest of the fragment's life.
     */
    private fun removeCallback() {
        onBackCallCallback.remove()
    }

    /**
     * Only constructs the dialog with this fragment as its listener; callers keep the result in
     * mNavigationDialog so a later answer can dismiss it.
     */
    fun createE2EDialog(
        okMessage: String,
        noMessage: String,
        text: String,
        carName: String,
        iconResource: Int,
        showX: Boolean,
        alertType: E2EDialogTypes
    ): E2ENavigationTypeDialog {
        return E2ENavigationTypeDialog(
            requireContext(),
            this,
            okMessage,
            noMessage,
            text,
            carName,
            iconResource,
            showX,
            alertType
        )
    }

    /**
     * Args are read once per fragment instance; passing this as lifecycle owner ties the back
     * callback to the fragment, not to its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        carAdress = args.carAdress ?: ""

        goInSearchView = args.e2eWidgetPOI

        // Registra il callback per il back button
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackCallCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("e2e_navigation", "e2e_map")
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentE2eNavigationMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Initial car-mode state: the field is not clickable until a car position arrives. The
            // text replaces *car* with the car name, or with the translated "car" when the name is
            // empty.
            etSearchPOI.clearFocus()
            etSearchPOI.setClickable(false)
            etSearchPOI.setText(
                translateKey("car_finder_your_car").replace(
                    "*car*",
                    carInfoViewModel.carName.ifEmpty { translateKey("car") }
                )
            )

            tvDestinationName.text =
                translateKey("car_finder_your_car").replace(
                    "*car*",
                    carInfoViewModel.carName.ifEmpty { translateKey("car") }
                )

            // Manage the on go back
            ivBack.setOnClickListener {
                // Same decision as the back callback, but leaving through this button sets no exit
                // animation.
                if (!e2eMapViewModel.isNavigationActive) {
                    removeCallback()
                    requireActivity().onBackPressed()
                } else {
                    mNavigationDialog =
                        createE2EDialog(
                            translateKey("car_finder_confirm_cancel_navigation"),
                            translateKey("car_finder_back_cancel_navigation"),
                            translateKey("car_finder_confirm_cancel_navigation_message"),
                            carInfoViewModel.carName,
                            0,
                            true,
                            alertType =
                                if (isPoiRouteShow) {
                                    E2EDialogTypes.BACK_SEARCH
                                } else {
                                    E2EDialogTypes.BASIC
                                }
                        )
                }
            }

            //Assisted navigation
            ivSearchStateFirstMile.setOnClickListener {
                // Needs both coordinates of the current car position; if the position is null
                // nothing happens.
                e2eMapViewModel.carPosition.value?.latitude?.let { destination ->
                    e2eMapViewModel.carPosition.value?.longitude?.let { destination2 ->
                        MapUtils.startGoogleMapsNavigation(
                            requireActivity(),
                            destination,
                            destination2,
                            carAdress
                        )
                    }
                }
            }
        }

        // Buttons stay disabled until the first car-position emission calls enableButtons.
        disableButtons()

        // Setup the map
        mapFragment = SupportMapFragment.newInstance()

        // The map lives in a child fragment inside R.id.mapfragment, so it follows this fragment's
        // lifecycle.
        childFragmentManager.beginTransaction()
            .replace(R.id.mapfragment, mapFragment!!)
            .commit()

        // The map is awaited before the car-position observer is attached, so every update that
        // draws markers already has a map to draw on.
        lifecycleScope.launch {
            carFinderMap = mapFragment?.awaitMap()
            carFinderMap?.uiSettings?.isCompassEnabled = false
            carFinderMap?.animateCamera(CameraUpdateFactory.zoomTo(14f))

            val lifecycleOwner = viewLifecycleOwner

            // Every emission, null included, refreshes the user marker and enables the buttons
            // before the mode-specific work.
            e2eMapViewModel.carPosition.observe(lifecycleOwner) {
                getUserLocationUpdate()
                addUserPositionMarker()
                enableButtons()

                // Car mode: a null position stops here; otherwise the car marker is drawn and the
                // camera centred, and the search screen is opened if the args asked for it.
                if (mDestinatePosition == null) {
                    if (it == null) return@observe

                    initObjectOnMap()

                    if (goInSearchView) {
                        binding.etSearchPOI.setClickable(true)
                        goToSearchPoi()
                        goInSearchView = false
                    }
                } else {
                    // POI mode: if no route polyline exists yet, the destination marker and POI
                    // layout are applied again.
                    if (routeGeoPolyline == null && isPoiRouteShow) {
                        setLayoutForPoiNavigation()
                    }
                }
            }
        }

        e2eMapViewModel.routeCalculated.observe(viewLifecycleOwner) { // Here we are going to collect from the ViewModel the routes
            // Only non-null content from the event wrapper reaches postRouteCalculation.
            it.getContentIfNotHandled()?.let { calculatedRoute ->
                postRouteCalculation(calculatedRoute)
            }
        }

        binding.etSearchPOI.setOnClickListener {
            // Search opens only when the view model allows POI search and a car position is known.
            if (e2eMapViewModel.isSearchPoiEnabled && e2eMapViewModel.carPosition.value != null) {
                goToSearchPoi()
            }
        }

        // Car received a navigation send by user
        e2eMapViewModel.shareNavigationWithCar.observe(viewLifecycleOwner) {
            // Success moves the progress dialog to its success state; failure first restores the
            // share icon, then shows the failure state.
            it.getContentIfNotHandled()?.let { navigationSent ->
                if (navigationSent) {
                    updateSuccessDialog()
                } else {
                    resetNavigationCarButton()
                    updateFailureDialog()
                }
            }
        }

        binding.ivRouteToCar.setOnClickListener {
            goToCar()
        }

        // Share POI position with the car
        binding.ivSearchStateShareWithCar.setOnClickListener {
            shareDestinationWithCarAction()
        }

        // Manage response from the POI search
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "e2eMapKey",
            viewLifecycleOwner
        ) { _, bundle ->
            try {
                // A route needs the user's position; without it only an error snackbar is shown
                // and the result is dropped.
                if (e2eMapViewModel.userPosition != null) {
                    (bundle.get("e2eMapKeyBundle") as Triple<String, LocationEntity, String>)
                        .let { poiLatLngTriple ->
                            e2eMapViewModel.updateSearchPoiData(
                                customTitle = poiLatLngTriple.first,
                                location = poiLatLngTriple.second
                            )

                            // An empty title falls back to the address: ("", loc, "Main St 1")
                            // gives mPoiName "Main St 1".
                            mPoiName = if (poiLatLngTriple.first.isEmpty()) {
                                poiLatLngTriple.third
                            } else {
                                poiLatLngTriple.first
                            }
                            // The full address is always what is sent to the car as the route
                            // name.
                            addressCompleteToSendCar = poiLatLngTriple.third

                            mDestinatePosition = LatLng(
                                poiLatLngTriple.second.latitude,
                                poiLatLngTriple.second.longitude
                            )

                            binding.etSearchPOI.setText(poiLatLngTriple.first)

                            // This progress snackbar stays until postRouteCalculation hides it.
                            showSnackbarWithProgressBar(translateKey("car_finder_distance_placeholder"))

                            // mDestinatePosition was assigned just above, so the !! cannot fail
                            // here.
                            e2eMapViewModel.calculateRouteToDestination(
                                mPoiLatitude = mDestinatePosition!!.latitude,
                                mPoiLongitude = mDestinatePosition!!.longitude,
                                destinationName = poiLatLngTriple.first
                            )

                            // Set before the layout switch so later back and close presses open
                            // the BACK_SEARCH or RESET_SEARCH dialogs.
                            isPoiRouteShow = true

                            setLayoutForPoiNavigation()
                        }
                } else {
                    showSnackbarWithProgressBar(
                        message = translateKey("current_position_not_available"),
                        type = SnackbarCustomWithProgress.SnackbarType.ERROR,
                        autoDismiss = true
                    )
                }
            } catch (ex: Exception) {
                Timber.e(ex.localizedMessage)
            }
        }

        // Manage response from SdpE2E Here Poi Location
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "sdpE2eMapKey",
            viewLifecycleOwner
        ) { _, bundle ->
            try {
                // Same flow for the other search backend, but with a safe cast: a value of another
                // type is ignored without error.
                if (e2eMapViewModel.userPosition != null) {
                    (bundle.get("e2eMapKeyBundle") as? SDPE2EResponseRouteBody)?.let { poiLatLngTriple ->

                        val poiPos = LocationEntity(
                            poiLatLngTriple.endPoint.latitude ?: 0.0,
                            poiLatLngTriple.endPoint.longitude ?: 0.0
                        )

                        e2eMapViewModel.updateSearchPoiData(
                            customTitle = poiLatLngTriple.destinationAddress ?: "",
                            location = poiPos
                        )

                        // Name comes from destinationAddress and may be null; tvDestinationName
                        // then prefers routeBody.name.
                        mPoiName = poiLatLngTriple.destinationAddress

                        mDestinatePosition = LatLng(
                            poiLatLngTriple.endPoint.latitude ?: 0.0,
                            poiLatLngTriple.endPoint.longitude
                                ?: 0.0
                        )

                        binding.etSearchPOI.setText(poiLatLngTriple.destinationAddress)

                        showSnackbarWithProgressBar(translateKey("car_finder_distance_placeholder"))

                        e2eMapViewModel.calculateRouteToDestination(
                            mPoiLatitude = mDestinatePosition!!.latitude,
                            mPoiLongitude = mDestinatePosition!!.longitude,
                            destinationName = poiLatLngTriple.destinationAddress ?: ""
                        )

                        // Stored so sharing can send the full route body and the layout can show
                        // its name.
                        routeBody = poiLatLngTriple

                        isPoiRouteShow = true

                        setLayoutForPoiNavigation()
                    }
                } else {
                    showSnackbarWithProgressBar(
                        message = translateKey("current_position_not_available"),
                        type = SnackbarCustomWithProgress.SnackbarType.ERROR,
                        autoDismiss = true
                    )
                }
            } catch (ex: Exception) {
                Timber.e(ex.localizedMessage)
            }
        }

        // Show this value when you are not in POI state
        e2eMapViewModel.distanceFromCar.observe(viewLifecycleOwner) {
            // Both distance observers write tvKilometers; the null check on mDestinatePosition
            // lets only the one for the current mode update it.
            if (mDestinatePosition == null) {
                binding.tvKilometers.apply {
                    show()
                    text = it
                }
            }
        }

        // Show this value when poi location is setted
        e2eMapViewModel.distanceFromPoi.observe(viewLifecycleOwner) {
            if (mDestinatePosition != null) {
                binding.tvKilometers.apply {
                    show()
                    text = it
                }
            }
        }
    }

    internal fun goToSearchPoi() {
        // The backend flag picks which search screen to open; both receive the user and current
        // POI positions, with 0.0 for unknown values.
        if (!e2eMapViewModel.lamboBackend.useHereConnector()) {
            findNavController().navigate(
                E2EMapFragmentDirections.actionE2EMapFragmentToSDPE2EFragment(
                    userPosition =
                        LocationEntity(
                            geoUserPosition?.latitude ?: 0.0,
                            geoUserPosition?.longitude ?: 0.0
                        ),
                    poiPosition =
                        LocationEntity(
                            mDestinatePosition?.latitude ?: 0.0,
                            mDestinatePosition?.longitude ?: 0.0
                        )
                )
            )
        } else {
            findNavController().navigate(
                E2EMapFragmentDirections.actionDashboardConnectedFragmentToE2ESearchPOIFragment(
                    userPosition =
                        LocationEntity(
                            geoUserPosition?.latitude ?: 0.0,
                            geoUserPosition?.longitude ?: 0.0
                        ),
                    poiPosition =
                        LocationEntity(
                            mDestinatePosition?.latitude ?: 0.0,
                            mDestinatePosition?.longitude ?: 0.0
                        )
                )
            )
        }
        // Runs after navigation is requested, so returning with a result starts from a clean map.
        // clearAll runs while isPoiRouteShow still holds its old value, so initObjectOnMap keeps
        // the POI texts if a POI route was shown.
        clearAll()
        e2eMapViewModel.isNavigationActive = false
        binding.ivCloseNavigation.setVisibility(View.INVISIBLE)
        isPoiRouteShow = false
        routeGeoPolyline = null
    }

    private fun shareDestinationWithCarAction() {
        // *car* is replaced by the car name with no fallback, unlike the search-field text.
        val desc = translateKey("e2e_navigation_sharing_desc").replace(
            "*car*",
            carInfoViewModel.carName
        )

        // Any dialog still showing from an earlier attempt is closed first, so a retry doesn't
        // stack dialogs.
        dismissProgressDialog()

        showModeOnDialog(
            desc,
            translateKey("car_finder_sharing_popup_title"),
            carInfoViewModel.carModel.shareNavigationIcon,
            carInfoViewModel.carModel.shareNavigationIcon
        )

        // The outcome arrives through the shareNavigationWithCar observer. routeBody is null for
        // results from "e2eMapKey", and routeName is empty when no address was stored.
        e2eMapViewModel.shareNavigationWithCar(
            routeBody = routeBody,
            routeName = addressCompleteToSendCar ?: "",
            mDestinatePosition = mDestinatePosition
        )
    }

    private fun resetNavigationCarButton() {
        Timber.e("RESET NAVIGATION CAR BUTTON")
        // The share icon depends only on the car model, the same choice resetButtonStates makes.
        val iconToSet =
            if (carInfoViewModel.carModel == CarModel.URUS) {
                R.drawable.ic_share_with_car_urus
            } else {
                R.drawable.ic_share_with_car_huracan
            }

        binding.ivSearchStateShareWithCar.setImageResource(iconToSet)
    }

    private fun postRouteCalculation(calculatedRoute: List<Route>) {
        // The progress snackbar is hidden first; showRoutesOnMap shows the error snackbar itself
        // when the list is empty.
        hideProgressBar()
        showRoutesOnMap(calculatedRoute)
        if (calculatedRoute.isNotEmpty()) {
            // Marking navigation active makes back presses and the back button ask for
            // confirmation. Only the first route is kept for syncing with the car.
            e2eMapViewModel.isNavigationActive = true
            e2eMapViewModel.routeToSyncWithCar = calculatedRoute.first()

            val routes =
                calculatedRoute.first().shape.map {
                    LatLng(it.latitude, it.longitude)
                }

            // Polyline of the first route's shape, 14 px wide and blue; its points also feed the
            // camera bounds below.
            routeGeoPolyline = PolylineOptions()
            routeGeoPolyline?.width(14f)
            routeGeoPolyline?.color(Color.BLUE)
            for (line in routes) {
                routeGeoPolyline?.add(line)
            }

            carFinderMap?.addPolyline(routeGeoPolyline!!) // Set Car Route On Map

            // LatLngBounds.Builder.build() needs at least one included point, so a first route
            // with an empty shape throws at build().
            val bounds = LatLngBounds.Builder()
            routeGeoPolyline?.points?.forEach {
                bounds.include(it)
            }

            // moveCamera jumps at once to fit every route point, with 60 px padding on each side.
            carFinderMap?.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds.build(),
                    60
                )
            ) // Set Camera

            choosenRoute = calculatedRoute
            showRoutesOnMap(calculatedRoute)
        }
    }

    /**
     * Switches to POI mode: the route-to-car button is hidden, the POI buttons are shown, and the
     * share button is visible only when the view model enables POI search.
     */
    internal fun setLayoutForPoiNavigation() {
        binding.apply {
            ivRouteToCar.setVisibility(View.GONE)
            buttonLayoutForPOI.setVisibility(View.VISIBLE)

            if (!e2eMapViewModel.isSearchPoiEnabled) {
                ivSearchStateShareWithCar.gone()
            } else {
                ivSearchStateShareWithCar.show()
            }
            tvAddress.setText(mPoiName)
            // The route body's name wins when present; otherwise the stored POI name is used.
            tvDestinationName.setText(routeBody?.name ?: mPoiName)
            ivCloseNavigation.setVisibility(View.VISIBLE)
            // The close button dismisses any open dialog first and then builds a RESET_SEARCH one,
            // so confirming clears the route instead of leaving the screen.
            ivCloseNavigation.setOnClickListener {
                mNavigationDialog?.dismissView()
                mNavigationDialog = E2ENavigationTypeDialog(
                    requireActivity(),
                    this@E2EMapFragment,
                    translateKey("car_finder_confirm_cancel_navigation"),
                    translateKey("car_finder_back_cancel_navigation"),
                    translateKey("car_finder_confirm_cancel_navigation_message"),
                    carInfoViewModel.carName,
                    0,
                    true,
                    E2EDialogTypes.RESET_SEARCH
                )
            }
        }
        // With a destination the old pin is replaced and the camera centred on it at zoom 14; this
        // camera move replaces the route-fitting view.
        if (mDestinatePosition != null) {
            mPOIPositionMarker?.remove()
            mPOIPositionMarker =
                carFinderMap?.addMarker(
                    MarkerOptions().position(mDestinatePosition!!).icon(
                        bitmapDescriptorFromVector(
                            requireContext(),
                            R.drawable.destination_map_pin
                        )!!
                    )
                )
            carFinderMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        mDestinatePosition!!.latitude,
                        mDestinatePosition!!.longitude
                    ),
                    14f
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The snackbar was created on the activity, so it is dismissed here when the fragment
        // itself is destroyed.
        mCustomProgressBar?.dismissSnackbar()
    }

    /**
     * Blocks every action that needs a car position; enableButtons reverses each of these flags.
     */
    private fun disableButtons() {
        binding.apply {
            ivRouteToCar.setClickable(false)
            ivSearchStateShareWithCar.setClickable(false)
            ivSearchStateFirstMile.setClickable(false)
            etSearchPOI.setClickable(false)
            etSearchPOI.setFocusable(false)
        }
    }

    internal fun enableButtons() {
        binding.apply {
            ivRouteToCar.setClickable(true)
            ivSearchStateShareWithCar.setClickable(true)
            ivSearchStateFirstMile.setClickable(true)
            etSearchPOI.setClickable(true)
            etSearchPOI.setFocusable(true)
        }
    }

    /**
     * Refreshes the user location, redraws the car marker and centres on it at zoom 14 when the
     * car position is known. The car texts are restored only outside POI mode.
     */
    internal fun initObjectOnMap() {
        getUserLocationUpdate()
        // Show car position on map
        e2eMapViewModel.carPosition.value?.let {
            placeCarMarkerOnMap()

            carFinderMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(it.latitude, it.longitude),
                    14f
                )
            )
        }

        if (!isPoiRouteShow) {
            binding.apply {
                tvAddress.setText(carAdress)
                tvDestinationName.setText(
                    translateKey("car_finder_your_car").replace(
                        "*car*",
                        carInfoViewModel.carName.ifEmpty { translateKey("car") }
                    )
                )
            }
        }
    }

    private fun placeCarMarkerOnMap() {
        // The icon comes from the car model's marker drawable; with no car position the existing
        // marker is left as it is.
        e2eMapViewModel.carPosition.value?.let { carPosition ->
            carMarker?.remove()
            carMarker =
                carFinderMap?.addMarker(
                    MarkerOptions()
                        .position(LatLng(carPosition.latitude, carPosition.longitude))
                        .icon(bitmapDescriptorFromVector(requireContext(), carInfoViewModel.carModel.mapMarker))
                )
        }
    }

    override fun onNewLocation(location: Location) {
        // The destination is passed along, or null in car mode, together with the new coordinates.
        e2eMapViewModel.updateUserCoordinates(
            location.latitude,
            location.longitude,
            mDestinatePosition?.latitude,
            mDestinatePosition?.longitude
        )

        geoUserPosition = LatLng(location.latitude, location.longitude)
        // The marker is redrawn on each location update, so it follows the device.
        addUserPositionMarker()
    }

    override fun onLocationPermissionDenied() {
        // Do nothing
    }

    internal fun addUserPositionMarker() {
        // Old marker and circle are removed first; before the first fix they are just removed and
        // nothing is redrawn.
        userMarker?.remove()
        circle?.remove()

        if (geoUserPosition != null) {
            // The position icon is shrunk to 90 by 90 before use; the circle around it has a 30 m
            // radius with a semi-transparent fill and no stroke.
            userMarker =
                carFinderMap?.addMarker(
                    MarkerOptions().position(geoUserPosition!!).icon(
                        BitmapDescriptorFactory.fromBitmap(
                            GraphicUtils.shrinkBitmap(
                                getBitmapFromVectorDrawable(
                                    requireContext(),
                                    R.drawable.ic_your_position
                                ),
                                90,
                                90
                            )
                        )
                    )
                )

            circle =
                carFinderMap?.addCircle(
                    CircleOptions()
                        .center(geoUserPosition!!)
                        .radius(30.0)
                        .fillColor(ContextCompat.getColor(requireContext(), R.color.black_60_opacity))
                        .strokeColor(Color.TRANSPARENT)
                )
        }
    }

    private fun goToCar() {
        // The action is logged before any check, so it is sent even when no navigation starts.
        FirebaseUtils.sendAction("start_e2e_navigation", serviceName = QualaZaServiceType.CAR_FINDER.serviceId)
        // Needs both a car position and a ready map. Otherwise the error appears only when the
        // user or destination position is unknown; with both of those known, nothing happens.
        if (e2eMapViewModel.carPosition.value != null && carFinderMap != null) {
            val destLat = e2eMapViewModel.carPosition.value?.latitude
            val destLng = e2eMapViewModel.carPosition.value?.longitude

            if (destLat != null && destLng != null) {
                MapUtils.startGoogleMapsNavigation(requireActivity(), destLat, destLng)
            }
        } else if (geoUserPosition == null || mDestinatePosition == null) {
            showSnackbarWithProgressBar(
                translateKey("current_position_not_available"),
                SnackbarCustomWithProgress.SnackbarType.ERROR,
                autoDismiss = true
            )
        }
    }

    private fun showRoutesOnMap(mapRoutes: List<Route>) {
        // Nothing is drawn before the map is ready, and the empty-list snackbar is skipped then
        // too.
        if (carFinderMap == null) return
        if (mapRoutes.isEmpty()) {
            showSnackbarWithProgressBar(
                message = translateKey("here_cannot_calculate_routes"),
                type = SnackbarCustomWithProgress.SnackbarType.ERROR,
                autoDismiss = true
            )
        } else {
            // Only the first route is used. A null result from getDistancePath leaves the distance
            // text unchanged.
            val routes =
                mapRoutes[0].shape.map {
                    LatLng(it.latitude, it.longitude)
                }

            e2eMapViewModel.getDistancePath(routes)?.let {
                binding.tvKilometers.apply {
                    show()
                    text = it
                }
            }

            val polylineOptions = PolylineOptions()
            polylineOptions.width(14f)
            polylineOptions.color(Color.BLUE)
            for (line in routes) {
                polylineOptions.add(line)
            }

            // A new polyline is added on every call; older ones stay until clearAll clears the
            // map.
            carFinderMap?.addPolyline(polylineOptions)

            val bounds = LatLngBounds.Builder()
            polylineOptions.points?.forEach {
                bounds.include(it)
            }

            carFinderMap?.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds.build(),
                    60
                )
            )
            // The POI pin and the car marker are put back on the map after the route is drawn.
            mPOIPositionMarker?.remove()

            if (mDestinatePosition != null) {
                mPOIPositionMarker =
                    carFinderMap?.addMarker(
                        MarkerOptions().position(mDestinatePosition!!).icon(
                            bitmapDescriptorFromVector(
                                requireContext(),
                                R.drawable.destination_map_pin
                            )!!
                        )
                    )
            }

            placeCarMarkerOnMap()
        }
    }

    /**
     * Returns to car mode: the POI buttons are hidden, the route-to-car button and search field
     * are usable again, and the remaining-distance text is emptied.
     */
    private fun resetLayout() {
        binding.apply {
            buttonLayoutForPOI.setVisibility(View.GONE)
            ivRouteToCar.setVisibility(View.VISIBLE)
            tvRemainingDistance.setVisibility(View.INVISIBLE)
            tvRemainingDistance.text = ""
            etSearchPOI.setClickable(true)
            etSearchPOI.setFocusable(true)
            ivRouteToCar.setClickable(true)
        }
    }

    /**
     * carFinderMap.clear() also removes routes and circles, so initObjectOnMap redraws the car
     * marker afterwards. The destination and routeBody are nulled last, which puts the distance
     * observers back in car mode.
     */
    private fun clearAll() {
        e2eMapViewModel.routeToSyncWithCar = null
        resetButtonStates()
        resetLayout()
        mPOIPositionMarker?.remove()
        userMarker?.remove()
        carFinderMap?.clear()
        initObjectOnMap()
        mDestinatePosition = null
        routeBody = null
    }

    private fun resetButtonStates() {
        binding.apply {
            // Restores the default icons; the share icon follows the car model as in
            // resetNavigationCarButton.
            ivSearchStateFirstMile.setImageResource(R.drawable.ic_location)
            ivRouteToCar.setImageResource(R.drawable.ic_walk_button)
            ivSearchStateShareWithCar.setImageResource(
                if (carInfoViewModel.carModel == CarModel.URUS) {
                    R.drawable.ic_share_with_car_urus
                } else {
                    R.drawable.ic_share_with_car_huracan
                }
            )
        }
    }

    // Reset poi screen And delete path from map
    override fun onNavigationYesAction(type: E2EDialogTypes?) {
        // Each branch dismisses the stored dialog. BASIC only clears the route; a null or unknown
        // type does nothing, and the dialog stays open.
        when (type) {
            E2EDialogTypes.BASIC -> {
                e2eMapViewModel.isNavigationActive = false
                clearAll()
                mNavigationDialog?.dismissView()
            }

            E2EDialogTypes.BACK_SEARCH -> {
                // Leaves the screen like the back button, after removing the callback so the press
                // is not caught again.
                removeCallback()
                requireActivity().onBackPressed()
                mNavigationDialog?.dismissView()
            }

            E2EDialogTypes.RESET_SEARCH -> {
                // Full reset to car mode: the search text is cleared, the map is rebuilt through
                // clearAll, the close button is hidden and the camera returns to the car at zoom
                // 14.
                routeGeoPolyline = null
                e2eMapViewModel.isNavigationActive = false
                isPoiRouteShow = false

                binding.etSearchPOI.text?.clear()

                clearAll()

                binding.ivCloseNavigation.setVisibility(View.INVISIBLE)

                e2eMapViewModel.carPosition.value?.let {
                    carFinderMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(it.latitude, it.longitude),
                            14f
                        )
                    )
                }

                mNavigationDialog?.dismissView()
            }
            E2EDialogTypes.SHARING_ERROR -> {
                mNavigationDialog?.dismissView()
            }
            E2EDialogTypes.SHARING_SUCCESS -> {
                mNavigationDialog?.dismissView()
            }
            else -> {
            } // Do nothing
        }
    }

    override fun onNavigationShareAction(type: E2EDialogTypes?) {
        // Reuses the share button's click listener, so retrying from the dialog runs the same flow
        // as the button.
        binding.ivSearchStateShareWithCar.performClick()
    }

    private fun showSnackbarWithProgressBar(
        message: String?,
        type: SnackbarCustomWithProgress.SnackbarType = SnackbarCustomWithProgress.SnackbarType.PROGRESS,
        autoDismiss: Boolean = false
    ) {
        // Only one snackbar is on screen at a time. A null message makes the !! below throw; by
        // default the snackbar shows progress and does not dismiss itself.
        mCustomProgressBar?.dismissSnackbar()

        mCustomProgressBar =
            SnackbarCustomWithProgress(
                requireActivity(),
                type,
                R.color.lamborghini_gold,
                message!!
            )
        mCustomProgressBar?.showSnackbar(autoDismiss)
    }

    private fun hideProgressBar() {
        mCustomProgressBar?.dismissSnackbar()
    }

    private fun showModeOnDialog(
        message: String,
        title: String,
        iconSuccess: Int,
        iconFailure: Int
    ) {
        // Success closes the dialog. A retry closes it and starts sharing again, which opens a
        // fresh dialog; the reinsert callback does nothing here.
        modeOnsDialog =
            ModeOnProgressDialog(
                requireActivity(),
                message,
                title,
                iconSuccess,
                iconFailure,
                object : ModeOnProgressDialog.ModeOnProgressDialogInterface {
                    override fun onModeOnSuccessApiCall() {
                        modeOnsDialog?.dismissCustomDialog()
                    }

                    override fun onModeOnMakeANewApiCall() {
                        modeOnsDialog?.dismissCustomDialog()
                        shareDestinationWithCarAction()
                    }

                    override fun onModeOnReinsertSpin() {
                        // Nothing to do here
                    }
                }
            )
    }

    private fun updateFailureDialog() {
        // Failure always shows the same translated token error text, whatever the cause.
        modeOnsDialog?.failureState(carInfoViewModel.carName, translateKey("e2e_bad_token_error"))
    }

    private fun updateSuccessDialog() {
        modeOnsDialog?.successState(
            translateKey("car_finder_sharing_popup_desc").replace(
                "*car*",
                carInfoViewModel.carName
            )
        )
    }

    private fun dismissProgressDialog() {
        // Closes the dialog only if it exists and is showing; the field keeps its reference.
        if (modeOnsDialog != null && modeOnsDialog!!.isDialogShowed()) {
            modeOnsDialog!!.dismissCustomDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding with the view; any later binding access throws until onCreateView
        // runs again.
        _binding = null
    }
}
