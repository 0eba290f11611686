/*
 * Lets the user type a place name, shows matching place predictions in a list, and stores the
 * chosen prediction as a forbidden area before going back. Each edit is sent to the shared
 * GeofenceActivationViewModel, which calculates predictions. The fragment observes them and either
 * fills the adapter or, with no connection, opens an offline dialog. The view model is scoped to
 * the geofenceActivation navigation graph, so a selection made here can be read by other screens
 * in that graph.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.adapter.E2ESearchPlaceAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel
import qualaza.lamborghini.databinding.FragmentGeofenceSearchPlaceBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GeofenceSearchPlaceFragment : Hilt_GeofenceSearchPlaceFragment() {

    private var _binding: FragmentGeofenceSearchPlaceBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the geofenceActivation graph, so the same instance is shared with other
     * destinations in it and outlives this fragment.
     */
    private val geofenceActivationViewModel: GeofenceActivationViewModel by navGraphViewModels(R.id.geofenceActivation) {
        defaultViewModelProviderFactory
    }

    /**
     * Created with the fragment rather than the view, so it survives view recreation and is
     * reattached to the list in onViewCreated.
     */
    private val predictionAdapter = E2ESearchPlaceAdapter(
        false,
        false,
        object : E2ESearchPlaceAdapter.E2ESearchInterface {
            override fun onClick(item: GooglePlacePredictions) {
                // Both view model updates happen before navigating up, so the previous screen sees
                // the new forbidden area and saved prediction.
                geofenceActivationViewModel.setForbiddenArea(item)
                geofenceActivationViewModel.updatePredictionSaved(item)

                findNavController().navigateUp()
            }

            override fun addFavouritePlace(
                position: Int,
                googlePlaceId: String?,
                name: String?,
                address: String?,
                isFavourite: Boolean
            ) {
            }
        })

    override fun onDestroy() {
        // The graph-scoped view model outlives this fragment, so predictions are cleared here to
        // stop the next search from showing old results.
        geofenceActivationViewModel.resetPredictions()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGeofenceSearchPlaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.edtPlace.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edited: Editable?) {
                // Sends the whole current text after each edit, not just the changed part.
                geofenceActivationViewModel.calculatePredictions(edited.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        binding.rvPredictions.apply {
            adapter = predictionAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        geofenceActivationViewModel.getPredictions().observe(viewLifecycleOwner) {
            // Connectivity is checked when a prediction result arrives, not when text is typed;
            // when offline, the list keeps its earlier contents.
            if (!requireContext().isInternetAvailable()) {
                openErrorDialog()
            } else {
                predictionAdapter.setNewDataSource(it)
            }
        }

        // Goes back through the activity, the same way the offline dialog's toolbar does.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun openErrorDialog() {
        FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
            .setTitle(translateKey("geofence_title"))
            .setSubtitle(translateKey("offline_title"))
            .setToolbar()
            .setToolbarOnClick { requireActivity().onBackPressed() }
            .create().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment, which lives longer than its view, does not hold
        // the destroyed view hierarchy.
        _binding = null
    }
}
