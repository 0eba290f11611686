/*
 * Lets the user search places by text, pick a recent route, or mark places and routes as
 * favourites, and hands the chosen destination back to the previous screen as an activity-level
 * fragment result before popping itself. Each text change is sent to the shared view model as a
 * prediction query, and LiveData observers then fill the two lists and drive a single snackbar
 * whose message depends on mPOIActions. Tapping a prediction and starting a favourite both call
 * evaluatePoiDistance with a place id. The googleLocType observer then reads googlePlaceAction,
 * set just before that call, to choose between returning a destination and opening the favourite
 * dialog. The fields nameRoutes, addressRoutes and googlePlaceId carry the pending favourite from
 * addFavouritePlace through to the dialog callback.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.E2ESearchPoiLocation
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.model.network.e2e_navigation.RouteTags
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.hideKeyboard
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog.FavouriteDialog
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog.FavouritesChoice
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.adapter.ItemLocationAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.adapter.E2ESearchPlaceAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.model.LastPoiSerchedModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.services.CustomYesNoDialog
import qualaza.lamborghini.databinding.FragmentE2eSpdBinding
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import dagger.hilt.android.AndroidEntryPoint
import technology.cariad.cat.hereconnector.Location
import timber.log.Timber

/**
 * Hilt entry point, so the activity-scoped view models below can be obtained; the fragment also
 * acts as the listener for the place adapter and for the favourite dialog.
 */
@AndroidEntryPoint
class SDPE2EFragment : Fragment(), E2ESearchPlaceAdapter.E2ESearchInterface,
    FavouriteDialog.FavouriteDialogInterface {

    /**
     * Scoped to the activity, so the route lists, user location and events outlive this view and
     * are shared with other fragments of the same activity.
     */
    private val sdpE2EViewModel: SDPE2EViewModel by activityViewModels()
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    /**
     * Created in onViewCreated; the null-safe calls in the observers cover the time before that.
     */
    private var routesAdapter: ItemLocationAdapter? = null
    private var placeAdapter: E2ESearchPlaceAdapter? = null
    /**
     * Prediction the user last tapped, kept until the matching location result arrives in the
     * googleLocType observer.
     */
    private var googlePlacePredOnClick: GooglePlacePredictions? = null

    /**
     * Name, address and place id of the place being added as a favourite; set in addFavouritePlace
     * and read by addToFavorites and showFavouriteDialog, and "" until then.
     */
    private var nameRoutes: String = ""
    private var addressRoutes: String = ""
    private var googlePlaceId: String = ""
    /**
     * Decides how prediction lists and location results are handled: BY_NO_INDEX returns the
     * tapped place to the map, and any other value routes a location result to the favourite
     * dialog.
     */
    private var googlePlaceAction = GooglePlaceAction.DEFAULT
    private var googleSearchLocation: String = ""
    /**
     * At most one snackbar is held here; showSnackbarWithProgressBar dismisses it before replacing
     * it.
     */
    private var mCustomProgressBar: SnackbarCustomWithProgress? = null
    /**
     * Chooses between the adding and removing messages in the progress and error snackbars.
     */
    private var mPOIActions = POIActions.NONE
    /**
     * A value of -1 stops the favourite dialog from opening; it starts at 0 and is overwritten
     * with the adapter position in addFavouritePlace.
     */
    private var indexFavourite: Int = 0

    private var userPosition: LocationEntity? = null
    private val args: SDPE2EFragmentArgs by navArgs()

    private var _binding: FragmentE2eSpdBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val argument = args
        try {
            // Only a positive latitude in the navigation argument is used; a null, zero or
            // negative latitude falls back to the dashboard's current position.
            if (argument.userPosition?.latitude ?: 0.0 > 0) {
                this.userPosition = args.userPosition
                sdpE2EViewModel.userLocation = this.userPosition
                // Builds the "lat,lng" bias string for searches, e.g. 45.5 and 9.2 give
                // "45.5,9.2".
                googleSearchLocation = "${args.userPosition!!.latitude},${args.userPosition!!.longitude}"
            } else {
                // A missing dashboard position becomes 0.0,0.0, which onClick later treats as no
                // position available.
                val currentLocation = LocationEntity(
                    latitude = dashboardViewModel.currentUserPosition?.latitude ?: 0.0,
                    longitude = dashboardViewModel.currentUserPosition?.longitude ?: 0.0
                )
                this.userPosition = currentLocation
                sdpE2EViewModel.userLocation = this.userPosition
                // Both branches set googleSearchLocation, so it stays empty only if this block
                // threw first.
                googleSearchLocation = "${currentLocation.latitude},${currentLocation.longitude}"
            }
        } catch (e: Exception) {
            // Any failure is only logged, leaving userPosition and googleSearchLocation at their
            // defaults.
            Timber.e(e.localizedMessage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentE2eSpdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces the "*car*" placeholder with the car name, or with the translated word "car"
        // when the name is empty.
        binding.toolbar.title = translateKey("car_finder_your_car").replace(
            "*car*",
            dashboardViewModel.carName.ifEmpty { translateKey("car") }
        )

        binding.toolbar.setNavigationOnClickListener {
            // Hides the keyboard before going back so it does not stay open over the previous
            // screen.
            requireActivity().hideKeyboard()
            requireActivity().onBackPressed()
        }

        // Observers are registered with viewLifecycleOwner, so they stop before the binding is
        // cleared in onDestroyView.
        setObserver()

        // The first callback toggles the favourite state of a recent route; the second returns
        // that route as the destination.
        routesAdapter = ItemLocationAdapter(requireContext(), { updateRoute(it) }, { clickOnItem(it) })

        // Passes this fragment as the adapter's callback, so taps arrive in onClick and favourite
        // toggles arrive in addFavouritePlace.
        placeAdapter = E2ESearchPlaceAdapter(showFavourites = true, isE2EAvailable = true, this)

        binding.listRecentLocations.apply {
            adapter = routesAdapter
            layoutManager = LinearLayoutManager(requireActivity())
        }

        binding.listPlaces.apply {
            adapter = placeAdapter
            layoutManager = LinearLayoutManager(requireActivity())
            setHasFixedSize(true)
        }

        setListenerOnSearchEditText()
        // Focuses the search field at once, so the user can start typing on arrival.
        binding.searchEditText.requestFocus()

        binding.favLayout.setOnClickListener {
            findNavController().navigate(SDPE2EFragmentDirections.actionSDPE2EFragmentToSDPFavouriteFragment())
        }

        // Listens on the activity's fragment manager, because the search result is posted there;
        // bound to viewLifecycleOwner so the listener is removed with the view.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "e2eSearchPoiKey",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.get("e2eSearchPoiKeyBundle") as? SDPE2EResponseRouteBody
            // A result of any other type is dropped, but the screen still goes back.
            if (result != null) {
                // Forwards the route under the same key and bundle name that clickOnItem uses, so
                // the map sees one format for both paths.
                requireActivity().supportFragmentManager.setFragmentResult(
                    "sdpE2eMapKey",
                    bundleOf("e2eMapKeyBundle" to result)
                )
            }
            requireActivity().onBackPressed()
        }
    }

    private fun setObserver() {
        sdpE2EViewModel.routesRecent.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    // Fills the recent list and closes the sync snackbar opened by the Loading
                    // branch.
                    routesAdapter?.updateAdapter(result.data)
                    hideProgressBar()
                    // The favourites entry is shown only when the favourites LiveData already
                    // holds a non-empty Success.
                    binding.favLayout.visibility =
                        if (sdpE2EViewModel.routesFavourite.value is Result.Success && (sdpE2EViewModel.routesFavourite.value as Result.Success).data.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.recentsText.visibility =
                        if (result.data.isEmpty()) View.GONE else View.VISIBLE
                }

                is Result.Loading -> {
                    // Avoids restarting the snackbar when one is already showing, for example
                    // while favourites are loading too.
                    if (mCustomProgressBar?.isShowing != true)
                        showSnackbarWithProgressBar(translateKey("e2e_here_sync_progress"))
                }

                is Result.Failed -> hideProgressBar()
                else -> {}
            }
        }
        sdpE2EViewModel.routesFavourite.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Loading -> {
                    // With no snackbar showing, the generic sync message appears; with one
                    // showing, it is replaced by the add or remove message for the pending action.
                    if (mCustomProgressBar?.isShowing != true)
                        showSnackbarWithProgressBar(translateKey("e2e_here_sync_progress"))
                    else
                        when (mPOIActions) {
                            POIActions.REMOVE -> {
                                showSnackbarWithProgressBar(translateKey("car_finder_removing_favorite"))
                            }
                            POIActions.ADD -> {
                                showSnackbarWithProgressBar(translateKey("car_finder_adding_favorite"))
                            }
                            else -> {
                            }
                        }
                }
                else -> {}
            }
        }
        // Update Route
        sdpE2EViewModel.updateRoute.observe(viewLifecycleOwner) {
            when (it) {
                is SDPE2EViewModel.CurrencyEvent.Success -> {
                    // The event's content is consumed only once, so a redelivered event does not
                    // dismiss a later snackbar.
                    it.data.getContentIfNotHandled()?.let {
                        hideProgressBar()
                    }
                }

                is SDPE2EViewModel.CurrencyEvent.Loading -> {
                    // The message follows mPOIActions, which the favourite toggle sets before it
                    // starts the request.
                    when (mPOIActions) {
                        POIActions.REMOVE -> {
                            showSnackbarWithProgressBar(translateKey("car_finder_removing_favorite"))
                        }
                        POIActions.ADD -> {
                            showSnackbarWithProgressBar(translateKey("car_finder_adding_favorite"))
                        }
                        else -> {}
                    }

                }

                is SDPE2EViewModel.CurrencyEvent.Failed -> {
                    // The progress snackbar is closed even if the event was already handled; the
                    // error snackbar appears only on the first delivery.
                    hideProgressBar()
                    it.data.getContentIfNotHandled()?.let { failed ->
                        when (mPOIActions) {
                            POIActions.REMOVE -> {
                                showSnackbarWithProgressBar(
                                    translateKey("car_finder_error_removing_favorite"),
                                    SnackbarCustomWithProgress.SnackbarType.ERROR, true
                                )
                            }
                            POIActions.ADD -> {
                                showSnackbarWithProgressBar(
                                    translateKey("car_finder_error_adding_favorite"),
                                    SnackbarCustomWithProgress.SnackbarType.ERROR, true
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        sdpE2EViewModel.deleteRoute.observe(viewLifecycleOwner) {
            when (it) {
                is SDPE2EViewModel.CurrencyEvent.Success -> {
                    // Dismissed directly, without the UI thread hop that hideProgressBar adds.
                    mCustomProgressBar?.dismissSnackbar()
                }

                is SDPE2EViewModel.CurrencyEvent.Loading -> {
                    // Always the removing message, since a delete is only ever a removal.
                    showSnackbarWithProgressBar(translateKey("car_finder_removing_favorite"))
                }

                is SDPE2EViewModel.CurrencyEvent.Failed -> {
                    // The error is shown once per event and dismisses itself.
                    it.data.getContentIfNotHandled()?.let { failed ->
                        showSnackbarWithProgressBar(
                            translateKey("car_finder_error_removing_favorite"),
                            SnackbarCustomWithProgress.SnackbarType.ERROR, true
                        )
                    }
                }
                else -> {}
            }
        }
        // Save Route
        sdpE2EViewModel.savedRoute.observe(viewLifecycleOwner) {
            when (it) {
                is SDPE2EViewModel.CurrencyEvent.Success -> {
                    // Same single-consumption pattern as the updateRoute observer above.
                    it.data.getContentIfNotHandled()?.let {
                        hideProgressBar()
                    }
                }

                is SDPE2EViewModel.CurrencyEvent.Loading -> {
                    when (mPOIActions) {
                        POIActions.REMOVE -> {
                            showSnackbarWithProgressBar(translateKey("car_finder_removing_favorite"))
                        }
                        POIActions.ADD -> {
                            showSnackbarWithProgressBar(translateKey("car_finder_adding_favorite"))
                        }
                        else -> {}
                    }
                }

                is SDPE2EViewModel.CurrencyEvent.Failed -> {
                    // Same handling as a failed update: close progress, then show an
                    // auto-dismissing error for the pending action.
                    hideProgressBar()
                    it.data.getContentIfNotHandled()?.let { failed ->
                        when (mPOIActions) {
                            POIActions.REMOVE -> {
                                showSnackbarWithProgressBar(
                                    translateKey("car_finder_error_removing_favorite"),
                                    SnackbarCustomWithProgress.SnackbarType.ERROR, true
                                )
                            }
                            POIActions.ADD -> {
                                showSnackbarWithProgressBar(
                                    translateKey("car_finder_error_adding_favorite"),
                                    SnackbarCustomWithProgress.SnackbarType.ERROR, true
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // Google Place API
        sdpE2EViewModel.googlePlacePredictions.observe(viewLifecycleOwner) { list ->
            when (googlePlaceAction) {
                // Lists are applied only while a text search is the current action; after a
                // prediction tap sets BY_NO_INDEX, late results are ignored.
                GooglePlaceAction.BY_PLACE_AND_LOCATION, GooglePlaceAction.BY_NAME -> {
                    // An empty result clears the list instead of keeping stale entries.
                    if (list.isEmpty()) {
                        resetAdapter()
                    } else {
                        placeAdapter?.setNewDataSource(list)
                    }
                }
                else -> {}
            }
        }
        // Google Place Loc Type API
        sdpE2EViewModel.googleLocType.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // The location result is consumed once per event, so a configuration change does
                // not reopen the dialog or navigate again.
                val googleLocType = it.googleLocType
                when (googlePlaceAction) {
                    GooglePlaceAction.BY_NO_INDEX -> {
                        // Both coordinates must be non-zero; a result at 0.0 in either one is
                        // reported as an error.
                        if (googleLocType.lat != 0.0 && googleLocType.lng != 0.0) {
                            // Navigation happens only when a tapped prediction is stored; without
                            // one, nothing happens.
                            googlePlacePredOnClick?.let { googPlacePredictions ->
                                returnToMapFragmentWithLatLng(
                                    googleLocType.lat!!,
                                    googleLocType.lng!!,
                                    googPlacePredictions
                                )
                            }
                        } else {
                            showSnackbarWithProgressBar(
                                translateKey("error_title"),
                                SnackbarCustomWithProgress.SnackbarType.ERROR, true
                            )
                        }
                    }
                    else -> {
                        // Any action other than BY_NO_INDEX, which addFavouritePlace sets to
                        // BY_NAME, leads here and opens the favourite dialog with the stored name
                        // and address.
                        if (googleLocType.lat != 0.0 && googleLocType.lng != 0.0 && indexFavourite != -1) {
                            showFavouriteDialog(
                                indexFavourite,
                                it,
                                nameRoutes,
                                addressRoutes
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the prediction list.
     */
    fun resetAdapter() {
        placeAdapter?.setNewDataSource(emptyList())
    }

    /**
     * Each edit, including one that empties the field, sends a new query and then updates which
     * lists are visible.
     */
    private fun setListenerOnSearchEditText() {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Uses location-biased search when a position string exists, which after onCreate
                // is every case but a thrown exception.
                if (googleSearchLocation.isNotEmpty()) {
                    Timber.i("Exist user position : %s", googleSearchLocation)
                    googlePlaceAction = GooglePlaceAction.BY_PLACE_AND_LOCATION
                    sdpE2EViewModel.getLatLongByGooglePlaceIdAndLocation(
                        nameToSearch = binding.searchEditText.text.toString(),
                        locationToSearch = googleSearchLocation
                    )
                } else {
                    Timber.i("not  user position ")
                    googlePlaceAction = GooglePlaceAction.BY_NAME
                    sdpE2EViewModel.getGooglePlacesByName(
                        nameToSearch = binding.searchEditText.text.toString()
                    )
                }
                // Runs after the query is sent, so the visibility switch does not wait for
                // results.
                showRecentFav()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * This is for the recent / favourite items in top of the view list
     */
    private fun showRecentFav() {
        // With an empty field the recents block returns only if recent routes exist, and the
        // prediction list is always hidden; typing hides recents and favourites and shows
        // predictions.
        if (binding.searchEditText.text?.length == 0 || binding.searchEditText.text.toString() == "") {
            if ((sdpE2EViewModel.routesRecent.value as? Result.Success)?.data?.isNotEmpty() == true) {
                binding.favLayout.visibility =
                    if ((sdpE2EViewModel.routesFavourite.value as? Result.Success)?.data?.isNotEmpty() == true) View.VISIBLE else View.GONE
                binding.recentsText.visibility = View.VISIBLE
                binding.listRecentLocations.visibility = View.VISIBLE
            }
            binding.listPlaces.visibility = View.GONE
        } else {
            binding.recentsText.visibility = View.GONE
            binding.listRecentLocations.visibility = View.GONE
            binding.favLayout.visibility = View.GONE
            binding.listPlaces.visibility = View.VISIBLE
        }
    }

    /**
     * Posted to the UI thread because it may be called from observer callbacks.
     */
    private fun hideProgressBar() {
        requireActivity().runOnUiThread {
            mCustomProgressBar?.dismissSnackbar()
        }
    }

    /**
     * Defaults to a progress snackbar that stays open; error callers pass ERROR and auto-dismiss
     * instead.
     */
    private fun showSnackbarWithProgressBar(
        message: String,
        type: SnackbarCustomWithProgress.SnackbarType = SnackbarCustomWithProgress.SnackbarType.PROGRESS,
        autodismiss: Boolean = false
    ) {
        requireActivity().runOnUiThread {
            // Dismissing first keeps one snackbar on screen and lets a new message replace the
            // current one.
            mCustomProgressBar?.dismissSnackbar()
            mCustomProgressBar = SnackbarCustomWithProgress(
                requireActivity(),
                type,
                R.color.lamborghini_gold,
                message
            )
            mCustomProgressBar?.showSnackbar(autodismiss)
        }
    }

    private fun returnToMapFragmentWithLatLng(
        latitude: Double,
        longitude: Double,
        googlePlaces: GooglePlacePredictions
    ) {
        // A prediction without a structured POI name is sent with an empty name.
        val nomPoi = googlePlaces.structuredFormatting?.poiName ?: ""
        val location = LocationEntity(latitude = latitude, longitude = longitude)
        val addressNav = googlePlaces.description
        val result: Triple<String, LocationEntity, String?> =
            Triple(
                first = nomPoi,
                second = location,
                third = addressNav
            )
        // Uses the "e2eMapKey" key with a Triple of name, location and description, unlike the
        // route body sent under "sdpE2eMapKey".
        requireActivity().supportFragmentManager.setFragmentResult(
            "e2eMapKey",
            bundleOf("e2eMapKeyBundle" to result)
        )
        requireActivity().hideKeyboard()
        requireActivity().onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view be collected; the snackbar is dismissed as well, so
        // it does not outlive the screen.
        _binding = null
        mCustomProgressBar?.dismissSnackbar()
    }

    /**
     * Favourite
     */

    /**
     * To set favourite item
     */
    override fun addFavouritePlace(
        position: Int,
        googlePlaceId: String?,
        name: String?,
        address: String?,
        isFavourite: Boolean
    ) {
        // Called by the place adapter; isFavourite tells whether the tapped place is already a
        // favourite.
        requireActivity().hideKeyboard()
        if (isFavourite) {
            mPOIActions = POIActions.REMOVE
            /**
             * REMOVE FAVOURITE
             */
            CustomYesNoDialog(requireActivity()).init(
                requireActivity(),
                translateKey("car_finder_unmark_title").uppercase(),
                translateKey("car_finder_unmark_desc")
                    .replace("*favorite*", name ?: ""),
                translateKey("btn_yes_thanks"),
                translateKey("btn_no_thanks"),
                true,
                object : CustomYesNoDialog.CustomYesNoDialogInterface {
                    override fun onCustomYesNoDialogSuccess() {
                    }
                }
            ).createDialog()
        } else {
            // Setting BY_NAME before evaluatePoiDistance sends the coming location result to the
            // favourite dialog rather than back to the map, and keeps prediction lists updating.
            googlePlaceAction = GooglePlaceAction.BY_NAME
            /**
             * ADD TO FAVOURITE
             */
            mPOIActions = POIActions.ADD
            // Stored so the googleLocType observer and the addToFavorites callback can use them
            // after the asynchronous step.
            indexFavourite = position
            nameRoutes = name ?: ""
            addressRoutes = address ?: ""
            this.googlePlaceId = googlePlaceId ?: ""
            // A null place id is sent as "".
            sdpE2EViewModel.evaluatePoiDistance(googlePlaceId ?: "")
        }
    }

    /**
     * Update Route or Add to favourite
     * */
    private fun updateRoute(routeLocation: SDPE2EResponseRouteBody) {
        // Called from the recent list; the route's tags decide whether this removes or adds a
        // favourite.
        requireActivity().hideKeyboard()
        // A route tagged FAVOURITE asks for confirmation before updateRoute is called with its id
        // and current tags.
        if (routeLocation.tags.contains(RouteTags.FAVOURITE.value)) {
            mPOIActions = POIActions.REMOVE
            /**
             * REMOVE FAVOURITE
             */
            CustomYesNoDialog(requireActivity()).init(
                requireActivity(),
                translateKey("car_finder_unmark_title").uppercase(),
                translateKey("car_finder_unmark_desc")
                    .replace("*favorite*",
                        routeLocation.name ?: ""
                    ),
                translateKey("btn_yes_thanks"),
                translateKey("btn_no_thanks"),
                true,
                object : CustomYesNoDialog.CustomYesNoDialogInterface {
                    override fun onCustomYesNoDialogSuccess() {
                        // Runs only when the user confirms; the view model receives the route's
                        // tags unchanged.
                        sdpE2EViewModel.updateRoute(
                            id = routeLocation.id,
                            tags = routeLocation.tags
                        )
                    }
                }
            ).createDialog()
        } else {
            /**
             * ADD TO FAVOURITE
             */
            mPOIActions = POIActions.ADD
            // The address comes from the addressRoutes field, not from the route, so it is ""
            // unless addFavouritePlace ran earlier; missing start coordinates become 0.0.
            val lastPoiSearched = LastPoiSerchedModel(
                title = routeLocation.name ?: "",
                address = addressRoutes,
                latitude = routeLocation.startPoint.latitude ?: 0.0,
                longitude = routeLocation.startPoint.longitude ?: 0.0
            )
            FavouriteDialog(requireActivity(), true).init(
                requireActivity(),
                translateKey("car_finder_favorite_modal_title").uppercase(),
                translateKey("car_finder_favorite_modal_desc"),
                object : FavouriteDialog.FavouriteDialogInterface {
                    // This local callback ignores the dialog's arguments and only calls
                    // updateRoute for this route.
                    override fun addToFavorites(
                        model: FavouritesChoice,
                        lastPoiSerchedModel: LastPoiSerchedModel,
                        index: Int,
                        poi: Location?,
                        location: E2ESearchPoiLocation,
                        herePoiName: String,
                        isForAdapter: Boolean
                    ) {
                        sdpE2EViewModel.updateRoute(
                            id = routeLocation.id,
                            tags = routeLocation.tags
                        )
                    }
                },
                lastPoiSearched,
                index = 0,
                poi = null,
                location = E2ESearchPoiLocation(googleLocType = GoogleLocType(0.0, 0.0)),
                herePoiName = "",
                isForAdapter = false,
                nameRoutes
            ).createDialog()
        }
    }

    /**
     * Called by the place adapter when a prediction is tapped.
     */
    override fun onClick(item: GooglePlacePredictions) {
        // A null location or a latitude of exactly 0.0, such as the fallback in onCreate, counts
        // as no position and shows an error.
        if (sdpE2EViewModel.userLocation != null &&
            sdpE2EViewModel.userLocation?.latitude != 0.0
        ) {
            // Stores the item and sets BY_NO_INDEX before the call, so the location result brings
            // the user back to the map with this place.
            googlePlacePredOnClick = item
            googlePlaceAction = GooglePlaceAction.BY_NO_INDEX
            sdpE2EViewModel.evaluatePoiDistance(item.place_id)
        } else {
            showSnackbarWithProgressBar(
                translateKey("current_position_not_available"),
                SnackbarCustomWithProgress.SnackbarType.ERROR, true
            )
        }
    }

    /**
     * Returns the tapped recent route unchanged under "sdpE2eMapKey" and goes back.
     */
    private fun clickOnItem(routeLocation: SDPE2EResponseRouteBody) {
        requireActivity().supportFragmentManager.setFragmentResult(
            "sdpE2eMapKey",
            bundleOf("e2eMapKeyBundle" to routeLocation)
        )
        requireActivity().hideKeyboard()
        Timber.i("show E2E Map Fragment")
        requireActivity().onBackPressed()
    }

    /**
     * Called by the favourite dialog to add the selected place to the favourites.
     */
    override fun addToFavorites(
        model: FavouritesChoice,
        lastPoiSerchedModel: LastPoiSerchedModel,
        index: Int,
        poi: Location?,
        location: E2ESearchPoiLocation,
        herePoiName: String,
        isForAdapter: Boolean
    ) {
        // Ignores the dialog's arguments and uses the id, name and address stored by
        // addFavouritePlace.
        sdpE2EViewModel.addNewFavourite(googlePlaceId, nameRoutes, addressRoutes)
    }

    /**
     * Opens the favourite dialog for a place whose coordinates have arrived, with this fragment as
     * listener so the choice reaches addToFavorites.
     */
    private fun showFavouriteDialog(
        index: Int,
        googleLocation: E2ESearchPoiLocation,
        nameRoutes: String,
        addressRoutes: String
    ) {
        // Coordinates come from the location result and are force-unwrapped, so null coordinates
        // throw here.
        val lastPoiSearched = LastPoiSerchedModel(
            title = nameRoutes,
            address = addressRoutes,
            latitude = googleLocation.googleLocType.lat!!,
            longitude = googleLocation.googleLocType.lng!!
        )

        FavouriteDialog(requireActivity(), true).init(
            requireActivity(),
            translateKey("car_finder_favorite_modal_title").uppercase(),
            translateKey("car_finder_favorite_modal_desc"),
            this,
            lastPoiSearched,
            index = index,
            poi = null,
            E2ESearchPoiLocation(googleLocType = GoogleLocType(0.0, 0.0)),
            "",
            false,
            nameRoutes
        ).createDialog()
    }
}
