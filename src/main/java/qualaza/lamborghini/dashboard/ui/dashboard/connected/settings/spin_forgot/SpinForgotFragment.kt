/*
 * Shows the screen offered when the SPin is to be set up or has been forgotten, and fills its
 * texts from car information held by a view model scoped to the activity. Once the view exists,
 * observing that data picks one of two texts by the view model's isSetSpin flag. The accept button
 * moves to the SPin insertion screen, and dismiss acts as back.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentForgotSpinBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SpinForgotFragment : Hilt_SpinForgotFragment() {

    private var _binding: FragmentForgotSpinBinding? = null
    /**
     * activityViewModels shares this instance with the other fragments of the same activity.
     */
    private val viewModel: ForgotSpinViewModel by activityViewModels()

    /**
     * A non-null view of _binding, valid only from onCreateView until onDestroyView; reading it
     * outside that span throws.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentForgotSpinBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.carInformation.observe(viewLifecycleOwner) {
            // Only this branch sets the title and button labels. A null vehicle model replaces
            // "*car*" with an empty string.
            if (viewModel.isSetSpin) {
                FirebaseUtils.sendDynamicAction("enrol_pin")
                binding.tvTitle.label = "first_time_SPin_title"
                binding.description.text = translateKey("first_time_SPin_description").replace(
                    "*car*",
                    it.vehicle?.model ?: ""
                )

                binding.btnDismiss.label = "dismiss_SPin_setup_Button"
                binding.btnAccept.label = "set_up_SPin_Button"

            } else {

                // A production year of 2021 gives false and 2022 or later gives true; this only
                // matters for the "urusHmiPath" case below.
                val isMY22 = it.vehicle?.productionYear!!.toInt() >= 2022
                val currentModel = CarModel.from(it.vehicle!!.modelType)
                // Fills "*car*" with the vehicle model and "*path*" with a translated path. Only
                // the "urusHmiPath" key is split by year: 2021 yields translateKey("urusHmiPath")
                // and 2023 yields translateKey("urusHmiPath_new"). Any other hmiPath is translated
                // as it stands.
                binding.description.text =
                    translateKey("reset_spin_code_description_my22").replace(
                        "*car*",
                        it.vehicle!!.model!!
                    ).replace("*path*",
                        if (currentModel.hmiPath == "urusHmiPath")
                            if (isMY22) translateKey("urusHmiPath_new")
                            else translateKey("urusHmiPath")
                        else translateKey(currentModel.hmiPath)
                    )
            }
        }
        binding.btnAccept.setOnClickListener {
            findNavController().navigate(SpinForgotFragmentDirections.actionSpinForgotFragmentToInsertSPinFragment())
        }
        binding.btnDismiss.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
