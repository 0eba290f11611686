/*
 * Lets the user pick the car color during vehicle tracking service activation. The colors and the
 * current choice live in VTSActivationViewModel, which is shared across the vtsActivation
 * navigation graph, so the pick stays available to the other screens of that graph. Tapping a row,
 * or receiving an existing carColor, marks that color as selected and enables the confirm button.
 * Only the confirm button stores the color and returns.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.car_colors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VTSCarColors
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel
import qualaza.lamborghini.databinding.FragmentVtsCarColorSelectBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VTSCarColorSelectFragment : Hilt_VTSCarColorSelectFragment() {

    /**
     * The binding is valid only between onCreateView and onDestroyView. Reading binding outside
     * that window throws a NullPointerException.
     */
    private var _binding: FragmentVtsCarColorSelectBinding? = null
    private val binding get() = _binding!!

    // Scoped to the activation graph, built with this fragment's (Hilt) factory
    private val vtsActivationViewModel: VTSActivationViewModel by navGraphViewModels(R.id.vtsActivation) {
        defaultViewModelProviderFactory
    }
    private val colorsAdapter = CarColorsAdapter { onColorSelected(it) }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("vts", "car_color")
        _binding = FragmentVtsCarColorSelectBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The items are loaded before the adapter is attached, so the first layout already has
        // data.
        colorsAdapter.setItems(vtsActivationViewModel.carColors)
        binding.rvChooseColor.apply {
            adapter = colorsAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        // When carColor already holds a value, LiveData delivers it on observe, which preselects
        // an earlier choice on re-entry.
        vtsActivationViewModel.carColor.observe(viewLifecycleOwner) { onColorSelected(it) }

        binding.imvBack.setOnClickListener { findNavController().navigateUp() }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so the fragment does not keep destroyed views alive.
        _binding = null
    }

    private fun onColorSelected(color: VTSCarColors) {
        colorsAdapter.setSelectedItem(color)

        // The confirm button becomes usable only after some color has been selected.
        binding.btnChooseColor.isEnabled = true
        // The listener is replaced on every selection, so confirming commits the most recent
        // color.
        binding.btnChooseColor.setOnClickListener {
            // The color is stored before navigateUp, so the previous screen of the shared graph
            // sees it immediately.
            vtsActivationViewModel.setColor(color)

            findNavController().navigateUp()
        }
    }

}
