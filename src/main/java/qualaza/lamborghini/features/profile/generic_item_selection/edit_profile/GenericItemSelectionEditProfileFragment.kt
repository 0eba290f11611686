/*
 * Lets the user pick one item from the view model's generic item list and saves it as either the
 * profession or the occupation industry of a copy of the user. All state is shared through the
 * activity-scoped view model: it supplies the title, the list, the current item and the user, and
 * it reports the save result or error back through observed events. Confirm locks the screen and
 * hands the edited user to the view model. Either event observer then unlocks it. Success, the
 * back button and the error dialog's toolbar all reset the selections and finish the activity.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.SimpleSelectionEditProfileFragmentBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.AboutYouCategoryItemTitle
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class GenericItemSelectionEditProfileFragment : LamboFragment() {

    private var _binding: SimpleSelectionEditProfileFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Set by the user observer. Confirm reads it, so tapping confirm before any non-null user has
     * arrived would throw on an uninitialized lateinit.
     */
    private lateinit var userLocal: User
    private val viewModel: YourExperienceViewModel by activityViewModels()
    /**
     * A null click is replaced with a placeholder item so that onGenericItemClick always receives
     * a non-null item.
     */
    private val genericItemEditProfileAdapter = GenericItemEditProfileAdapter(
        arrayListOf(),
        onGenericItemClick = { onGenericItemClick(it ?: GenericItem("", "", false)) }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = SimpleSelectionEditProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgBack.setOnClickListener {
            viewModel.resetCurrentItemSelections()
            requireActivity().finish()
        }

        binding.txtSectionTitle.text = translateKey(viewModel.genericItemSelectionTitle?.title)
        binding.txtSelectionNum.text = translateKey("select_one")

        viewModel.user.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Only the first emitted user is copied; later emissions keep the local edits
            userLocal = if (::userLocal.isInitialized) userLocal else it.copy()
        }

        viewModel.userUpdateError.observe(
            viewLifecycleOwner,
        ) { event ->
            if (event.getContentIfNotHandled() == null) return@observe
            openDialog(event.peekContent())
            lockView(false)
        }

        viewModel.userUpdateResult.observe(viewLifecycleOwner) { isFinished ->
            if (isFinished.getContentIfNotHandled() == null) return@observe
            lockView(false)
            // Selections are cleared before finishing so that the shared view model does not carry
            // this pick into a later screen.
            viewModel.resetCurrentItemSelections()
            requireActivity().finish()
        }

        // Only OCCUPATION and INDUSTRY get a background image; any other title keeps the layout
        // default.
        when (viewModel.genericItemSelectionTitle) {
            AboutYouCategoryItemTitle.OCCUPATION -> binding.imgBackground.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.img_occupation)
            )
            AboutYouCategoryItemTitle.INDUSTRY -> binding.imgBackground.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.img_industry)
            )
            else -> {}
        }

        binding.recyclerItems.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerItems.adapter = genericItemEditProfileAdapter
        // sortedBy on a nullable value puts null values first. For example, values [null, "b",
        // "a"] are shown as null, "a", "b".
        genericItemEditProfileAdapter.updateAdapter(
            viewModel.genericItemSelectionList.toMutableList().sortedBy { it?.value }
        )
        // Preselects the item already stored in the view model so that the current choice shows as
        // selected.
        genericItemEditProfileAdapter.currentSelectedItem = viewModel.genericItem

        binding.btnConfirm.label = translateKey("confirm")
        binding.btnConfirm.setOnClickListener {
            when (viewModel.genericItemSelectionTitle) {
                AboutYouCategoryItemTitle.OCCUPATION -> {
                    FirebaseUtils.sendDynamicAction("occupation_update/confirm")
                    // Occupation stores the item's value, while industry below stores its code.
                    userLocal.profession = genericItemEditProfileAdapter.currentSelectedItem?.value
                }
                AboutYouCategoryItemTitle.INDUSTRY -> {
                    FirebaseUtils.sendDynamicAction("industry_update/confirm")
                    userLocal.occupationIndustry =
                        genericItemEditProfileAdapter.currentSelectedItem?.code
                }
                else -> {}
            }
            // Locked before the update so that neither back nor confirm can be tapped until a
            // result or error event unlocks the screen.
            lockView(true)
            viewModel.updateLocalUserPersonalInfo(userLocal)
        }
    }

    private fun onGenericItemClick(genericItem: GenericItem) {
        genericItemEditProfileAdapter.currentSelectedItem = genericItem
        // Confirm is enabled only when the picked value differs from the stored one. Picking the
        // item that was already stored disables it again.
        binding.btnConfirm.isEnabled =
            viewModel.genericItem.value != genericItemEditProfileAdapter.currentSelectedItem?.value
    }

    private fun openDialog(desc: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick {
                // Closing the error dialog behaves like the back button: it discards selections
                // and finishes.
                viewModel.resetCurrentItemSelections()
                requireActivity().finish()
            }
            .create()
            .show()
    }

    private fun lockView(isLocked: Boolean) {
        if (isLocked) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btnConfirm.isClickable = false
            binding.imgBack.isClickable = false
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btnConfirm.isClickable = true
            binding.imgBack.isClickable = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
        // live on.
        _binding = null
    }
}
