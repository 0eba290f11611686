/*
 * Lets the user pick one of three security questions, type an answer, and save the pair into the
 * activation view model before returning to the previous screen. Question texts come from the view
 * model's securityQuestions, translated with translateKey. A pair already saved in
 * securityQuestionAnswer is restored by matching its text against the shown questions. The chosen
 * text lives in securityQuestionSelected, and each answer change rebinds the save button so it
 * saves the latest text.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel
import qualaza.lamborghini.databinding.FragmentSecondSecurityQuestionBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VTSSecondSecurityQuestionFragment : Hilt_VTSSecondSecurityQuestionFragment() {

    private var _binding: FragmentSecondSecurityQuestionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, since _binding is null outside that span
     * and the !! would throw.
     */
    private val binding: FragmentSecondSecurityQuestionBinding get() = _binding!!

    /**
     * Scoped to the vtsActivation navigation graph, so this screen shares one instance with the
     * graph's other screens, which then see the saved pair.
     */
    private val vtsActivationViewModel: VTSActivationViewModel by navGraphViewModels(R.id.vtsActivation) { defaultViewModelProviderFactory }

    /**
     * Holds the translated text shown on screen, not the untranslated key.
     */
    private var securityQuestionSelected: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSecondSecurityQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imvBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // Starts with no checkmarks and the unselected style, so only a restored or clicked
        // question appears selected.
        resetQuestions()

        // At least three questions are needed, or the indexing below throws.
        val questions =  vtsActivationViewModel.securityQuestions.map { it.translateKey() }

        binding.sq1.txtSecurityQuestion.text = questions[0]
        binding.sq2.txtSecurityQuestion.text = questions[1]
        binding.sq3.txtSecurityQuestion.text = questions[2]

        // Restores a saved pair, which is a question text and an answer, by marking the row whose
        // displayed text equals the stored question text.
        vtsActivationViewModel.securityQuestionAnswer.observe(viewLifecycleOwner) { securityQuestionAnswered ->
            onSecurityQuestionSelected(securityQuestionAnswered!!.first)
            onSecurityQuestionAnswered(securityQuestionAnswered!!.second)
            // setText also fires the TextWatcher below, which rebinds the button with this same
            // answer.
            binding.edtSecurityAnswer.setText(securityQuestionAnswered!!.second)
            listOf(binding.sq1, binding.sq2, binding.sq3).forEach { group ->
                if (group.txtSecurityQuestion.text.toString() == securityQuestionAnswered!!.first) {
                    group.imvCheck.visibility = View.VISIBLE
                    group.txtSecurityQuestion.setTextAppearance(R.style.RecyclerViewItemSelected)
                }
            }
        }

        binding.edtSecurityAnswer.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, replacing the button's click listener so that the save uses
                // the current text.
                onSecurityQuestionAnswered(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        listOf(binding.sq1, binding.sq2, binding.sq3).forEach { group ->
            group.root.setOnClickListener {
                // Clears the other rows first so that only one question is marked at a time.
                resetQuestions()
                group.imvCheck.visibility = View.VISIBLE
                group.txtSecurityQuestion.setTextAppearance(R.style.RecyclerViewItemSelected)
                onSecurityQuestionSelected(group.txtSecurityQuestion.text.toString())
            }
        }
    }

    private fun resetQuestions() {
        listOf(
            binding.sq1.imvCheck, binding.sq2.imvCheck, binding.sq3.imvCheck
        ).forEach { checkmarkImage ->
            checkmarkImage.visibility = View.INVISIBLE
        }
        listOf(
            binding.sq1.txtSecurityQuestion, binding.sq2.txtSecurityQuestion, binding.sq3.txtSecurityQuestion
        ).forEach { question ->
            question.setTextAppearance(R.style.RecyclerViewItemNotSelected)
        }
    }

    /**
     * Records the chosen text and reveals the answer input.
     */
    private fun onSecurityQuestionSelected(question: String) {
        securityQuestionSelected = question
        binding.customTextInputLayout.show()
    }

    /**
     * Enables saving and binds a listener that stores the selected question with this answer, then
     * navigates back; it needs a question to be selected first.
     */
    private fun onSecurityQuestionAnswered(answer: String) {
        binding.btnChooseSecurityQuestion.isEnabled = true
        binding.btnChooseSecurityQuestion.setOnClickListener {
            vtsActivationViewModel.setSecurityQuestionAnswer(securityQuestionSelected!!, answer)
            findNavController().navigateUp()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding reference, because the fragment can outlive its view.
        _binding = null
    }
}
