/*
 * Lets the user search for a place by text, reopen a recent place, or mark places as favourites,
 * then hands the chosen place back to the map screen through the activity fragment manager's
 * "e2eMapKey" result before leaving with onBackPressed. Typing runs a Google place query through
 * the shared view model, and its predictions fill the adapter. A tap on a prediction or a recent
 * row first sets googlePlaceAction, which decides what the googleLocType observer does with the
 * coordinates that arrive next. Favourite changes go through FavouriteDialog or CustomYesNoDialog,
 * whose callbacks save or untag the place via the view model, while the locationsLiveData observer
 * shows progress snackbars and refreshes the saved section. Fields such as indexFavourite,
 * placeGoogle, mPOIActions and the ...ForDialog fields carry state from the click that opens a
 * dialog or request to the callback that finishes it, so they must be set before that dialog or
 * request starts.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.E2ESearchPoiLocation
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.hideKeyboard
import qualaza.lamborghini.core.utils.openKeyboard
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.GooglePlaceAction
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.POIActions
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog.FavouriteDialog
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog.FavouritesChoice
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteIconTypes
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.adapter.E2ESearchPlaceAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.model.LastPoiSerchedModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.services.CustomYesNoDialog
import qualaza.lamborghini.widgets.LamboToolbar
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import technology.cariad.cat.hereconnector.Address
import technology.cariad.cat.hereconnector.Coordinate
import technology.cariad.cat.hereconnector.Location
import technology.cariad.cat.hereconnector.Tag

import timber.log.Timber

/**
 * Serves as the adapter's callback for row taps and bookmark toggles and as the listener of both
 * dialogs, so each of those UI pieces reports back into the override methods below.
 */
@AndroidEntryPoint
class E2ESearchPOIFragment : Hilt_E2ESearchPOIFragment(), E2ESearchPlaceAdapter.E2ESearchInterface,
    FavouriteDialog.FavouriteDialogInterface , CustomYesNoDialog.CustomYesNoDialogInterface {

    //region Properties
    private val args by navArgs<E2ESearchPOIFragmentArgs>()

    /**
     * Both view models are scoped to the activity, so search results, recents and the current
     * position are shared with other screens of the same activity and outlive this fragment's
     * view.
     */
    private val e2SearchPoiViewModel: E2ESearchPOIViewModel by activityViewModels()
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    private lateinit var placeList: RecyclerView
    /**
     * Place id of an adapter row waiting for removal confirmation, read by
     * onCustomYesNoDialogSuccess when isAddFavouritePlace is true; a null id from the adapter is
     * stored as an empty string.
     */
    private var googlePlaceForDialog = ""
    /**
     * Place id of the adapter row being added as a favourite.
     */
    private var googlePlaceIdFavourite = ""
    private var rlFavourite: RelativeLayout? = null
    private var toolbar: LamboToolbar? = null

    private var placeAdapter: E2ESearchPlaceAdapter? = null
    /**
     * Row index of the place being favourited; -1 marks a plain recent-row tap, which makes the
     * BY_INDEX branch return to the map instead of opening the favourite dialog.
     */
    private var indexFavourite: Int = 0
    /**
     * Name passed by the adapter for an add; addToFavoritesForAdapter later uses it for the new
     * Location and its Address.
     */
    private var herePoiName: String = ""
    /**
     * Mode of the pending request. Both Google observers branch on it, so a result is handled by
     * whichever mode was set most recently, and DEFAULT makes both of them ignore results.
     */
    private var googlePlaceAction: GooglePlaceAction = GooglePlaceAction.DEFAULT
    /**
     * "lat,lng" string built in onCreate, e.g. "45.6,9.1". When it is non-empty, typed queries use
     * the location-biased search; it stays empty only if the try block in onCreate threw before
     * setting it.
     */
    private var googleSearchLocation: String = ""
    private var searchEditText: EditText? = null

    /**
     * Up to three recent-place rows, each an included layout whose children are looked up in
     * createSearchPoiLayout.
     */
    private var first: View? = null
    private var second: View? = null
    private var third: View? = null
    private var bookmark1: ImageView? = null
    private var bookmark2: ImageView? = null
    private var bookmark3: ImageView? = null
    /**
     * Separators inside the recent rows, shown or hidden by setRecentLayout according to how many
     * rows are filled.
     */
    private var line1: View? = null
    private var line2: View? = null
    private var line3: View? = null
    private var title1: TextView? = null
    private var title2: TextView? = null
    private var title3: TextView? = null
    private var address1: TextView? = null
    private var address2: TextView? = null
    private var address3: TextView? = null
    private var llSearchPoiSaved: LinearLayout? = null
    /**
     * Becomes true once the saved section has been built; from then on a Loading result shows the
     * add or remove message instead of the sync message.
     */
    private var createSearchPoi: Boolean = false
    /**
     * Last favourite action started, ADD or REMOVE. It picks the snackbar text while loading and
     * the toast text on failure, and keeps its value until the next action.
     */
    private var mPOIActions: POIActions = POIActions.NONE
    /**
     * Adapter position to refresh after a confirmed removal.
     */
    private var positionForDialog = 0
    /**
     * Chooses which removal onCustomYesNoDialogSuccess runs: true for an adapter row, false for a
     * recent row. Both removal paths set it, and no add path does.
     */
    private var isAddFavouritePlace: Boolean = false
    /**
     * Recent-row icon to switch back to the border drawable once removal is confirmed.
     */
    private var bookmarkForDialog: ImageView? = null
    private var poiForDialog: Location? = null
    /**
     * At most one snackbar is kept; showSnackbarWithProgressBar dismisses the old one before
     * creating the next.
     */
    private var mCustomProgressBar : SnackbarCustomWithProgress? = null

    /**
     * Prediction tapped in the list; the BY_NO_INDEX branch reads its name and description for the
     * result sent to the map.
     */
    private var googlePlacePredOnClick : GooglePlacePredictions? = null
    /**
     * Recent place tapped or being favourited, read with !! in the BY_INDEX branch, so it must be
     * set before that mode is chosen.
     */
    private var placeGoogle: Location? = null
    private var favouriteIcon: ImageView? = null

    /**
     * Position the search is centred on, also copied into the view model.
     */
    private var userPosition : LocationEntity? = null
    //endregion

    //region View Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A latitude above 0.0 in the navigation argument wins. Otherwise the dashboard's current
        // position is used, with 0.0 for any missing coordinate. Either way the view model
        // receives the position and googleSearchLocation gets the "lat,lng" string, e.g. "0.0,0.0"
        // when nothing is known.
        args?.let {
            try {
                if ((it.userPosition?.latitude ?: 0.0) > 0.0) {
                    userPosition = args.userPosition
                    e2SearchPoiViewModel.userLocation = userPosition
                    googleSearchLocation =
                        args.userPosition!!.latitude.toString() + "," + args.userPosition?.longitude
                } else {
                    userPosition = LocationEntity(dashboardViewModel.currentUserPosition?.latitude ?: 0.0,
                        dashboardViewModel.currentUserPosition?.longitude ?: 0.0)
                    e2SearchPoiViewModel.userLocation = userPosition
                    googleSearchLocation =
                        (dashboardViewModel.currentUserPosition?.latitude ?: 0.0).toString() + "," + (dashboardViewModel.currentUserPosition?.longitude
                            ?: 0.0)
                }
            } catch (e: Exception) {
                // On an exception the remaining assignments are skipped, so each field keeps
                // whatever was set before the failing step.
                e.printStackTrace()
            }
        }

        // Postpones the activity's enter transition and opens the keyboard so the user can type
        // right away; onPause, onStop and onDestroy hide it again.
        requireActivity().supportPostponeEnterTransition()
        requireActivity().openKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("e2e_search", "e2e_search")
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_e2e_search_favourite, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Top-level views are looked up here; the children inside first, second and third are
        // resolved later, in createSearchPoiLayout.
        searchEditText = view.findViewById(R.id.searchEditText)
        placeList = view.findViewById(R.id.list)
        toolbar = view.findViewById(R.id.toolbar)
        first = view.findViewById(R.id.first)
        second = view.findViewById(R.id.second)
        third = view.findViewById(R.id.third)
        favouriteIcon = view.findViewById(R.id.favouriteIcon)
        rlFavourite = view.findViewById(R.id.rl_favourite)
          llSearchPoiSaved = view.findViewById(R.id.llSearchPoiSaved)


        // Predictions update the list only while a text search is the active mode, and an empty
        // list clears the adapter. Once a tap has switched the mode, late predictions are ignored.
        e2SearchPoiViewModel.googlePlacePredictions.observe(viewLifecycleOwner) { predictions ->
            when (googlePlaceAction) {
                GooglePlaceAction.BY_PLACE_AND_LOCATION, GooglePlaceAction.BY_NAME -> {
                    if (predictions.isEmpty()) {
                        resetAdapter()
                    } else {
                        placeAdapter?.setNewDataSource(predictions)
                    }
                }
                else -> {}
            }
        }

        // Only content returned by getContentIfNotHandled is acted on. A result with lat or lng
        // equal to 0.0 counts as not found, e.g. (0.0, 0.0).
        e2SearchPoiViewModel.googleLocType.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { googleLoc ->
                val latLng = googleLoc.googleLocType
                when (googlePlaceAction) {
                    // Prediction tap: returns the place to the map, or shows a toast when no
                    // coordinate came back.
                    GooglePlaceAction.BY_NO_INDEX -> {
                        if (latLng.lat != 0.0 && latLng.lng != 0.0) {
                            googlePlacePredOnClick?.let { googlePlacePred ->
                                returnToMapFragmentWithLatLng(
                                    latLng.lat!!, latLng.lng!!, googlePlacePred
                                )
                            }
                        } else {
                            Toast.makeText(requireContext(), "Unable to search place", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Recent-row mode: indexFavourite -1 returns to the map, and any other value
                    // opens the favourite dialog for that row. A missing coordinate does nothing
                    // here.
                    GooglePlaceAction.BY_INDEX -> {
                        if (latLng.lat != 0.0 && latLng.lng != 0.0) {
                            if (indexFavourite != -1)
                               showFavouriteDialog(indexFavourite, googleLoc, placeGoogle!!)
                            else
                                showE2EMapFragment(placeGoogle!!,googleLoc)
                        }
                    }
                    // Adapter add mode: the looked-up coordinates open the favourite dialog for
                    // the row stored by addFavouritePlace.
                    GooglePlaceAction.BY_INDEX_FOR_ADAPTER -> {
                        if (latLng.lat != 0.0 && latLng.lng != 0.0) {
                            showFavouriteDialogForAdapter(indexFavourite, herePoiName, googleLoc)
                        }
                    }
                    else -> {}
                }
            }
        }


        // Replaces the *car* placeholder in the translated title with the car name, or with the
        // translated word for car when the name is empty.
        toolbar?.title =
            translateKey("car_finder_your_car").replace("*car*",
                dashboardViewModel.carName.ifEmpty {
                    translateKey("car")
                }, false)

        startPostponedEnterTransition()
        placeList.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter gets this fragment as its callback, so onClick and addFavouritePlace are
        // called from list rows.
        placeAdapter = E2ESearchPlaceAdapter(true, true, this)
        placeList.setHasFixedSize(true)
        placeList.adapter = placeAdapter
        setListenerOnSearchEditText()
        searchEditText?.requestFocus()
        // The keyboard is hidden before going back, so it does not stay open over the previous
        // screen.
        toolbar?.setNavigationOnClickListener {
            requireActivity().hideKeyboard()
            requireActivity().onBackPressed()
        }

        // While no snackbar is showing, including when none was ever created, the sync message
        // is shown until the saved section has been built.
        e2SearchPoiViewModel.locationsLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                // On success the progress closes, the favourites entry is refreshed, and the saved
                // section is rebuilt from the new data.
                postExecuteSuccess()
                showRecentFavs()
            } else if (result is Result.Loading) {
                if (mCustomProgressBar?.isShowing != true && !createSearchPoi)
                    showSnackbarWithProgressBar(translateKey("e2e_here_sync_progress"))
                else
                {
                    when (mPOIActions) {
                        POIActions.ADD -> {
                            showSnackbarWithProgressBar(translateKey("car_finder_adding_favorite"))
                        }
                        POIActions.REMOVE -> {
                            showSnackbarWithProgressBar(translateKey("car_finder_removing_favorite"))
                        }
                        else -> {}
                    }
                }
            } else if (result is Result.Failed) {
                // A failure closes the snackbar, then postExecuteFailure shows the toast that
                // matches the last action.
                mCustomProgressBar?.dismissSnackbar()
                // inform to the user when the observer is called
                postExecuteFailure()
            }
        }

        // Only a false result is handled here; a true result is ignored by this observer.
        e2SearchPoiViewModel.operationResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { success ->
                if (!success) {
                    // inform failure and hide progress bar
                    mCustomProgressBar?.dismissSnackbar()
                    // inform to the user when the observer is called
                    postExecuteFailure()
                }
            }
        }


        // Forwards a result posted under "e2eSearchPoiKey" to the map under "e2eMapKey" with the
        // payload unchanged, then leaves this screen. The listener is tied to the view lifecycle,
        // so it is removed with the view.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "e2eSearchPoiKey", viewLifecycleOwner
        ) { _, bundle ->
            requireActivity().supportFragmentManager.setFragmentResult("e2eMapKey", bundleOf("e2eMapKeyBundle" to bundle.get("e2eSearchPoiKeyBundle")))
            requireActivity().onBackPressed()
        }
        // Builds the saved section at once from the data already in the view model, without
        // waiting for locationsLiveData.
        showRecentFavs()
    }

    /**
     * The saved section shows only while the search box is empty and there is at least one
     * favourite or recent place; the favourites entry inside it also needs favourites. Building
     * the rows sets createSearchPoi, which changes the Loading messages. The click listener is
     * attached again on every call, whichever branch ran.
     */
    private fun showRecentFavs()
    {
        try{
            // A null search box gives null, which is not equal to 0, so the section is hidden.
            if( searchEditText?.getText()?.length == 0 && (e2SearchPoiViewModel.existsFavourites() || existsRecentPoi()))
            {
                llSearchPoiSaved?.visibility = View.VISIBLE
                if(rlFavourite!=null && e2SearchPoiViewModel.existsFavourites())
                {
                    rlFavourite?.visibility = View.VISIBLE
                }else{
                    rlFavourite?.visibility = View.GONE
                }
                createSearchPoi = true
                createSearchPoiLayout()
            }else{
                llSearchPoiSaved?.visibility = View.GONE
            }
            rlFavourite?.setOnClickListener {
                findNavController()!!.navigate(
                    E2ESearchPOIFragmentDirections.actionDashboardConnectedFragmentToFavouriteFragment()
                )
            }

        }catch (e:Exception)
        {
            // Any failure while building the section is printed and the screen stays as it was.
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the fragment can still reach its activity.
        requireActivity().hideKeyboard()
        super.onDestroy()
    }
    //endregion

    private fun postExecuteSuccess() {
        // Closes the progress and shows the favourites entry only while favourites exist.
        hideProgressBar()

        if (e2SearchPoiViewModel.existsFavourites()) {
            rlFavourite?.visibility = View.VISIBLE
        } else {
            rlFavourite?.visibility = View.GONE
        }
    }

    private fun postExecuteFailure() {
        // The toast text follows the last action. With NONE no toast appears and only the snackbar
        // closes, and the favourites entry is refreshed as on success.
        hideProgressBar()
        when (mPOIActions) {
            POIActions.ADD -> {
                Toast.makeText(
                    requireActivity(),
                    translateKey("car_finder_error_adding_favorite"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            POIActions.REMOVE -> {
                Toast.makeText(
                    requireActivity(),
                    translateKey("car_finder_error_removing_favorite"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {}
        }
        if (e2SearchPoiViewModel.existsFavourites()) {
            rlFavourite?.visibility = View.VISIBLE
        } else {
            rlFavourite?.visibility = View.GONE
        }
    }

    private fun createSearchPoiLayout() {

        // Each row reuses the same child ids (title, address, line, icon), so the children are
        // looked up inside their own row. This runs on every rebuild, before the rows are filled.
        title1 = first?.findViewById(R.id.title)
        title2 = second?.findViewById(R.id.title)
        title3 = third?.findViewById(R.id.title)
        address1 = first?.findViewById(R.id.address)
        address2 = second?.findViewById(R.id.address)
        address3 = third?.findViewById(R.id.address)
        line1 = first?.findViewById(R.id.line)
        line2 = second?.findViewById(R.id.line)
        line3 = third?.findViewById(R.id.line)
        bookmark1 = first?.findViewById(R.id.icon)
        bookmark2 = second?.findViewById(R.id.icon)
        bookmark3 = third?.findViewById(R.id.icon)
        // Without recents all three rows and the first line are hidden; line2 and line3 sit inside
        // the hidden rows.
        if(existsRecentPoi()){
            setRecentLayout()
        }else{
            first?.visibility = View.GONE
            second?.visibility = View.GONE
            third?.visibility = View.GONE
            line1?.visibility = View.GONE
        }
    }

    private fun setRecentLayout() {
        // Fills up to three rows in list order and skips entries whose place id is empty, so
        // position counts filled rows while index walks the list.
        val listOfRecent = e2SearchPoiViewModel.getRecentPlaces()
        var position = 0
        if (!listOfRecent.isNullOrEmpty()) {
            var index = 0
            while (position < 3 && index < listOfRecent.size) {
                val location: Location = listOfRecent[index]
                index++
                if (e2SearchPoiViewModel.getPlaceId(location).isNotEmpty()) {
                    setRecentsLayout(position, location)
                    position++
                }
            }
            // Row visibility follows the number of rows filled above. Three filled rows with four
            // or more entries show all three rows and their lines.
            when (if (position < 3) position else listOfRecent.size) {
                // Examples: four entries where one has an empty place id still fill three rows,
                // and size 4 picks the else branch. With exactly three entries all filled, the
                // value is 3 and line3 is hidden. Two filled rows give 2 whatever the list size.
                0 -> {
                    first?.visibility = View.GONE
                    second?.visibility = View.GONE
                    third?.visibility = View.GONE
                    line1?.visibility = View.GONE
                }
                // Only line1 changes here; line2 and line3 keep their last state but sit inside
                // the hidden rows.
                1 -> {
                    first?.visibility = View.VISIBLE
                    second?.visibility = View.GONE
                    third?.visibility = View.GONE
                    line1?.visibility = View.GONE
                }
                2 -> {
                    first?.visibility = View.VISIBLE
                    second?.visibility = View.VISIBLE
                    line1?.visibility = View.VISIBLE
                    third?.visibility = View.GONE
                    line2?.visibility = View.GONE
                }
                3 -> {
                    first?.visibility = View.VISIBLE
                    second?.visibility = View.VISIBLE
                    third?.visibility = View.VISIBLE
                    line1?.visibility = View.VISIBLE
                    line2?.visibility = View.VISIBLE
                    line3?.visibility = View.GONE
                }
                else -> {
                    first?.visibility = View.VISIBLE
                    second?.visibility = View.VISIBLE
                    third?.visibility = View.VISIBLE
                    line1?.visibility = View.VISIBLE
                    line2?.visibility = View.VISIBLE
                    line3?.visibility = View.VISIBLE
                }
            }
        }else{
            first?.visibility = View.GONE
            second?.visibility = View.GONE
            third?.visibility = View.GONE
            line1?.visibility = View.GONE
        }
    }

    private fun setRecentsLayout(position: Int, poi: Location) {
        // Binds one row. The icon reflects the favourite state now, but each click calls
        // isAFavouritePoi again, so a change made since binding decides between adding and
        // removing. A null customTitle leaves the title text as it was.
        val existInBookmarks: Boolean = e2SearchPoiViewModel.isAFavouritePoi(poi)
        when (position) {
            0 -> {
                poi.customTitle?.let { title1?.text = e2SearchPoiViewModel.getPlaceTitlebyName(it) }
                address1?.text = e2SearchPoiViewModel.getPlaceDetail(poi)
                first?.setOnClickListener { intentForFastSearch(poi) }
                if (existInBookmarks) {
                    bookmark1?.setImageResource(R.drawable.ic_bookmark_black_fill)
                } else {
                    bookmark1?.setImageResource(R.drawable.ic_bookmark_border_black)
                }
                bookmark1?.setOnClickListener {
                    intentForFavourite(0,bookmark1!!, poi, e2SearchPoiViewModel.isAFavouritePoi(poi))
                }
            }
            1 -> {
                poi.customTitle?.let { title2?.text = e2SearchPoiViewModel.getPlaceTitlebyName(it) }
                address2?.text = e2SearchPoiViewModel.getPlaceDetail(poi)
                if (existInBookmarks) {
                    bookmark2?.setImageResource(R.drawable.ic_bookmark_black_fill)
                } else {
                    bookmark2?.setImageResource(R.drawable.ic_bookmark_border_black)
                }
                second?.setOnClickListener { intentForFastSearch(poi) }
                bookmark2?.setOnClickListener {
                    intentForFavourite(1,bookmark2!!, poi, e2SearchPoiViewModel.isAFavouritePoi(poi))
                }
            }
            2 -> {
                poi.customTitle?.let { title3?.text = e2SearchPoiViewModel.getPlaceTitlebyName(it) }
                address3?.text = e2SearchPoiViewModel.getPlaceDetail(poi)
                if (existInBookmarks) {
                    bookmark3?.setImageResource(R.drawable.ic_bookmark_black_fill)
                } else {
                    bookmark3?.setImageResource(R.drawable.ic_bookmark_border_black)
                }
                third?.setOnClickListener { intentForFastSearch(poi) }
                bookmark3?.setOnClickListener {
                    intentForFavourite(2,bookmark3!!, poi, e2SearchPoiViewModel.isAFavouritePoi(poi))
                }
            }
        }
    }

    private fun setListenerOnSearchEditText() {

        // Every text change, clearing included, sends a new query and then re-evaluates the saved
        // section.
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int, i2: Int
            ) {
                // Text that is empty after trimming clears the list. A single space, for example,
                // clears it, and the saved section still hides because the length is 1.
                if (charSequence.toString().trim().isEmpty()) {
                    resetAdapter()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // The mode is set before the request so the predictions observer accepts the
                // results. The query is sent with the untrimmed text.
                if (googleSearchLocation.isNotEmpty()) {
                    Timber.i("Exist user position : %s", googleSearchLocation)
                    googlePlaceAction = GooglePlaceAction.BY_PLACE_AND_LOCATION
                    e2SearchPoiViewModel.getLatLongByGooglePlaceIdAndLocation(
                        searchEditText?.text.toString(),
                        googleSearchLocation
                    )
                } else {
                    Timber.i("not  user position ")
                    googlePlaceAction = GooglePlaceAction.BY_NAME
                    e2SearchPoiViewModel.getGooglePlacesByName(searchEditText?.text.toString())
                }
                showRecentFavs()
            }
        })
    }

    private fun existsRecentPoi(): Boolean {
        // True when the view model returns at least one recent place; null counts as none.
        val recents = e2SearchPoiViewModel.getRecentPlaces()
        return !recents.isNullOrEmpty()
    }

    /**
     * Runs on the UI thread and always replaces the previous snackbar. By default it shows a
     * PROGRESS snackbar with no auto-dismiss, which stays until hideProgressBar or the next call.
     */
    private fun showSnackbarWithProgressBar(
        message: String,
        type: SnackbarCustomWithProgress.SnackbarType = SnackbarCustomWithProgress.SnackbarType.PROGRESS,
        autoDismiss: Boolean = false
    ) {
        requireActivity().runOnUiThread {
            mCustomProgressBar?.dismissSnackbar()
            mCustomProgressBar =
                SnackbarCustomWithProgress(requireActivity(), type, R.color.lamborghini_gold, message)
            mCustomProgressBar?.showSnackbar(autoDismiss)
        }
    }

    private fun hideProgressBar() {

        // The snackbar is dismissed but the reference is kept; the next show dismisses it again
        // before replacing it.
        requireActivity().runOnUiThread {
            mCustomProgressBar?.apply {
                this.dismissSnackbar()
            }
        }
    }


    /**
     * Adapter bookmark toggle. A removal asks for confirmation and stores the row's position and
     * id for onCustomYesNoDialogSuccess. An add sets BY_INDEX_FOR_ADAPTER and requests coordinates
     * for the place id, so the next googleLocType result opens the favourite dialog for this row.
     */
    override fun addFavouritePlace(
        position: Int,
        googlePlaceId: String?,
        name: String?,
        address: String?,
        isFavourite: Boolean
    ) {
        requireActivity().hideKeyboard()
        if (isFavourite) {
            mPOIActions = POIActions.REMOVE
            isAddFavouritePlace = true
            positionForDialog = position
            googlePlaceForDialog = googlePlaceId ?: ""
            // Both spellings of the name placeholder are replaced, so either form in the
            // translation receives the name; a null name inserts an empty string.
            CustomYesNoDialog(requireActivity()).init(requireActivity(),
                translateKey("car_finder_unmark_title").uppercase(Locale.ROOT),
                translateKey("car_finder_unmark_desc").replace("*favourite*", name ?: "", false)
                    .replace("*favorite*", name ?: "", false),
                translateKey("btn_yes_thanks"), translateKey("btn_no_thanks"), true, this).createDialog()
        } else {
            mPOIActions = POIActions.ADD
            indexFavourite = position
            herePoiName = name ?: ""
            googlePlaceIdFavourite = googlePlaceId ?: ""
            googlePlaceAction = GooglePlaceAction.BY_INDEX_FOR_ADAPTER
            e2SearchPoiViewModel.evaluatePoiDistance(googlePlaceId ?: "")
        }
    }

    /**
     * The place is resolved only with a known position, meaning non-null with latitude not 0.0.
     * Otherwise an auto-dismissing error snackbar appears and the mode is left as it was.
     */
    override fun onClick(item: GooglePlacePredictions) {

        if( e2SearchPoiViewModel.userLocation !=null && (e2SearchPoiViewModel.userLocation)?.latitude !=0.0){
            googlePlacePredOnClick= item
            googlePlaceAction = GooglePlaceAction.BY_NO_INDEX
            e2SearchPoiViewModel.evaluatePoiDistance(item.place_id)
        }else{
            showSnackbarWithProgressBar(translateKey("current_position_not_available"), type = SnackbarCustomWithProgress.SnackbarType.ERROR, autoDismiss = true)
        }

    }

    fun resetAdapter() {
        // An empty source clears the list; used when the text is blank or no prediction comes
        // back.
        placeAdapter?.setNewDataSource(emptyList())
    }

    //region actions
    private fun returnToMapFragmentWithLatLng(
        lat: Double,
        lng: Double,
        googlePlaces: GooglePlacePredictions
    ) {
        // The result is a Triple of name, coordinates and description, the same shape
        // showE2EMapFragment sends. Missing name or description become empty strings.
        val poiName = googlePlaces.structuredFormatting?.poiName ?: ""
        val location = LocationEntity(lat, lng)
        val bundle = Triple(poiName, location, googlePlaces.description ?: "")

        requireActivity().supportFragmentManager.setFragmentResult(
            "e2eMapKey",
            bundleOf("e2eMapKeyBundle" to bundle)
        )

        requireActivity().hideKeyboard()
        // The place is stored as recent before the screen is popped.
        e2SearchPoiViewModel.saveRecent(lat, lng, googlePlaces)

        requireActivity().onBackPressed()
    }

    private fun intentForFastSearch(poi : Location) {
        // Sets BY_INDEX with indexFavourite -1, then returns the recent place at once with its own
        // coordinates by passing null as googleLocation. A later googleLocType result in this mode
        // would also navigate.
        if( e2SearchPoiViewModel.userLocation !=null && (e2SearchPoiViewModel.userLocation)?.latitude !=0.0){
            indexFavourite  = -1
            placeGoogle = poi
            googlePlaceAction = GooglePlaceAction.BY_INDEX
            showE2EMapFragment(poi, null)
        }else{
            showSnackbarWithProgressBar(translateKey("current_position_not_available"), type = SnackbarCustomWithProgress.SnackbarType.ERROR, autoDismiss = true)
        }
    }

    /**
     * An existing favourite asks for removal, keeping the icon and poi for
     * onCustomYesNoDialogSuccess. A new one opens the favourite dialog at once with the poi's own
     * coordinates, without a lookup.
     */
    private fun intentForFavourite(position: Int,bookmark1: ImageView,poi: Location, exists: Boolean) {
        requireActivity().hideKeyboard()
        if (exists) {
            mPOIActions = POIActions.REMOVE
            bookmarkForDialog = bookmark1
            poiForDialog =poi
            isAddFavouritePlace = false

            // The name shown in the dialog falls back to the place detail when there is no custom
            // title.
            val name = poi.customTitle ?: e2SearchPoiViewModel.getPlaceDetail(poi)
            CustomYesNoDialog(requireActivity()).init(requireActivity(),
                translateKey("car_finder_unmark_title").uppercase(Locale.ROOT),
                translateKey("car_finder_unmark_desc")
                    .replace("*favourite*", name, false)
                    .replace("*favorite*", name, false), translateKey("btn_yes_thanks"),
                translateKey("btn_no_thanks"), true, this).createDialog()

        } else {
            mPOIActions = POIActions.ADD
            placeGoogle = poi
            indexFavourite  = position
            googlePlaceAction = GooglePlaceAction.BY_INDEX
            showFavouriteDialog(indexFavourite, E2ESearchPoiLocation(googleLocType = GoogleLocType(poi.coordinate.latitude,poi.coordinate.longitude)), placeGoogle!!)
        }
    }

    private fun showE2EMapFragment(poi : Location, googleLocation: E2ESearchPoiLocation?) {

        try{
            // Google coordinates take priority when given, and each missing lat or lng falls back
            // to the poi's own value. The description slot is empty.
            val name = poi.customTitle ?: e2SearchPoiViewModel.getPlaceDetail(poi)
            val bundle =  Triple(name,LocationEntity(googleLocation?.googleLocType?.lat  ?: poi.coordinate.latitude, googleLocation?.googleLocType?.lng  ?: poi.coordinate.longitude),"")
            requireActivity().supportFragmentManager.setFragmentResult(
                "e2eMapKey",
                bundleOf("e2eMapKeyBundle" to bundle)
            )
            requireActivity().hideKeyboard()
            Timber.e("show E2E Map Fragment")
            requireActivity().onBackPressed()

        }catch (e:Exception)
        {
            // On any exception the screen is still left, even if no result was posted.
            Timber.e(" show E2E Map Activity exception : ${e.localizedMessage}")
            requireActivity().onBackPressed()
        }
    }

    private fun showFavouriteDialog(
        index: Int,
        googleLocation: E2ESearchPoiLocation,
        placeGoogle: Location
    ) {
        // Dialog for a recent place. The model carries the title (customTitle, else address name,
        // else empty), the place detail and coordinates read with !!. The last argument is false,
        // while showFavouriteDialogForAdapter passes true.
        FavouriteDialog(requireActivity()).init(
            requireActivity(),
            translateKey("car_finder_favorite_modal_title").uppercase(Locale.ROOT),
            translateKey("car_finder_favorite_modal_desc") ,
            this@E2ESearchPOIFragment,
            LastPoiSerchedModel(
                placeGoogle.customTitle
                    ?: placeGoogle.address?.name
                    ?: "",
                e2SearchPoiViewModel.getPlaceDetail(placeGoogle),
                googleLocation.googleLocType.lat!!,
                googleLocation.googleLocType.lng!!
            ),
            index,
            placeGoogle,
            E2ESearchPoiLocation(googleLocType = GoogleLocType(0.0,0.0)),
            "",
            false
        ).createDialog()
    }

    private fun showFavouriteDialogForAdapter(
        indexFavourite: Int,
        herePoiName: String,
        googleLocation: E2ESearchPoiLocation
    ) {

        // Adapter variant: the model is empty with zero coordinates and no Location is passed, so
        // the place data travels only in googleLocation and herePoiName.
        FavouriteDialog(requireActivity()).init(
            requireActivity(),
            translateKey("car_finder_favorite_modal_title").uppercase(Locale.ROOT),
            translateKey("car_finder_favorite_modal_desc") ,
            this@E2ESearchPOIFragment,
            LastPoiSerchedModel("", "", 0.0, 0.0),
            indexFavourite,
            null,
            googleLocation,
            herePoiName,true

        ).createDialog()

    }
    //endregion

    //region Intents
    override fun onStop() {
        // The keyboard opened in onCreate is hidden whenever the screen pauses or stops.
        super.onStop()
        requireActivity().hideKeyboard()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().hideKeyboard()
    }

    override fun addToFavorites(
        model: FavouritesChoice,
        lastPoiSerchedModel: LastPoiSerchedModel,
        index: Int, poi: Location?, location: E2ESearchPoiLocation,
        herePoiName: String, isForAdapter : Boolean
    ) {
        // Dialog callback. Adapter adds build a new Location. Recent-row adds fill the icon of row
        // 0, 1 or 2 right away, before the save, and tag the existing poi. HOME and WORK map to
        // their tag types, and any other choice maps to favoritePlaces.
        if (isForAdapter) addToFavoritesForAdapter(
            model,
            lastPoiSerchedModel,
            index,
            location,
            herePoiName
        ) else {
            Timber.i("model : $model | lastPoiSearchModel $lastPoiSerchedModel")


            val favoritesCategory = when (model.type) {
                FavouriteIconTypes.HOME -> Tag.Type.homePlaces
                FavouriteIconTypes.WORK -> Tag.Type.workPlaces
                else -> Tag.Type.favoritePlaces
            }
            when (index) {
                0 -> {
                    bookmark1?.setImageResource(R.drawable.ic_bookmark_black_fill)
                    bookmark1?.invalidate()
                }
                1 -> {
                    bookmark2?.setImageResource(R.drawable.ic_bookmark_black_fill)
                    bookmark2?.invalidate()
                }
                2 -> {
                    bookmark3?.setImageResource(R.drawable.ic_bookmark_black_fill)
                    bookmark3?.invalidate()
                }
            }
            // The saved name is the custom title, else the address name, else an empty string.
            val poiName = poi!!.customTitle ?: poi.address?.name ?: ""

            e2SearchPoiViewModel.saveFavourite(poi, poiName, favoritesCategory)
        }
    }

    private fun addToFavoritesForAdapter(
        model: FavouritesChoice,
        model1: LastPoiSerchedModel,
        position: Int, googleLocation : E2ESearchPoiLocation, herePoiName: String
    ) {

        val favoritesCategory = when (model.type) {
            FavouriteIconTypes.HOME -> Tag.Type.homePlaces
            FavouriteIconTypes.WORK -> Tag.Type.workPlaces
            else -> Tag.Type.favoritePlaces
        }

        // Builds the place from the Google lookup: herePoiName is the first argument of both the
        // Location and its Address, which also gets the country, code, postal code, street, house
        // number and formatted text. Coordinates are read with !!.
        val ggLoc = Coordinate(
            googleLocation.googleLocType.lat!!, googleLocation.googleLocType.lng!!,
        )
        val address = Address(
            herePoiName,googleLocation.country,googleLocation.countryCode, postalCode = googleLocation.postalCode, street = googleLocation.route, houseNumber = googleLocation.streetNumber, formattedText = googleLocation.formattedAddress
        )
        val refPlace = Location(herePoiName,ggLoc,address)
        // The dialog's title is saved as the name; an empty title gives an empty string.
        if(model1.title.isNotEmpty())
            e2SearchPoiViewModel.saveFavourite(refPlace,model1.title, favoritesCategory)
        else
            e2SearchPoiViewModel.saveFavourite(refPlace,"", favoritesCategory)
        // The row is redrawn so its bookmark reflects the save.
        placeAdapter?.notifyItemChanged(position)


    }

    /**
     * This screen takes its position only in onCreate, so both location callbacks do nothing.
     */
    override fun onLocationPermissionDenied() {
    }

    override fun onNewLocation(location: android.location.Location) {
    }

    //endregion

    //region helper
    override fun onCustomYesNoDialogSuccess() {
        // Only a confirmation reaches here, and the removal that runs depends on
        // isAddFavouritePlace, set by the path that opened the dialog. The recent-row icon
        // switches to the border image at once, without waiting for the update.
        if (isAddFavouritePlace) {
            Timber.i("intentForFavourite onSuccess")
            removeHerePOITagForAdapter(googlePlaceForDialog, positionForDialog)
        } else {
            Timber.i("intentForFavourite onSuccess")
            this.poiForDialog?.let { removeHerePOITag(it) }

            bookmarkForDialog?.setImageResource(R.drawable.ic_bookmark_border_black)
            bookmarkForDialog?.invalidate()
        }
    }

    private fun removeHerePOITag(poi : Location) {
        // The recent-row removal is passed to the view model's updateFavourite with the stored
        // poi.
        e2SearchPoiViewModel.updateFavourite(poi)
    }

    /**
     * Searches favourites, then home, then work places. Each match builds on the previous copy,
     * so a place in several lists is saved with every matching list's tag removed.
     */
    private fun removeHerePOITagForAdapter(googlePlaceId: String, position: Int) {
        var placeName = ""
        var poi : Location? = null
        // Each list is reduced to its place objects. Place ids are compared without regard to
        // case.
        val favouriteLocations = e2SearchPoiViewModel.getFavouritesPlaces().map { it.place }
        val homeLocations = e2SearchPoiViewModel.getHomePlaces().map { it.place }
        val workLocations = e2SearchPoiViewModel.getWorkPlaces().map { it.place }

       // The labeled run lets return@loop stop at the first match in each list while still going
       // on to the next list.
       run loop@{
            favouriteLocations?.forEach { location ->
                if (googlePlaceId.equals(e2SearchPoiViewModel.getPlaceId(location), true)) {
                    // placeName is overwritten by each later match, so the last list that matches
                    // wins; e.g. a place in favourites and work takes the name from the work
                    // entry.
                    placeName = location.customTitle
                        ?: e2SearchPoiViewModel.getPlaceDetail(location)
                    poi = location.copy(
                        id = location.id, tags = location.tags.filter {
                            it.type != Tag.Type.favoritePlaces
                        }
                    )
                    return@loop
                }
            }

        }

        run loop@{
            homeLocations?.forEach { location ->
                if (googlePlaceId.equals(e2SearchPoiViewModel.getPlaceId(location), true)) {
                    placeName = location.customTitle
                        ?: e2SearchPoiViewModel.getPlaceDetail(location)
                    // Without a favourite match, the home entry itself is copied.
                    val base = poi ?: location
                    poi = base.copy(
                        id = base.id, tags = base.tags.filter {
                            it.type != Tag.Type.homePlaces
                        }
                    )
                    return@loop
                }
            }

        }

        run loop@{
            workLocations?.forEach { location ->
                if (googlePlaceId.equals(e2SearchPoiViewModel.getPlaceId(location), true)) {
                    placeName = location.customTitle
                        ?: e2SearchPoiViewModel.getPlaceDetail(location)
                    val base = poi ?: location
                    poi = base.copy(
                        id = base.id, tags = base.tags.filter {
                            it.type != Tag.Type.workPlaces
                        }
                    )
                    return@loop
                }
            }

        }
       // Saves only when some list matched, with a null category; with no match nothing is saved
       // and the row is not refreshed. Example: an id found only in home is saved with its
       // homePlaces tag removed and its other tags kept.
       poi?.let {
           e2SearchPoiViewModel.saveFavourite(it, placeName, null)
             placeAdapter?.notifyItemChanged(position)
       }


    }
    //endregion
}
