/*
 * Lets the user reorder their owned cars by dragging rows up or down, then saves the new order
 * through the activity-scoped GarageViewModel. Each ownership emission from the view model resets
 * both a saved snapshot and a mutable working copy. Drags swap items in the working copy, and the
 * confirm button is enabled only while that copy differs from the snapshot. Confirming sends the
 * working copy to sortOwnerships, whose callback either navigates to the garage on success or
 * shows an error dialog on failure.
 */
package qualaza.lamborghini.ui.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentManageYourCarsBinding
import qualaza.lamborghini.ui.garage.adapter.ManageCarsAdapter
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections

@AndroidEntryPoint
class ManageYourCarsFragment : Hilt_ManageYourCarsFragment() {

    private var _binding: FragmentManageYourCarsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has cleared the binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the same instance is shared with other fragments hosted there.
     */
    private val viewModel: GarageViewModel by activityViewModels()

    /**
     * Order as last emitted by the view model; it is the baseline for deciding whether there is
     * anything to confirm.
     */
    private var originalOwnerships: List<OwnershipUI> = emptyList()
    /**
     * Working copy that drags reorder in place; it is what sortOwnerships receives on confirm.
     */
    private var currentOwnerships: MutableList<OwnershipUI> = mutableListOf()

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("garage", "manage_your_cars")
        _binding = FragmentManageYourCarsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

            title.label = ("reorder_cars_label")
            btnConfirm.setOnClickListener {

                // Disabling the button while the request runs keeps a second tap from sending
                // another sort; both outcomes re-enable it.
                progressBar.show()
                btnConfirm.isEnabled = false

                viewModel.sortOwnerships(currentOwnerships) { isSuccess ->
                    progressBar.hide()
                    btnConfirm.isEnabled = true
                    if (isSuccess) {
                        findNavController().navigate(
                            ManageYourCarsFragmentDirections.actionManageYourCarsFragmentToGarageFragment()
                        )
                    } else {
                        InfoDialog.Builder(
                            title = DialogTitleConfig("GENERIC_ERROR", 36.sp),
                        )
                            .setButton(DialogPositiveButtonConfig("ok_i_got_it"))
                            .onConfirm { dismiss -> dismiss() }
                            .show(childFragmentManager)
                    }
                }
            }

            val adapter = ManageCarsAdapter()

            viewModel.ownership.observe(viewLifecycleOwner) { ownerships ->

                originalOwnerships = ownerships

                // toMutableList makes a new list, so swaps made while dragging leave
                // originalOwnerships untouched.
                currentOwnerships = ownerships.toMutableList()

                // A fresh emission equals the saved order, so there is nothing yet to confirm.
                btnConfirm.isEnabled = false
                adapter.updateList(ownerships)
            }

            val manager = LinearLayoutManager(context)
            manager.orientation = RecyclerView.VERTICAL
            rvCars.layoutManager = manager
            rvCars.adapter = adapter
            val itemTouchHelper = getItemTouchHelper(adapter)
            itemTouchHelper.attachToRecyclerView(rvCars)
        }
    }

    private
    /**
     * Drag flags allow only UP and DOWN and swipe flags are 0, so rows can be reordered but never
     * swiped away.
     */
    fun getItemTouchHelper(
        adapter: ManageCarsAdapter,
    ) = ItemTouchHelper(

        object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0,
        ) {

            override
            fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {

                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition

                // Each step of a drag swaps the two positions, which keeps the working copy in the
                // order shown.
                Collections.swap(currentOwnerships, fromPosition, toPosition)
                adapter.notifyItemMoved(fromPosition, toPosition)

                // List equality compares the lists element by element, in order. With [A, B, C],
                // dragging A down one step gives [B, A, C] and enables the button; dragging it
                // back restores equality and disables it.
                binding.btnConfirm.isEnabled =
                    currentOwnerships != originalOwnerships

                return true
            }

            override
            fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }
    )

    override
    fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
