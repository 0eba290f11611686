/*
 * Shared SPIN-entry screen for the forgotten-SPIN flow: subclasses supply the page dots, bottom
 * text and hint, and receive the finished SPIN through onSpinInserted. onCreateView inflates the
 * layout. onViewCreated then ties the view model's loading flag to swapping the keyboard for a
 * progress bar, and routes key and delete presses into the SPIN field and its progress bar. The
 * view model comes from activityViewModels, so every page hosted by the same activity shares one
 * instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.databinding.BaseSpinFragmentBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseForgotSpinFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the non-null accessor
     * below throws outside that window.
     */
    private var _binding: BaseSpinFragmentBinding? = null
    val binding get() = _binding!!
    abstract val activePage: Int?
    abstract val pageNumber: Int?
    abstract val bottomText: String?
    abstract val edtHint: String?

    protected val viewModel: ForgotSpinViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseSpinFragmentBinding.bind(
            inflater.inflate(
                R.layout.base_spin_fragment,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observation is tied to viewLifecycleOwner, so it stops once the view is destroyed and
        // the binding is null.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        binding.imvClose.setOnClickListener {
            requireActivity().onBackPressed()
        }

        pageNumber?.let {
            binding.dotslayout.numberOfPages = it
        }

        activePage?.let {
            binding.dotslayout.activePage = it
        }

        binding.txtBottom.text = bottomText ?: ""
        binding.edtSpinText.label = edtHint

        resetSpinAndProgress()
        binding.keyboard.apply {
            setButtonsBackground(R.color.grey_CCCCCC)
            setButtonsTextColor(R.color.black)
            setBackButtonColor(R.color.black)
            // A digit is appended only while the field is shorter than SPIN_LENGTH; otherwise the
            // text stays as it is. Progress grows by a quarter of max per character, e.g. with max
            // 100 and three characters it is 75. onSpinInserted fires whenever the resulting text
            // is exactly SPIN_LENGTH long, so pressing a key on an already full field calls it
            // again with the same SPIN.
            onKeyClicked = { d ->
                val newValue = if (binding.edtSpin.text.length < SPIN_LENGTH) {
                    binding.edtSpin.text.toString() + d
                } else {
                    binding.edtSpin.text.toString() + ""
                }

                binding.edtSpinText.gone()
                binding.edtSpin.setText(newValue)
                binding.spinProgress.progress =
                    (binding.spinProgress.max / 4) * binding.edtSpin.text.length
                if (newValue.length == SPIN_LENGTH) {
                    onSpinInserted(newValue)
                }
            }

            // Drops the last character, giving an empty string for zero or one characters, shows
            // the hint again once the field is empty, and recomputes progress with the same
            // quarter-of-max rule.
            onDeleteClicked = {
                val newText = binding.edtSpin.text.toString().let {
                    if (it.length <= 1) "" else it.substring(0, it.length - 1)
                }
                binding.edtSpin.setText(newText)
                if (binding.edtSpin.text.isEmpty()) {
                    binding.edtSpinText.show()
                }
                binding.spinProgress.progress =
                    (binding.spinProgress.max / 4) * binding.edtSpin.text.length
            }
        }



    }

    private fun resetSpinAndProgress() {
        // Posted to the main looper so the clearing runs after onViewCreated returns, leaving the
        // field and bar empty when the page is shown.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.edtSpin.setText("")
            binding.spinProgress.progress = 0
        }, 1)
    }

    override fun onDestroyView() {
        // Cleared before super so later binding reads fail at once instead of touching a detached
        // view.
        _binding = null
        super.onDestroyView()
    }

    abstract fun onSpinInserted(spin: String)

    /**
     * While loading, the keyboard is hidden so no digits can be typed; hideLoading makes the bar
     * INVISIBLE rather than gone, so it keeps its space.
     */
    private fun showLoading() {
        binding.pgbSpinChange.visibility = View.VISIBLE
        binding.keyboard.gone()
    }

    private fun hideLoading() {
        binding.pgbSpinChange.visibility = View.INVISIBLE
        binding.keyboard.show()
    }
}
