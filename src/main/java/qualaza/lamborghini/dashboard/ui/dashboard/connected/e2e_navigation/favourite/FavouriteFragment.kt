/*
 * Shows the user's saved places in a list, grouped as favourite, work and home, and lets the user
 * delete a place or pick one as a navigation destination. It shares the activity-scoped search
 * view model: the locations result drives a progress snackbar and builds the list, and the
 * operation result reports a deletion. A delete tap calls the view model and shows progress until
 * the operation result arrives. A destination tap sends the place's name, coordinate and detail
 * back as a fragment result and closes the screen. Only one snackbar is kept at a time, and each
 * new message replaces the last.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.adapter.FavouriteAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.FavouriteGroupModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.HerePlace
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint
class FavouriteFragment : Hilt_FavouriteFragment() {

    /**
     * Scoped to the activity, so this fragment and the search screen read the same places, user
     * location and results.
     */
    private val viewModel: E2ESearchPOIViewModel by activityViewModels()
    private lateinit var toolbar: Toolbar

    private lateinit var rvFavourites: RecyclerView

    /**
     * Built in onViewCreated but attached to the list only when createAdapterModel runs.
     */
    private var mAdapter: FavouriteAdapter? = null

    /**
     * Holds the snackbar now on screen, so each new one can dismiss the previous one first.
     */
    private var mCustomProgressBar: SnackbarCustomWithProgress? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_poi_favourite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        rvFavourites = view.findViewById(R.id.list)

        toolbar.setOnClickListener {
            requireActivity().onBackPressed()
        }

        rvFavourites.layoutManager = LinearLayoutManager(requireActivity())

        // Success rebuilds the groups from the view model. Loading shows a sync snackbar only if
        // none is showing, so repeated Loading emissions don't stack snackbars. Failed just hides
        // progress.
        viewModel.locationsLiveData.observe(viewLifecycleOwner) { herePlaceResult ->
            when (herePlaceResult) {
                is Result.Success -> {
                    mCustomProgressBar?.dismissSnackbar()
                    createAdapterModel()
                }
                is Result.Loading -> {
                    if (mCustomProgressBar?.isShowing != true) {
                        showSnackbarWithProgressBar(translateKey("e2e_here_sync_progress"))
                    }
                }
                is Result.Failed -> {
                    mCustomProgressBar?.dismissSnackbar()
                }
                is Result.LoadingData -> {}
            }
        }

        // Each result is acted on once. Success reloads the groups after a delete, and failure
        // swaps the progress snackbar for an error that dismisses itself.
        viewModel.operationResult.observe(viewLifecycleOwner) { operation ->
            operation.getContentIfNotHandled()?.let { isSuccess ->
                mCustomProgressBar?.dismissSnackbar()
                if (!isSuccess) {
                    showSnackbarWithProgressBar(text = translateKey("car_finder_removing_favorite"), type = SnackbarCustomWithProgress.SnackbarType.ERROR, autoDismiss = true)
                } else {
                    createAdapterModel()
                }
            }
        }

        mAdapter = FavouriteAdapter(object : FavouriteListener {
            override fun onFavouriteRefresh(place: HerePlace) {
                viewModel.deletePlace(place.place)
                showSnackbarWithProgressBar(translateKey("car_finder_removing_favorite"))
            }

            override fun onFavouriteStartNavigation(place: HerePlace) {
                // A missing location, or a latitude of exactly 0.0, counts as no position, so
                // navigation is refused with an error.
                if (viewModel.userLocation == null || viewModel.userLocation?.latitude == 0.0) {
                    showSnackbarWithProgressBar(translateKey("current_position_not_available"), type = SnackbarCustomWithProgress.SnackbarType.ERROR, autoDismiss = true)
                    return
                }

                val navigationData = Triple(place.placeName, LocationEntity(
                    place.place.coordinate.latitude,
                    place.place.coordinate.longitude
                ), place.placeDetail)

                // Posted on the activity's fragment manager under e2eSearchPoiKey. The Triple goes
                // into the bundle as a Serializable, so the receiver must read it back as that
                // type.
                requireActivity().supportFragmentManager.setFragmentResult(
                    "e2eSearchPoiKey", bundleOf(
                        "e2eSearchPoiKeyBundle" to navigationData
                    )
                )
                requireActivity().onBackPressed()
                // Called right after the back press so the closing screen slides out to the right.
                requireActivity().overridePendingTransition(R.anim.no_changes, R.anim.exit_to_right)
            }

        })

    }

    /**
     * Posts to the UI thread, dismisses any current snackbar and replaces it. Text must not be
     * null, because it is forced with !!.
     */
    private fun showSnackbarWithProgressBar(
        text: String?,
        type: SnackbarCustomWithProgress.SnackbarType = SnackbarCustomWithProgress.SnackbarType.PROGRESS,
        autoDismiss: Boolean = false
    ) {
        requireActivity().runOnUiThread {
            mCustomProgressBar?.dismissSnackbar()
            mCustomProgressBar = SnackbarCustomWithProgress(
                this.requireActivity(),
                type,
                R.color.lamborghini_gold,
                text!!
            )
            mCustomProgressBar
                ?.showSnackbar(autoDismiss)
        }
    }

    private fun createAdapterModel() {
        // Groups come in the order favourite, work, home. If any getter throws, the whole list is
        // empty rather than partial; for example, a failing getWorkPlaces leaves no groups at all.
        val favouritesModels = try {
            listOf(
                FavouriteGroupModel(
                    type = FavouriteIconTypes.FAVOURITE,
                    places = viewModel.getFavouritesPlaces()
                ),
                FavouriteGroupModel(
                    type = FavouriteIconTypes.WORK,
                    places = viewModel.getWorkPlaces()
                ),
                FavouriteGroupModel(
                    type = FavouriteIconTypes.HOME,
                    places = viewModel.getHomePlaces()
                ),
            )
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }

        mAdapter?.setDataSource(favouritesModels)
        rvFavourites.adapter = mAdapter
    }

}
