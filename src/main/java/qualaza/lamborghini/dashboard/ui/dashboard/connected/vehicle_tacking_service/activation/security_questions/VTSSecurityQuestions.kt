/*
 * Shows one screen of the VTS activation flow, where the user picks a birth date and a security
 * question and answer, then moves on. Both values live in a view model shared across the
 * activation navigation graph. The fragment writes the birth date to it and observes it to fill
 * its fields and enable the confirm button. The view binding is created in onCreateView and
 * cleared in onDestroyView, so it may be read only between those two calls. The needNavBack
 * argument decides whether confirming moves forward to the recap screen or returns to the previous
 * screen.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel
import qualaza.lamborghini.databinding.FragmentVtsSecurityQuestionBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import java.time.LocalDate

class VTSSecurityQuestions : LamboFragment() {

    private val args: VTSSecurityQuestionsArgs by navArgs()
    private var _binding: FragmentVtsSecurityQuestionBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Scoped to the R.id.vtsActivation graph, so the same instance, with its birth date and
     * answer, is seen by the other screens in that graph, such as the second question screen
     * opened from fcvSecureQuestion.
     */
    private val viewModel by navGraphViewModels<VTSActivationViewModel>(R.id.vtsActivation)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("vts", "security_questions")
        _binding = FragmentVtsSecurityQuestionBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnNavigationIconClickListener {
            findNavController().navigateUp()
        }

        // For an already active service, the page indicator is hidden, since this screen is then
        // not a step in a sequence.
        if (viewModel.isAlreadyActive) {
            binding.toolbar.showPageIndicator = false
        }

        // Observing with viewLifecycleOwner stops callbacks at onDestroyView, before binding
        // starts throwing on the null _binding.
        viewModel.birthDate.observe(viewLifecycleOwner) {
            onBirthDateSet(it)
        }

        binding.fcvBirthDate.setOnClickListener {
            // The picker opens on today's date. DatePickerDialog months are zero-based while
            // LocalDate months run 1 to 12, hence the -1 here and the +1 in the callback: picking
            // March arrives as 2 and is stored as month 3.
            val now = LocalDate.now()
            DatePickerDialog(
                requireContext(),
                R.style.BirthSecurityQuestionDatePicker,
                { _, year, month, dayOfMonth ->
                    viewModel.setBirthDate(LocalDate.of(year, month + 1, dayOfMonth))
                }, now.year, now.monthValue - 1, now.dayOfMonth
            ).show()
        }

        // The answer is a pair shown as "first - second". A null value throws at the !!.
        viewModel.securityQuestionAnswer.observe(viewLifecycleOwner) { answer ->
            binding.fcvSecureQuestion.setText(answer!!.first + " - " + answer!!.second)
        }
        // Enablement follows the view model's flag alone, so the button stays disabled until that
        // flag reports true.
        viewModel.securityQuestionsSet.observe(viewLifecycleOwner) {
            binding.btnSetSecurityQuestions.isEnabled = it
        }

        binding.fcvSecureQuestion.setOnClickListener {
            findNavController().navigate(
                VTSSecurityQuestionsDirections.actionVTSSecurityQuestionToVTSSecondSecurityQuestionFragment()
            )
        }

        // When needNavBack is false, confirming moves forward to the recap screen. When it is
        // true, confirming pops back to whichever screen opened this one.
        binding.btnSetSecurityQuestions.setOnClickListener {
            if (!args.needNavBack) {
                findNavController().navigate(
                    VTSSecurityQuestionsDirections.actionVTSSecurityQuestionToVTSRecapFragment()
                )
            } else {
                findNavController().navigateUp()
            }
        }
    }

    private fun onBirthDateSet(birthdate: LocalDate) {
       // LocalDate.toString gives ISO form, for example 2024-03-05.
       binding.fcvBirthDate.setText(birthdate.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
