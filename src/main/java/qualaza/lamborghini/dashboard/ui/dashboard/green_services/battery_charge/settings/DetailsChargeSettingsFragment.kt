/*
 * Shows the details of one charge location that arrives as a navigation argument. It fills the
 * toolbar, title, address, the percentage, fast-charge and timer inputs, and a map preview. It
 * then wires the edit buttons to the next screens and the toolbar icon to back navigation. The
 * view binding lives in _binding, which is set in onCreateView and cleared when the view is
 * destroyed, so onViewCreated relies on onCreateView having run first.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDetailsChargeSettingsBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class DetailsChargeSettingsFragment: LamboFragment() {

    /**
     * Set in onCreateView and set back to null in both onDestroyView and onDestroy.
     */
    private var _binding : FragmentDetailsChargeSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while the backing field is null.
     */
    private val binding get() = _binding!!

    /**
     * The navArgs delegate builds this on first read through
     * DetailsChargeSettingsFragmentArgs.fromBundle on the fragment's arguments, so a missing or
     * null location throws IllegalArgumentException at that point.
     */
    private val args: DetailsChargeSettingsFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDetailsChargeSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copies read the getter and the delegate once, and all the listeners below capture
        // them.
        val binding = binding
        val args = args
        args?.let {
            binding.tvToolbarTitle.apply {
                // orEmpty keeps a null title from reaching the toolbar as null, while the title
                // field below takes the value unchanged.
                text = args.ChargeSettingsLocations.title.orEmpty()
            }
            /**
             * Dettagli
             */
            binding.title.text = args.ChargeSettingsLocations.title
            binding.valueAddress.text = args.ChargeSettingsLocations.address
            binding.inputPercentage.apply {
                setInputTextTitle(translateKey("recharge_percentage"))
                setText(args.ChargeSettingsLocations.maxChargeLevel)
            }
            binding.inputFast.apply {
                setInputTextTitle(translateKey("fast_charge"))
                // Only an explicit true shows "Enabled"; both false and a null flag show
                // "Disable".
                setText(if(args.ChargeSettingsLocations.fastRechargedEnabled == true)"Enabled" else "Disable")
            }
            // apply returns the non-null input, so the elvis branch runs only when chargingTime is
            // null, and the timer input is then hidden instead of filled.
            args.ChargeSettingsLocations.chargingTime?.let {
                binding.inputTimer.apply {
                    setInputTextTitle(translateKey("timer"))
                    setText(it)
                }
            } ?: binding.inputTimer.gone()

            /**
             * Mappa
             */
            binding.mapContainer.hideComponents()
            // Without coordinates no image URL is set, but the marker icon below is still
            // configured.
            args.ChargeSettingsLocations.coordinates?.also {
                binding.mapContainer.setMapImageUrl(MapUtils.getMapImageUrl(
                    requireContext(),
                    requireContext().getString(R.string.google_maps_key),
                    it.latitude,
                    it.longitude, 300, 400
                ))
            }
            binding.mapContainer.setUpMarkerIcon(true, R.drawable.charge_location)
            /**
             * Ascolto click
             */
            binding.editAddress.setOnClickListener {
                // The same location object is handed on, so the chooser starts from the current
                // values.
                findNavController().navigate(DetailsChargeSettingsFragmentDirections.actionDetailsChargeSettingsFragmentToChooseLocationChargeFragment(args.ChargeSettingsLocations))
            }
            binding.editSettings.setOnClickListener {
                // The settings screen is opened with no arguments.
                findNavController().navigate(DetailsChargeSettingsFragmentDirections.actionDetailsChargeSettingsFragmentToSetSettingsChargeFragment())
            }
        }
        /**
         * Click back
         */
        binding.ivToolbarIcon.setOnClickListener {
            // This listener is registered outside the let block, so back navigation works on its
            // own.
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
