/*
 * A settings screen for the vehicle's SPIN, which reads isSpinSet and carInformation from the
 * activity-scoped ConnectedDashboardViewModel. The isSpinSet observer decides which entries are
 * visible. Taps on those entries build a BiometricFlowsHandler for the change, forgot or setup
 * flow. When the forgot or setup flow completes, the screen asks the view model to check the SPIN
 * again and then pops the back stack; the change flow only pops.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.databinding.FragmentDashboardSettingsPinSettingsBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardSettingsPinSettingsFragment : Hilt_DashboardSettingsPinSettingsFragment() {
  private lateinit var binding: FragmentDashboardSettingsPinSettingsBinding

  /**
   * Scoped to the activity, so this screen reads the same SPIN and car state as the other
   * dashboard screens.
   */
  private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Assigned here because the lateinit binding is read in onViewCreated and the listeners, which
    // run after this.
    binding = FragmentDashboardSettingsPinSettingsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    binding.ivToolbarIcon.setOnClickListener {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    binding.tvToolbarTitle.label = "dashboard_settings_pin_settings"

    // Without a SPIN only the setup entry is offered; otherwise change and forgot are shown
    dashboardViewModel.isSpinSet.observe(viewLifecycleOwner) {
      if (it == 0) {
        // The same view serves as the setup entry; its click handler re-reads isSpinSet to pick
        // the flow.
        binding.settingsPinSettingsDidYouForgetYourPIN.text = "spin_set"
        binding.settingsPinSettingsChangeYourPIN.gone()
        binding.settingsPinSettingsDidYouForgetYourPIN.show()
      } else {
        binding.settingsPinSettingsDidYouForgetYourPIN.text = "dashboard_settings_forgot_pin"
        binding.settingsPinSettingsChangeYourPIN.show()
        binding.settingsPinSettingsDidYouForgetYourPIN.show()
      }
    }
    binding.settingsPinSettingsChangeYourPIN.setOnClickListener {
      // When carInformation has no value, vin, model and path are passed as null.
      val carInfo = dashboardViewModel.carInformation.value
      BiometricFlowsHandler(
        fragment = this,
        biometricEntryPoint = BiometricEntryPoint.CHANGE_SPIN,
        vin = carInfo?.vehicle?.vin,
        carModel = carInfo?.vehicle?.model,
        path = carInfo?.vehicle?.path,
      ).startChangeSpinFlow {
          // After a SPIN change the screen only leaves, with no recheck.
          back()
      }
    }

    binding.settingsPinSettingsDidYouForgetYourPIN.setOnClickListener {
      val carInfo = dashboardViewModel.carInformation.value
      // A missing value counts as no SPIN, so the setup flow runs; for example, a value of 2 is
      // true and starts the forgot flow.
      val isSpinSet = (dashboardViewModel.isSpinSet.value ?: 0) != 0
      val vin = carInfo?.vehicle?.vin
      if (isSpinSet) {
        BiometricFlowsHandler(
          fragment = this,
          biometricEntryPoint = BiometricEntryPoint.FORGOT_SPIN,
          vin = vin,
          carModel = carInfo?.vehicle?.model,
          path = carInfo?.vehicle?.path,
        ).startForgotSpinFlow {
          forgotSpinOperationComplete()
        }
      } else {
        // The setup flow gets only the vin, with no model or path.
        BiometricFlowsHandler(
          fragment = this,
          biometricEntryPoint = BiometricEntryPoint.SETUP_SPIN,
          vin = vin,
        ).startSetupSpinFlow {
          forgotSpinOperationComplete()
        }
      }
    }
  }

  private fun forgotSpinOperationComplete() {
    dashboardViewModel.checkSpin()
    back()
  }
  private fun back() {
    findNavController().popBackStack()
  }
}
