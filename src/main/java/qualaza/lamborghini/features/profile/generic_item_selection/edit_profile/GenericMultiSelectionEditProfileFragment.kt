/*
 * Lets the user pick several hobbies or sports from a wrapping list and saves the choice to their
 * profile. The activity-scoped view model supplies the category, the candidate items and the
 * current user. The adapter reports each change through the two listener callbacks, which refresh
 * the counter and enable Confirm only when the selection differs from the saved values. Confirm
 * writes the chosen values into a local copy of the user, locks the screen and asks the view model
 * to update. A result then closes the activity, while an error shows a dialog and unlocks the
 * screen.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.SimpleMultiSelectionEditProfileFragmentBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.AboutYouCategoryItemTitle
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class GenericMultiSelectionEditProfileFragment : LamboFragment(),
    GenericMultiSelectionEditProfileAdapter.AdapterListener {

    private var _binding: SimpleMultiSelectionEditProfileFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! would throw.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the category, the candidate list and the saved hobbies and sports
     * are shared with whatever screen prepared them.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()

    /**
     * Assigned on the first non-null user emission, and the Confirm handler reads it, so a user
     * must have arrived before Confirm is pressed.
     */
    private lateinit var userLocal: User

    private val genericMultiSelectionEditProfileAdapter = GenericMultiSelectionEditProfileAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SimpleMultiSelectionEditProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgBack.setOnClickListener {
            requireActivity().finish()
            // Leaving with back clears both saved lists, so no baseline is left behind in the
            // shared view model.
            viewModel.userHobbies = listOf()
            viewModel.userSports = listOf()
        }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            user?.let {
                // Keep the first local copy so pending edits survive later user updates
                userLocal = if (::userLocal.isInitialized) userLocal else user.copy()
                // Unlike userLocal, these lists are refreshed on every emission, and they are the
                // baseline that getCurrentSelectedItems compares the selection against.
                viewModel.userHobbies = user.hobbies
                viewModel.userSports = user.sports
            }
        }

        viewModel.userUpdateError.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { error ->
                openDialog(error)
                // Unlocking after the error lets the user change the selection and press Confirm
                // again.
                lockView(false)
            }
        }

        viewModel.userUpdateResult.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                // Selections are reset before the activity closes, so the next opening of this
                // screen does not start from stale picks.
                viewModel.resetMultiCurrentItemSelections()
                requireActivity().finish()
            }
        }

        binding.btnConfirm.label = translateKey("confirm")
        // Any other category leaves the background image unchanged.
        when (viewModel.multiItemSelectionTitle) {
            AboutYouCategoryItemTitle.HOBBIES -> binding.imgBackground.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.img_hobbies
                )
            )
            AboutYouCategoryItemTitle.SPORTS -> binding.imgBackground.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.img_sport
                )
            )
            else -> Unit
        }

        binding.txtSectionTitle.text = translateKey(viewModel.multiItemSelectionTitle?.title)

        with(binding.recyclerItems) {
            layoutManager =
                FlexboxLayoutManager(context).apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                }
            adapter = genericMultiSelectionEditProfileAdapter
        }

        // The counter is set up here the same way getCurrentSelectedItemsSize does it later. For
        // example, 3 selected items give "3 " followed by the translated "selected", and none
        // selected hides the counter.
        val isAnyItemSelected =
            viewModel.multiItemSelectionList.any { item -> item.selected }
        if (!isAnyItemSelected) {
            binding.txtSelectionNum.visibility = View.GONE
        } else {
            binding.txtSelectionNum.visibility = View.VISIBLE
            binding.txtSelectionNum.text = "${
                viewModel.multiItemSelectionList.filter { item -> item.selected }.size
            } ${translateKey("selected")}"
        }

        // toMutableList hands the adapter a new list, so the adapter can add or remove entries
        // without changing the view model's list. The items inside are still the same objects.
        genericMultiSelectionEditProfileAdapter.setCurrentSelectedItems(viewModel.multiItemSelectionList.toMutableList())

        binding.btnConfirm.setOnClickListener {
            when (viewModel.multiItemSelectionTitle) {
                // HOBBIES
                AboutYouCategoryItemTitle.HOBBIES -> {
                    FirebaseUtils.sendDynamicAction("hobby_update/confirm")
                    // Only the hobbies field of the copy is replaced, and every other field of
                    // userLocal is sent unchanged.
                    userLocal.hobbies =
                        getSelectedItemToStringList(genericMultiSelectionEditProfileAdapter.currentSelectedItems)
                    lockView(true)
                    viewModel.updateLocalUserPersonalInfo(userLocal)
                }
                // SPORTS
                AboutYouCategoryItemTitle.SPORTS -> {
                    FirebaseUtils.sendDynamicAction("sport_update/confirm")
                    // Only the sports field is replaced here, mirroring the hobbies branch.
                    userLocal.sports =
                        getSelectedItemToStringList(genericMultiSelectionEditProfileAdapter.currentSelectedItems)
                    lockView(true)
                    viewModel.updateLocalUserPersonalInfo(userLocal)
                }
                else -> Unit
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A null input gives an empty list. Order and duplicates are kept, and only each item's value
     * is used.
     */
    private fun getSelectedItemToStringList(items: List<GenericItem>?): List<String> =
        mutableListOf<String>().apply {
            items?.forEach { item ->
                add(item.value)
            }
        }

    /**
     * Passing true shows the progress bar and blocks back, Confirm and the list while an update is
     * pending. Passing false restores all of them.
     */
    private fun lockView(lock: Boolean) {
        if (lock) {
            binding.progressBar.visibility = View.VISIBLE
            binding.imgBack.isClickable = false
            binding.btnConfirm.isClickable = false
            binding.btnConfirm.isEnabled = false
            binding.recyclerItems.isEnabled = false
        } else {
            binding.progressBar.visibility = View.GONE
            binding.imgBack.isClickable = true
            binding.btnConfirm.isClickable = true
            binding.btnConfirm.isEnabled = true
            binding.recyclerItems.isEnabled = true
        }
    }

    /**
     * Tapping the toolbar does more than dismiss the dialog: it resets selections and closes the
     * activity, abandoning the edit.
     */
    private fun openDialog(desc: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick {
                viewModel.resetMultiCurrentItemSelections()
                requireActivity().finish()
            }
            .create().show()
    }

    override fun getCurrentSelectedItemsSize(value: Int?) {
        // Zero hides the counter. Any other value is shown with the translated "selected" suffix.
        if (value == 0) {
            binding.txtSelectionNum.visibility = View.GONE
        } else {
            binding.txtSelectionNum.visibility = View.VISIBLE
            binding.txtSelectionNum.text = "$value ${translateKey("selected")}"
        }
    }

    override fun getCurrentSelectedItems(currentSelectedItems: List<GenericItem>?) {

        // Confirm stays enabled only for a real change. For example, saved ["golf","tennis"]
        // against a selection of tennis and golf sorts to equal lists, so Confirm is disabled.
        // Adding "chess" makes the sizes differ, so Confirm is enabled. A null saved list also
        // enables it.
        binding.btnConfirm.isEnabled = when (viewModel.multiItemSelectionTitle) {
            AboutYouCategoryItemTitle.HOBBIES -> {
                !haveSameValues(
                    viewModel.userHobbies?.sorted(),
                    getSelectedItemToStringList(currentSelectedItems).sorted()
                )
            }
            AboutYouCategoryItemTitle.SPORTS -> {
                !haveSameValues(
                    viewModel.userSports?.sorted(),
                    getSelectedItemToStringList(currentSelectedItems).sorted()
                )
            }
            else -> false
        }
    }

    /**
     * Compares the lists element by element in order, returning false for a null first list or
     * differing sizes. Callers sort both lists first, so the order in which items were selected
     * does not matter.
     */
    private fun haveSameValues(list1: List<*>?, list2: List<*>): Boolean {
        if (list1 == null || list1.size != list2.size) return false
        for (i in list1.indices) {
            if (list1[i] != list2[i]) return false
        }
        return true
    }

}
