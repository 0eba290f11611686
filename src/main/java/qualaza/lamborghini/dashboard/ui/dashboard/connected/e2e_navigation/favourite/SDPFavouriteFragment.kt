/*
 * Shows the user's saved favourite places as one grouped list and keeps a progress or error
 * snackbar in step with three view-model streams: the favourites sync, a route update and a route
 * delete. Each successful sync or update rebuilds the list from the view model's current
 * favourites, while a successful delete only clears the snackbar. Row actions from the adapter
 * either ask the view model to update a route or, when a user position is known, hand the chosen
 * route back to the previous screen as a fragment result and pop this one. All snackbars go
 * through one helper, so at most one is held at a time.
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
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.adapter.FavouriteAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.FavouriteGroupModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.HerePlace
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SDPFavouriteFragment : Hilt_SDPFavouriteFragment() {
    /**
     * Scoped to the activity, so this screen shares favourites, route events and the user location
     * with the other screens of the same activity.
     */
    private val viewModel: SDPE2EViewModel by activityViewModels()

    private var mAdapter: FavouriteAdapter? = null
    /**
     * The snackbar currently on screen, if any; it is replaced and dismissed only through
     * showSnackbarWithProgressBar or the observers below.
     */
    private var mCustomProgressBar: SnackbarCustomWithProgress? = null

    private lateinit var toolbar: Toolbar
    private lateinit var rvFavourites: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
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

        // Observers are registered before the adapter is built below, but LiveData delivers only
        // once the view lifecycle is started, which is after this method returns, so mAdapter is
        // set by the first delivery.
        viewModel.routesFavourite.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    mCustomProgressBar?.dismissSnackbar()
                    createAdapterModel()
                }
                is Result.Loading -> {
                    // Repeated Loading emissions keep any snackbar already showing, of any type,
                    // instead of recreating it.
                    if (mCustomProgressBar?.isShowing != true) {
                        showSnackbarWithProgressBar(translateKey("e2e_here_sync_progress"))
                    }
                }
                is Result.Failed -> {
                    mCustomProgressBar?.dismissSnackbar()
                }
                else -> {}
            }
        }

        viewModel.updateRoute.observe(viewLifecycleOwner) {
            when (it) {
                is SDPE2EViewModel.CurrencyEvent.Success -> {
                    // The list is rebuilt only when the event still yields content; a null result
                    // skips both dismissing and rebuilding.
                    it.data.getContentIfNotHandled()?.let {
                        mCustomProgressBar?.dismissSnackbar()
                        createAdapterModel()
                    }
                }

                is SDPE2EViewModel.CurrencyEvent.Loading -> {
                    // Unlike the sync stream, each Loading here replaces whatever snackbar is
                    // showing.
                    showSnackbarWithProgressBar(translateKey("car_finder_removing_favorite"))
                }

                is SDPE2EViewModel.CurrencyEvent.Failed -> {
                    mCustomProgressBar?.dismissSnackbar()

                    // The progress snackbar is dismissed in every case, but the auto-dismissing
                    // error is shown only for non-null content.
                    it.data.getContentIfNotHandled()?.let {
                        showSnackbarWithProgressBar(
                            translateKey("car_finder_error_removing_favorite"),
                            SnackbarCustomWithProgress.SnackbarType.ERROR,
                            true,
                        )
                    }
                }
                else -> {}
            }
        }

        viewModel.deleteRoute.observe(viewLifecycleOwner) {
            when (it) {
                is SDPE2EViewModel.CurrencyEvent.Success -> {
                    // Deleting does not rebuild the list here; the displayed rows change only on a
                    // later sync or update success.
                    mCustomProgressBar?.dismissSnackbar()
                }

                is SDPE2EViewModel.CurrencyEvent.Loading -> {
                    showSnackbarWithProgressBar(translateKey("car_finder_removing_favorite"))
                }

                is SDPE2EViewModel.CurrencyEvent.Failed -> {
                    mCustomProgressBar?.dismissSnackbar()

                    it.data.getContentIfNotHandled()?.let {
                        showSnackbarWithProgressBar(
                            translateKey("car_finder_error_removing_favorite"),
                            SnackbarCustomWithProgress.SnackbarType.ERROR,
                            true,
                        )
                    }
                }
                else -> {}
            }
        }

        // The adapter is not attached to the RecyclerView here; createAdapterModel sets its data
        // and attaches it.
        mAdapter = FavouriteAdapter(object : FavouriteListener {
            override fun onFavouriteRefresh(place: HerePlace) {
                place.sdpRoute?.let { route ->
                    viewModel.updateRoute(route.id, route.tags)
                }
            }

            override fun onFavouriteStartNavigation(place: HerePlace) {
                // A null location, or one whose latitude is exactly 0.0, counts as no position and
                // blocks navigation with an auto-dismissing error.
                if (viewModel.userLocation == null || viewModel.userLocation?.latitude == 0.0) {
                    showSnackbarWithProgressBar(
                        translateKey("current_position_not_available"),
                        SnackbarCustomWithProgress.SnackbarType.ERROR,
                        true,
                    )
                } else {
                    // The result key and bundle key must match those used by the listener on the
                    // receiving screen; a place with no route does nothing.
                    place.sdpRoute?.let { route ->
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "e2eSearchPoiKey",
                            bundleOf("e2eSearchPoiKeyBundle" to route)
                        )

                        requireActivity().onBackPressed()
                        // Called after popping, so the leaving screen slides out to the right
                        // while the one below stays still.
                        requireActivity().overridePendingTransition(R.anim.no_changes, R.anim.exit_to_right);
                    }
                }
            }
        })
    }

    /**
     * The defaults give a persistent progress snackbar; error callers pass ERROR and autoDismiss
     * true.
     */
    private fun showSnackbarWithProgressBar(
        message: String,
        snackbarType: SnackbarCustomWithProgress.SnackbarType = SnackbarCustomWithProgress.SnackbarType.PROGRESS,
        autoDismiss: Boolean = false
    ) {
        requireActivity().runOnUiThread {
            // The old snackbar is dismissed before its reference is replaced, so none is left on
            // screen without a way to dismiss it.
            mCustomProgressBar?.dismissSnackbar()
            mCustomProgressBar = SnackbarCustomWithProgress(
                requireActivity(),
                snackbarType,
                R.color.lamborghini_gold,
                message
            )

            mCustomProgressBar?.showSnackbar(autoDismiss)
        }
    }

    private fun createAdapterModel() {
        // Builds one group with the FAVOURITE icon holding every place the view model returns; for
        // example, five favourites give one group of five rows.
        val data = try {
            listOf(
                FavouriteGroupModel(
                    FavouriteIconTypes.FAVOURITE,
                    viewModel.getFavouritesPlaces(),
                )
            )
        } catch (e: Exception) {
            // A failure while reading favourites is logged and leaves an empty list instead of
            // ending the screen with an exception.
            Timber.e(e)
            emptyList()
        }

        mAdapter?.setDataSource(data)
        // Assigned on each rebuild, which is also how the first rebuild attaches the adapter.
        rvFavourites.adapter = mAdapter
    }
}
