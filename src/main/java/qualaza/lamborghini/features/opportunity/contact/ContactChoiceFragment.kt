/*
 * Lets the user pick one of their contact details (email, mobile or, when present, landline) as a
 * single choice and hands the chosen text to the activity-scoped OpportunityViewModel.
 * onCreateView fills the rows from viewModel.user with every check mark hidden. onViewCreated
 * wires row clicks to didSelectChoice, which clears all rows through resetSelectedItem before
 * bolding and checking the tapped one. The tapped row's text waits in preferredContact and is
 * written to selectedContactMethod only when confirm is tapped, after which the screen goes back.
 */
package qualaza.lamborghini.features.opportunity.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentContactChoiceBinding
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import qualaza.lamborghini.widgets.LamboTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactChoiceFragment : Hilt_ContactChoiceFragment() {

    /**
     * Scoped to the host activity, so the value stored on confirm stays readable through that
     * activity's OpportunityViewModel after this screen closes.
     */
    private val viewModel: OpportunityViewModel by activityViewModels()

    private var binding: FragmentContactChoiceBinding? = null
    /**
     * Holds the displayed text of the last tapped row, e.g. "+33 612345678" for the mobile row,
     * and stays null until a row is tapped.
     */
    private var preferredContact: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("contact", "contact_choice")
        val binding = FragmentContactChoiceBinding.inflate(inflater, container, false)

        binding.emailContactChoice.imgChecked.hide()
        binding.phoneContactChoice.imgChecked.hide()
        binding.landlineContactChoice.imgChecked.hide()
        binding.landlineContactChoice.simpleTextItemLayout.gone()

        binding.emailContactChoice.txtItem.text = viewModel.user.email
        // A null prefix becomes empty, giving "+ 612345678".
        binding.phoneContactChoice.txtItem.text = "+${viewModel.user.mobileNationalPrefix.orEmpty()} ${viewModel.user.mobilePhone}"
        // The landline entry is only offered when the user has a landline number
        if (viewModel.user.landlinesPhone.isNullOrEmpty().not()) {
            binding.landlineContactChoice.txtItem.text =
                "+${viewModel.user.landlinesPhonePrefix.orEmpty()} ${viewModel.user.landlinesPhone}"
            binding.landlineContactChoice.simpleTextItemLayout.show()
        }

        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each row passes its own text and check views, so didSelectChoice can mark only that row.
        binding?.emailContactChoice?.simpleTextItemLayout?.setOnClickListener { didSelectChoice(binding?.emailContactChoice?.txtItem, binding?.emailContactChoice?.imgChecked) }
        binding?.phoneContactChoice?.simpleTextItemLayout?.setOnClickListener { didSelectChoice(binding?.phoneContactChoice?.txtItem, binding?.phoneContactChoice?.imgChecked) }
        binding?.landlineContactChoice?.simpleTextItemLayout?.setOnClickListener { didSelectChoice(binding?.landlineContactChoice?.txtItem, binding?.landlineContactChoice?.imgChecked) }

        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding?.btnConfirm?.setOnClickListener {
            // Stores the shown text as-is, not a ContactMethod; ContactMethod.getContactMethod can
            // map it, treating any text containing "@" as MAIL.
            viewModel.selectedContactMethod = preferredContact
            requireActivity().onBackPressed()
        }
    }

    /**
     * Returns all three rows to the unselected look, with regular font and hidden check mark,
     * including the landline row while it is gone.
     */
    private fun resetSelectedItem() {
        val textList = listOf(
            binding?.emailContactChoice?.txtItem,
            binding?.phoneContactChoice?.txtItem,
            binding?.landlineContactChoice?.txtItem
        )

        textList.forEach { view: LamboTextView? ->
            view?.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
        }

        val imgs = listOf(
            binding?.emailContactChoice?.imgChecked,
            binding?.phoneContactChoice?.imgChecked,
            binding?.landlineContactChoice?.imgChecked
        )

        imgs.forEach { view: ImageView? ->
            view?.hide()
        }
    }

    /**
     * Keeps a single selection by resetting every row first, then bolding and checking only the
     * tapped one; tapping the same row again leaves it selected.
     */
    private fun didSelectChoice(txtView: LamboTextView?, imgView: ImageView?) {
        resetSelectedItem()
        // Confirm becomes usable once any row has been chosen.
        binding?.btnConfirm?.isEnabled = true

        preferredContact = txtView?.text?.toString()
        txtView?.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)
        imgView?.show()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
