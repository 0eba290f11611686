/*
 * Lets the user reorder home widgets and move them between an added section and an "other widgets"
 * section, then saves the result. The fragment builds one flat list: the widgets from
 * getWidgets(), then a header item of type ADD_WIDGET, then the widgets from getWidgets(false).
 * The adapter callback and the drag helper both edit that same list, so list indices match adapter
 * positions. On done, each real widget gets a position from its index, the list goes to the view
 * model, and the screen closes after a short delay.
 */
package qualaza.lamborghini.ui.homepage.addwidget

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.FragmentAddRemoveWidgetBinding
import qualaza.lamborghini.ui.homepage.HomepageViewModel
import qualaza.lamborghini.widgets.common.HomeWidgetType
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddWidgetFragment : Hilt_AddWidgetFragment() {
    private val homepageViewModel: HomepageViewModel by activityViewModels()
    private var _binding: FragmentAddRemoveWidgetBinding? = null
    private val binding get() = _binding!!

    private lateinit var widgetHomePageAdapter: AddWidgetItemAdapter
    private var favouriteWidgets: List<AddWidgetItem> = emptyList()
    private var otherWidgets: List<AddWidgetItem> = emptyList()
    /**
     * The single list shown by the adapter and edited by dragging and by the adapter callback; its
     * order is what gets saved.
     */
    val allWidget = mutableListOf<AddWidgetItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddRemoveWidgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.icClose.setOnClickListener {
            findNavController().popBackStack()
        }

        favouriteWidgets = homepageViewModel.getWidgets().toMutableList()
        otherWidgets = homepageViewModel.getWidgets(false).toMutableList()

        allWidget.addAll(favouriteWidgets)

        // Header row that splits the two sections; the drag helper finds it by the name
        // "other_widgets".
        allWidget.add(
            AddWidgetItem(
                HomeWidgetType.ADD_WIDGET,
                "other_widgets",
                false,
                false,
                HomeWidgetType.ADD_WIDGET.id
            )
        )

        allWidget.addAll(otherWidgets)

        binding.tvDone.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            allWidget.forEachIndexed { i, widgetItem ->
                // Since the ADD_WIDGET is not an actual widget, so its position is useless
                if (widgetItem.widgetType != HomeWidgetType.ADD_WIDGET) {
                    // Example: two favourites, then the header at index 2, then one other widget
                    // gives positions 2, 3 and 5, because the header keeps its index slot.
                    widgetItem.position = i + 2
                }
            }
            homepageViewModel.saveWidgetPreferences(allWidget)
            lifecycleScope.launch {
                // Keeps the progress bar visible for 500 ms before closing; the coroutine is bound
                // to the fragment's lifecycle scope.
                delay(500)
                findNavController().popBackStack()
            }
        }
        initRecyclerView(allWidget)
        itemTouchHelper.attachToRecyclerView(binding.rvActiveWidgets)
    }

    private fun initRecyclerView(homepageList: List<AddWidgetItem>) {

        widgetHomePageAdapter = AddWidgetItemAdapter(
            homepageList,
            { widget ->
                val otherWidgetHeaderIndex =
                    allWidget.indexOfFirst { it.widgetType == HomeWidgetType.ADD_WIDGET }
                allWidget.remove(widget)
                allWidget.add(
                    otherWidgetHeaderIndex, widget
                )
                // A full refresh is used because the remove and insert can shift many rows.
                widgetHomePageAdapter.notifyDataSetChanged()
            },
            itemTouchHelper
        )

        binding.rvActiveWidgets.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        binding.rvActiveWidgets.adapter = widgetHomePageAdapter
    }

    /**
     * Lazy, so initRecyclerView and onViewCreated get the same instance.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
        ) {
            // Both fields are set in onSelectedChanged when a drag starts, and reset when it ends.
            private var selectedItem: Int = -1
            private var otherWidgetPosition: Int = -1

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition
                viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                val toPosition = target.adapterPosition

                // Can't move other in 'other widgets' section
                if (selectedItem != -1 && (!allWidget[selectedItem].isAdded || allWidget[selectedItem].widgetType == HomeWidgetType.ADD_WIDGET ||
                    toPosition >= otherWidgetPosition)
                ) {
                    return false
                }

                val adapter = recyclerView.adapter as AddWidgetItemAdapter
                // onMove is called step by step as the row passes its neighbours, so each swap
                // moves the item by one position.
                Collections.swap(allWidget, fromPosition, toPosition)
                adapter.notifyItemMoved(fromPosition, toPosition)
                return true // True if moved, false otherwise
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // A null holder at drag end gives -1, which turns off the check in onMove.
                selectedItem = viewHolder?.adapterPosition ?: -1
                otherWidgetPosition =
                    allWidget.indexOfFirst { it.widgetName == "other_widgets" }

                if (selectedItem != -1 && viewHolder != null) {
                    val hapticFeedbackType =
                        HapticFeedbackConstants.VIRTUAL_KEY
                    val hapticFeedbackFlags = HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    viewHolder.itemView.performHapticFeedback(hapticFeedbackType, hapticFeedbackFlags)
                }
            }

            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                direction: Int
            ) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not held after it is destroyed.
        _binding = null
    }
}
