/*
 * Runs the driver card step inside the vtsActivation navigation graph, sharing one view model with
 * the other screens scoped to that graph. When its view is created it may forward the user at
 * once: to the recap screen if activation is already done, otherwise to privacy terms for Canada
 * or the USA. If neither applies, it shows a card image picked from the car model argument, a done
 * button that goes to privacy terms, a back arrow and a dealer contact button. The view model call
 * in onCreate runs before onViewCreated reads its flags.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActivationArgs
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDriverCardBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DriverCardFragment : Hilt_DriverCardFragment() {

    private var _binding: FragmentDriverCardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the vtsActivation graph's back stack entry, so this instance outlives the fragment
     * and is shared with every screen using the same graph id.
     */
    private val viewModel: VTSActivationViewModel by navGraphViewModels(R.id.vtsActivation) { defaultViewModelProviderFactory }
    private val args: VtsActivationArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("vts", "driver_card")
        _binding = FragmentDriverCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, ahead of the isAlreadyActive and isCanadaOrUSA checks
        // in onViewCreated.
        viewModel.stupidFunctionToInitViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isAlreadyActive wins over the region check; after either navigate call, the code below
        // still runs and binds this view.
        if (viewModel.isAlreadyActive) {
            findNavController().navigate(DriverCardFragmentDirections.actionDriverCardFragmentToVTSRecapFragment())
        } else if (viewModel.isCanadaOrUSA) {
            findNavController().navigate(DriverCardFragmentDirections.actionDriverCardFragmentToVTSPrivacyTerms())
        }
        binding.imgLeftDrawable.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (args.carModel == CarModel.AVENTADOR.value) {
                    R.drawable.vts__driver_card_bg_aventador
                } else {
                    R.drawable.vts__driver_card_bg
                },
                context?.theme
            )
        )
        binding.btnDone.setOnClickListener {
            findNavController().navigate(DriverCardFragmentDirections.actionDriverCardFragmentToVTSPrivacyTerms())
        }
        binding.imvNav.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.btnContactDealer.setOnClickListener {
            // Opens the dealer list with translated title and header, filtering turned off and
            // isNoFavouriteFound set.
            startActivity(
                DealersActivity.newIntent(
                    requireActivity(),
                    "contact_dealer".translateKey(),
                    isFilterEnabled = false,
                    header = "dealers_tab".translateKey(),
                    isNoFavouriteFound = true
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding getter fails loudly if used once the view is gone.
        _binding = null
    }
}
