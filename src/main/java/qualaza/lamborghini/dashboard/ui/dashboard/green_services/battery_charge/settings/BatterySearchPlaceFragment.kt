/*
 * Lets the user type a place name, sends each edit to the activity-scoped GreenServicesViewModel
 * as a prediction query, and lists the predictions it publishes. Tapping a prediction stores it as
 * the charge area place and returns to the previous screen. Results come back through the observer
 * registered in onViewCreated, and connectivity is checked when each result arrives, not when the
 * query is sent.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.adapter.E2ESearchPlaceAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentBatterySearchPlaceBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class BatterySearchPlaceFragment : LamboFragment() {
    private var _binding: FragmentBatterySearchPlaceBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the hosting activity, so the screen this fragment returns to reads the same
     * instance and sees the chosen place.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    /**
     * Built with the fragment rather than with its view, so the same adapter and its data are
     * reattached each time the view is recreated.
     */
    private val predictionAdapter = E2ESearchPlaceAdapter(
        false,
        false,
        object : E2ESearchPlaceAdapter.E2ESearchInterface {
            override fun onClick(item: GooglePlacePredictions) {
                greenServicesViewModel.setChargeAreaPlace(item)
                findNavController().navigateUp()
            }

            override fun addFavouritePlace(position: Int, googlePlaceId: String?, name: String?, address: String?, isFavourite: Boolean) {
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentBatterySearchPlaceBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        binding.edtPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every change, including deletions, so each keystroke sends the whole
                // current text as a new query.
                greenServicesViewModel.calculatePredictions(s.toString())
            }
        })

        binding.rvPredictions.apply {
            adapter = predictionAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // Bound to viewLifecycleOwner, so updates stop at onDestroyView and never reach the
        // cleared binding. When offline, the list is left unchanged and an error dialog opens for
        // each delivered value.
        greenServicesViewModel.predictions.observe(viewLifecycleOwner) { list ->
            if (requireContext().isInternetAvailable())
                predictionAdapter.setNewDataSource(list)
            else openErrorDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment and its adapter can outlive the view while on the back stack, so the
        // binding is dropped here.
        _binding = null
    }

    private fun openErrorDialog() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle(translateKey("geofence_title"))
            .setSubtitle(translateKey("offline_title"))
            .setToolbar()
            .setToolbarOnClick { requireActivity().onBackPressed() }
            .create()
            .show()
    }
}
