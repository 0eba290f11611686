/*
 * Shows a recap of the personal data, car details, colour, birth date and security question
 * collected for VTS, and sends the activation or update request. Most data comes from a view model
 * scoped to the vtsActivation navigation graph, plus an activity-scoped car information view
 * model; the fragment observes their LiveData and fills the binding. Sending takes two steps: the
 * button updates the license plate first, and once that result settles the configuration is set,
 * with operationServiceStatus then driving the outcome dialog or navigation. The isAlreadyActive
 * flag switches titles, analytics event names and the success path between first activation and
 * update, while checkUserData gates the send button.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VTSCarColors
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserTitle
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.ResultState
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.setTextOrGone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel
import qualaza.lamborghini.databinding.FragmentVtsRecapBinding

import dagger.hilt.android.AndroidEntryPoint

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@AndroidEntryPoint
class VTSRecapFragment : Hilt_VTSRecapFragment() {
    //view data
    private var _binding: FragmentVtsRecapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * from the non-null assertion.
     */
    private val binding: FragmentVtsRecapBinding
        get() = _binding!!

    /**
     * Scoped to the vtsActivation graph's back stack entry, so the same instance is shared by
     * every fragment that requests it inside that graph.
     */
    private val vtsActivationViewModel: VTSActivationViewModel by navGraphViewModels(R.id.vtsActivation) { defaultViewModelProviderFactory }
    /**
     * Lazy and read only on the update success path; the vtsActive graph must be on the back stack
     * when it is first read, or navGraphViewModels throws.
     */
    private val vtsActiveViewModel: VTSActiveViewModel by navGraphViewModels(R.id.vtsActive) { defaultViewModelProviderFactory }

    /**
     * Activity scoped, so the plate update state outlives this fragment's view.
     */
    private val carInformationViewModel: CarInformationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        //track current screen
        if (vtsActivationViewModel.isAlreadyActive)
            // Analytics keeps editing an active configuration apart from a first activation.
            setScreenView("vts", "active_recap")
        else
            setScreenView("vts", "recap")
        // attachToParent is false because the fragment manager adds the returned view itself.
        _binding = FragmentVtsRecapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //setup listeners
        vtsActivationViewModel.userInformation.observe(viewLifecycleOwner) {
            // checkUserData reads the view model's current value, which is this same emission.
            populateUserInformation(it)
            checkUserData()
        }
        // Editing mode hides the page indicator and the readiness description, and relabels the
        // title and button with edit and update keys.
        if (vtsActivationViewModel.isAlreadyActive) {
            binding.toolbar.showPageIndicator = false
            binding.txtVtsReadyDesc.gone()
            binding.txtReady.label = "vts_edit_title"
            binding.btnSendRequest.label = "vts_configuration_update"
        }

        binding.toolbar.setOnNavigationIconClickListener { findNavController().popBackStack() }

        populateCarInformation()

        vtsActivationViewModel.carColor.observe(viewLifecycleOwner) { carColor ->
            if (carColor == VTSCarColors.MULTICOLOR) {
                // The multicolour option uses its own icon without any tint.
                binding.txtCarColor.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_vts_multicolor),
                    null,
                    null,
                    null
                )
            } else {
                // Any other colour tints a generic icon with SRC_IN, which keeps the icon's shape
                // and replaces its colour; colorHex must be a format Color.parseColor accepts,
                // such as "#RRGGBB".
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_vts_color)
                // getDrawable can return null, in which case no tint is applied and a null start
                // drawable is set.
                drawable?.setColorFilter(
                    PorterDuffColorFilter(
                        Color.parseColor(carColor.colorHex),
                        PorterDuff.Mode.SRC_IN
                    )
                )
                binding.txtCarColor.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )

            }
            binding.txtCarColor.setText(carColor.stringFromColor)
        }
        // Each emitted date replaces the text through onBirthDateSet.
        vtsActivationViewModel.birthDate.observe(viewLifecycleOwner) { date ->
            onBirthDateSet(date)
        }






        // Second step of sending: Initial and Loading are ignored, and any other state, success or
        // failure, continues to set the VTS configuration and show a loading dialog.
        carInformationViewModel.updateLicensePlateProcess.observe(viewLifecycleOwner) { result ->
            if (result != ResultState.Initial && result != ResultState.Loading) {
                vtsActivationViewModel.setVTSConfiguration()
                val dialogTitle: String
                if (vtsActivationViewModel.isAlreadyActive) {
                    FirebaseUtils.sendEventMethod(QualaZaServiceType.VTS.serviceId, "update")
                    dialogTitle = translateKey("vts_updating_title")
                } else {
                    FirebaseUtils.sendEventMethod(QualaZaServiceType.VTS.serviceId, "active")
                    dialogTitle = translateKey("vts_title")
                }
                // The loading dialog's title and description follow the same update-or-activation
                // choice as the analytics event above.
                showOperationDialogFragment(
                    dialogTitle,
                    translateKey(
                        if (vtsActivationViewModel.isAlreadyActive)
                            "vts_updating_desc"
                        else "vts_activation_desc"
                    ),
                    Result.Loading<Any>()
                )
            }
        }

        // Only non-null content from getContentIfNotHandled is acted on, and the plate update
        // state is reset before the outcome is shown.
        vtsActivationViewModel.operationServiceStatus.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let {
                carInformationViewModel.resetLicensePlateProcess()
                when (it) {
                    is Result.Failed -> {
                        // The throwable's message is used as the translation key, falling back to
                        // "mbb_generic_error"; the analytics event reuses it, so a message "x"
                        // sends "error_vts_x". Closing the error navigates up.
                        showOperationDialogFragment(
                            translateKey("vts_title"),
                            translateKey(it.throwable.message ?: "mbb_generic_error"),
                            Result.Failed<Any>(Throwable()),
                            onError = {
                                if (it.throwable.message.isNullOrEmpty())
                                    FirebaseUtils.sendEventMethod(
                                        "vts",
                                        "error_vts_mbb_generic_error"
                                    )
                                else
                                    FirebaseUtils.sendEventMethod("vts", "error_vts_${it.throwable.message}")
                                findNavController().navigateUp()
                            }
                        )
                    }

                    is Result.Success -> {
                        // When updating, the returned configuration is written into the active
                        // screen's view model before navigating back to it.
                        if (vtsActivationViewModel.isAlreadyActive) {
                            vtsActiveViewModel.vtsConfiguration = it.data
                            showOperationDialogFragment(
                                translateKey("vts_updating_title"),
                                translateKey("vts_updated"),
                                Result.Success(null),
                                onSuccess = {
                                    FirebaseUtils.sendEventMethod("vts", "update_success")
                                    findNavController().navigateUp()
                                }
                            )
                        } else {
                            // On first activation the loading dialog is dismissed and the flow
                            // continues to the pending screen instead of showing a success dialog.
                            serviceOperationDialogFragment?.dismiss()
                            FirebaseUtils.sendEventMethod("vts", "active_success")
                            findNavController().navigate(
                                VTSRecapFragmentDirections
                                    .actionVTSRecapFragmentToVTSPendingFragment()
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

        // Shows the pair's two values joined by " - "; a null pair here throws.
        vtsActivationViewModel.securityQuestionAnswer.observe(viewLifecycleOwner) { values ->
            binding.txtSecurityQuestion.setText(values!!.first + " - " + values!!.second)
        }
        // A null pair leaves the current text as it is.
        vtsActivationViewModel.securityQuestionNotFound.observe(viewLifecycleOwner) { values ->
            values?.let {
                binding.txtSecurityQuestion.setText(it.first + " - " + it.second)
            }
        }

        // Security question state feeds the final enable rule in checkUserData.
        vtsActivationViewModel.securityQuestionsSet.observe(viewLifecycleOwner) {
            checkUserData()
        }

        // needNavBack = true is passed to the edit screens opened from the recap, for both
        // security questions and car details.
        binding.imvEditSecurityQuestions.setOnClickListener {
            findNavController().navigate(
                VTSRecapFragmentDirections.actionVTSRecapFragmentToVTSSecurityQuestion(
                    needNavBack = true
                )
            )

        }

        binding.imvEditCarDetails.setOnClickListener{
            findNavController().navigate(
                VTSRecapFragmentDirections.actionVTSRecapFragmentToVTSCarInfo(
                    needNavBack = true
                )
            )

        }

        // The plate is read once per view creation and is not observed.
        binding.txtPlateNumber.setText(vtsActivationViewModel.carPlate)


        // Starts step one only; the rest of sending happens in the updateLicensePlateProcess
        // observer.
        binding.btnSendRequest.setOnClickListener {
            carInformationViewModel.updateLicensePlate(vtsActivationViewModel.carPlate.orEmpty())
        }

    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows at a time.
     */
    @Synchronized
    private fun checkUserData() {
        // A null user, name or surname counts as empty.
        if (vtsActivationViewModel.userInformation.value?.name.isNullOrEmpty() || vtsActivationViewModel.userInformation.value?.surname.isNullOrEmpty()) {
            binding.btnSendRequest.isEnabled = false
            binding.txtMissingInfo.label = "vts_firstname_lastname_empty_error"
            binding.txtMissingInfo.show()
            return
        }
        // Each of name and surname may be at most 40 characters; for example, a 41-character
        // surname disables the button with "vts_firstname_lastname_error".
        if ((vtsActivationViewModel.userInformation.value?.name?.length
                ?: 0) > 40 || (vtsActivationViewModel.userInformation.value?.surname?.length ?: 0) > 40
        ) {
            binding.btnSendRequest.isEnabled = false
            binding.txtMissingInfo.label = "vts_firstname_lastname_error"
            binding.txtMissingInfo.show()
            return
        }

        // With no registration ISO code the button is disabled but no message is shown.
        if (vtsActivationViewModel.carRegistrationIsoCode.isNullOrEmpty()) {
            binding.txtMissingInfo.gone()
            binding.btnSendRequest.isEnabled = false
            return
        }

        binding.txtMissingInfo.gone()
        // A first activation needs only the security questions set; an update also needs
        // isUpdateEnabled() to be true, and a null result counts as false.
        binding.btnSendRequest.isEnabled =
            if (vtsActivationViewModel.isAlreadyActive) vtsActivationViewModel.isUpdateEnabled() == true && vtsActivationViewModel.securityQuestionsSet.value == true
            else vtsActivationViewModel.securityQuestionsSet.value == true

    }

    /**
     * Fills the car card once per view; these values are read directly, not observed.
     */
    private fun populateCarInformation() {
        binding.personalCarData.txtCarName.setTextOrGone(
            resources.getString(R.string.lamborghini_string) + " " + carInformationViewModel.carName
        )
        binding.personalCarData.txtCarRegisteredLocation.setTextOrGone(
            vtsActivationViewModel.carRegisteredLocation?.let { translateKey("vts_registered") + " " + translateKey(it) }
        )
        // isSuv with AVENTADOR gives "COUPE", isSuv with any other model gives "SUV", and no isSuv
        // gives "SPORT".
        if (vtsActivationViewModel.isSuv)
            if (carInformationViewModel.carModel == CarModel.AVENTADOR) binding.personalCarData.txtCarType.setTextOrGone(
                "COUPE"
            ) else binding.personalCarData.txtCarType.setTextOrGone("SUV")
        else binding.personalCarData.txtCarType.setTextOrGone("SPORT")
    }

    private fun populateUserInformation(user: User) {
        binding.personalCarData.txtAddress.setTextOrGone(user.address.street)
        binding.personalCarData.txtCapCity.setTextOrGone(user.address.postalCode + " " + user.address.city)
        binding.personalCarData.txtLanguage.setTextOrGone(
            vtsActivationViewModel.getLanguageFromCode(user.preferences.userLanguage.isoCode).translatedName
        )
        binding.personalCarData.txtState.setTextOrGone(user.address.country?.getTranslatedName())
        binding.personalCarData.txtNameSurname.setTextOrGone(
            when (user.title) {
                UserTitle.MR -> translateKey("mr")
                UserTitle.MRS -> translateKey("mrs")
                UserTitle.MISS -> translateKey("miss")
                else -> ""
            } + " " + user.name + " " + user.surname
        )
        // Any "+" in the prefix is removed and one is put back, so prefix "+39" or "39" with phone
        // "123" both give "+39 123"; a null prefix gives "+ 123".
        binding.personalCarData.txtCellphone.setTextOrGone("+" + (user.mobileNationalPrefix?.replace("+","") ?: "") + " " + user.mobilePhone)
        // The listener is replaced on each emission, so it always passes the latest user's fields
        // to the edit screen, with "VTSRecapFragment" as the origin.
        binding.personalCarData.imvEditUserData.setOnClickListener {
            findNavController().navigate(
                VTSRecapFragmentDirections.actionVTSRecapFragmentToVTSModifyPersonalData(
                    user.address.street,
                    user.address.city,
                    user.address.postalCode,
                    user.mobilePhone,
                    user.mobileNationalPrefix,
                    user.address.country,
                    user.address.state,
                    user.preferences.userLanguage.isoCode,
                    true,
                    "VTSRecapFragment"
                )
            )
        }
    }

    /**
     * Formats with the app language's locale, so 5 March 1990 in an English locale becomes "05
     * March 1990".
     */
    private fun onBirthDateSet(birthdate: LocalDate) {
        binding.txtBirthDate.setText(
            birthdate.format(
                DateTimeFormatter.ofPattern(
                    "dd MMMM yyyy",
                    Locale(getAppLanguage())
                )
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept by the fragment.
        _binding = null
    }
}
