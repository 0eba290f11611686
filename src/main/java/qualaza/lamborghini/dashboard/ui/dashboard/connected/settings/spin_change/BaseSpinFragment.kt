/*
 * Base fragment for entering a fixed-length code on an on-screen keyboard, with a progress bar
 * that fills as digits are typed. Subclasses supply the page dots, bottom text and hint, and react
 * when the code is complete or the bottom text is tapped. The loading state of a view model shared
 * across the connectedDashboard graph swaps the keyboard for a spinner. View access goes through a
 * binding that exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.databinding.BaseSpinFragmentBinding

import dagger.hilt.android.AndroidEntryPoint

/**
 * BaseSpinFragment is a reusable component to insert a 4-digit pin/spin code.
 */
@AndroidEntryPoint
abstract class BaseSpinFragment : Fragment() {

    private var _binding: BaseSpinFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, including from posted callbacks.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the connectedDashboard navigation graph, so every fragment in that graph gets the
     * same instance and its loading state.
     */
    protected val changeViewModel: SpinChangeViewModel by navGraphViewModels(R.id.connectedDashboard)

    abstract fun onBottomTextPressed()

    /**
     * Called on every key press that leaves the text at SPIN_LENGTH characters, including presses
     * when the text is already full.
     */
    abstract fun onSpinInserted(spin: String)

    /**
     * A null value leaves the dots layout's own page count or active page unchanged.
     */
    abstract val pageNumber: Int?

    abstract val activePage: Int?

    abstract val bottomText: String?

    abstract val edtHint: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseSpinFragmentBinding.bind(inflater.inflate(R.layout.base_spin_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        binding.apply {
            imvClose.setOnClickListener {
                // Passing false keeps settingsFragment on the back stack and removes only the
                // screens above it.
                findNavController().popBackStack(R.id.settingsFragment, false)
            }

            txtBottom.setOnClickListener {
                onBottomTextPressed()
            }

            pageNumber?.let { dotslayout.numberOfPages = it }
            activePage?.let { dotslayout.activePage = it }
            txtBottom.text = bottomText ?: ""
            edtSpinText.label = edtHint
            resetSpinAndProgress()

            keyboard.apply {
                setButtonsBackground(R.color.grey_CCCCCC)
                setButtonsTextColor(R.color.black)
                setBackButtonColor(R.color.black)
                // Once SPIN_LENGTH is reached, further keys append nothing. Progress moves in
                // quarters of max using integer division, so with max 10 each character adds 2 and
                // four characters reach 8.
                onKeyClicked = { key ->
                    val spinValue = edtSpin.text.toString() + if (edtSpin.text.length >= SPIN_LENGTH) "" else key
                    edtSpinText.gone()
                    edtSpin.text = spinValue
                    spinProgress.progress = spinProgress.max / 4 * edtSpin.text.length
                    if (spinValue.length == SPIN_LENGTH) onSpinInserted(spinValue)
                }

                // Removes the last character and shows the placeholder label again once the text
                // is empty.
                onDeleteClicked = {
                    val spinValue = if (edtSpin.text.length <= 1) "" else edtSpin.text.subSequence(
                        0,
                        edtSpin.text.length - 1
                    ).toString()
                    edtSpin.text = spinValue
                    if (edtSpin.text.isEmpty()) edtSpinText.show()
                    spinProgress.progress = spinProgress.max / 4 * edtSpin.text.length
                }
            }
        }
    }

    private fun resetSpinAndProgress() {
        // The one-millisecond post runs the clear after the current lifecycle callbacks finish, so
        // text placed there in the meantime is wiped.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.apply {
                edtSpin.text = ""
                spinProgress.progress = 0
            }
        }, 1)
    }

    override fun onDestroyView() {
        // Drops the reference so the destroyed view hierarchy is not kept alive while the fragment
        // stays on the back stack.
        _binding = null
        super.onDestroyView()
    }

    private fun showLoading() {
        binding.apply {
            pgbSpinChange.apply {
                visibility = View.VISIBLE
            }
            keyboard.gone()
        }
    }

    private fun hideLoading() {
        binding.apply {
            pgbSpinChange.apply {
                // INVISIBLE rather than gone keeps the spinner's space in the layout.
                visibility = View.INVISIBLE
            }
            keyboard.show()
        }
    }
}
