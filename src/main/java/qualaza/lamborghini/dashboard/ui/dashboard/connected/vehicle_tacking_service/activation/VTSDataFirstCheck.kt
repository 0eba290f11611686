/*
 * Shows the user's personal data and the car's data for review before vehicle tracking activation
 * continues, and enables the proceed button only when that data passes its checks. User data and
 * its missing-field count come as LiveData from the activation view model scoped to the nav graph;
 * car data comes from the activity-scoped CarInformationViewModel. The edit icon and the
 * missing-info text open the personal-data edit screen with the current user's fields, and proceed
 * moves on to the car-info step. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserTitle
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.setTextOrGone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.databinding.FragmentVtsDataFirstCheckBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VTSDataFirstCheck : Hilt_VTSDataFirstCheck() {

    /**
     * Backing field for the view binding, non-null only while the fragment's view exists.
     */
    private var _binding: FragmentVtsDataFirstCheckBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view is
     * alive.
     */
    private val binding get() = _binding!!

    // Scoped to the activation nav graph, created with this fragment's factory
    private val viewModel by navGraphViewModels<VTSActivationViewModel>(R.id.vtsActivation) {
        defaultViewModelProviderFactory
    }
    /**
     * Shared with every fragment of the same host activity, so the car name and model here are
     * whatever that activity-level instance holds.
     */
    private val carInformationViewModel by activityViewModels<CarInformationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("vts", "data_first_check")
        _binding = FragmentVtsDataFirstCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnProceed.setOnClickListener {
            findNavController().navigate(
                VTSDataFirstCheckDirections.actionVTSDataFirstCheckToVTSCarInfo()
            )
        }
        // Only ever hides the page indicator; nothing in this class shows it again.
        if (viewModel.isAlreadyActive) {
            binding.toolbar.showPageIndicator = false
        }

        // Each emission repopulates the fields and rebinds both click listeners, so the edit
        // screen always gets the latest user rather than the first one loaded.
        viewModel.userInformation.observe(viewLifecycleOwner) {
            populateUserInformation(it)
            binding.personalCarData.imvEditUserData.setOnClickListener { _ ->
                navigateToPersonalDataEdit(it)
            }
            binding.personalCarData.txtMissingInfo.setOnClickListener { _ ->
                navigateToPersonalDataEdit(it)
            }
        }

        binding.toolbar.setOnNavigationIconClickListener {
            findNavController().popBackStack()
        }
        // The checks run in this order, and the first failure disables proceed: missing-field
        // count, then empty name or surname, then name or surname over 40 characters, then a
        // missing registration ISO code. For example, a count of 0 with name "Ann" and a
        // 41-character surname shows the length error and disables proceed.
        viewModel.missingUserInformation.observe(viewLifecycleOwner) {
            if (it > 0) {
                binding.personalCarData.txtMissingInfo.show()
                // The "*n*" placeholder in the translated text is replaced by the count, so a
                // count of 3 puts "3" into the message.
                binding.personalCarData.txtMissingInfo.text =
                    translateKey("numbers_missing_information").replace("*n*", it.toString())
                binding.btnProceed.isEnabled = false
                // Rebinds the tap to the edit screen only if a user is already loaded; otherwise
                // any listener set by the user observer stays in place.
                viewModel.userInformation.value?.let { user ->
                    binding.personalCarData.txtMissingInfo.setOnClickListener {
                        navigateToPersonalDataEdit(user)
                    }
                }
                binding.personalCarData.txtMissingInfo.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_alert_red),
                    null,
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_keyboard_arrow_right_24_white
                    ),
                    null
                )
            } else {
                // Reads the user's current value instead of observing it, so if this fires before
                // the user loads, both names are null and the empty-name error branch is taken.
                val name = viewModel.userInformation.value?.name
                val surname = viewModel.userInformation.value?.surname
                if (name.isNullOrEmpty() || surname.isNullOrEmpty()) {
                    binding.personalCarData.txtMissingInfo.show()
                    binding.personalCarData.txtMissingInfo.text =
                        translateKey("vts_firstname_lastname_empty_error")
                    binding.personalCarData.txtMissingInfo.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_alert_red),
                        null,
                        null,
                        null
                    )
                    binding.btnProceed.isEnabled = false
                    // The empty listener replaces any earlier navigation listener, so tapping this
                    // error text does nothing.
                    binding.personalCarData.txtMissingInfo.setOnClickListener { }
                } else if (name.orEmpty().length > 40 || surname.orEmpty().length > 40) {
                    binding.personalCarData.txtMissingInfo.show()
                    binding.personalCarData.txtMissingInfo.text =
                        translateKey("vts_firstname_lastname_error")
                    binding.personalCarData.txtMissingInfo.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_alert_red),
                        null,
                        null,
                        null
                    )
                    binding.btnProceed.isEnabled = false
                    binding.personalCarData.txtMissingInfo.setOnClickListener { }
                } else {
                    val carRegistrationIsoCode = viewModel.carRegistrationIsoCode
                    // A valid name still leaves proceed disabled when the registration ISO code is
                    // null or empty, but no message is shown in that case.
                    if (carRegistrationIsoCode.isNullOrEmpty()) {
                        binding.btnProceed.isEnabled = false
                        binding.personalCarData.txtMissingInfo.gone()
                    } else {
                        binding.btnProceed.isEnabled = true
                        binding.personalCarData.txtMissingInfo.gone()
                    }
                }
            }
        }
        populateCarInformation()
    }

    /**
     * Passes address, phone, country, state and language ISO code as navigation arguments; the
     * last argument names this screen as the origin.
     */
    private fun navigateToPersonalDataEdit(user: User) {
        findNavController().navigate(
            VTSDataFirstCheckDirections.actionVTSDataFirstCheckToVTSModifyPersonalData(
                user.address.street,
                user.address.city,
                user.address.postalCode,
                user.mobilePhone,
                user.mobileNationalPrefix,
                user.address.country,
                user.address.state,
                user.preferences.userLanguage.isoCode,
                "VTSDataFirstCheckFragment"
            )
        )
    }

    /**
     * The car name gets the brand string resource as a prefix, and carRegisteredLocation is used
     * as a translation key rather than as display text.
     */
    private fun populateCarInformation() {
        binding.personalCarData.txtCarName.setTextOrGone(
            resources.getString(R.string.lamborghini_string) + " " + carInformationViewModel.carName
        )
        binding.personalCarData.txtCarRegisteredLocation.setTextOrGone(
            translateKey("vts_registered") + " " +
                    translateKey(viewModel.carRegisteredLocation)
        )
        // isSuv true with AVENTADOR shows "COUPE", isSuv true with any other model shows "SUV",
        // and isSuv false shows "SPORT".
        if (viewModel.isSuv) {
            if (carInformationViewModel.carModel == CarModel.AVENTADOR) {
                binding.personalCarData.txtCarType.setTextOrGone("COUPE")
            } else {
                binding.personalCarData.txtCarType.setTextOrGone("SUV")
            }
        } else {
            binding.personalCarData.txtCarType.setTextOrGone("SPORT")
        }
    }

    private fun populateUserInformation(user: User) {
        binding.personalCarData.txtAddress.setTextOrGone(user.address.street)
        binding.personalCarData.txtCapCity.setTextOrGone("${user.address.postalCode} ${user.address.city}")
        binding.personalCarData.txtLanguage.setTextOrGone(
            viewModel.getLanguageFromCode(user.preferences.userLanguage.isoCode).translatedName
        )
        binding.personalCarData.txtState.setTextOrGone(
            user.address.country?.getTranslatedName()
        )
        // A title other than MR, MRS or MISS gives an empty prefix, so the text starts with a
        // space before the name.
        binding.personalCarData.txtNameSurname.setTextOrGone(
            "${
                when (user.title) {
                    UserTitle.MR -> translateKey("mr")
                    UserTitle.MRS -> translateKey("mrs")
                    UserTitle.MISS -> translateKey("miss")
                    else -> ""
                }
            } ${user.name} ${user.surname}"
        )
        // Any "+" is stripped from the prefix and exactly one is added back, so "+39" and "39"
        // both display as "+39" followed by the phone; a null prefix passes null.
        binding.personalCarData.txtCellphone.setTextOrGone(
            user.mobileNationalPrefix?.let { "+${it.replace("+", "")} ${user.mobilePhone}" }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy alive.
        _binding = null
    }
}
