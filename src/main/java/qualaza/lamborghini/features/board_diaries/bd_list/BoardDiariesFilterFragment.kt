/*
 * Shows a filter screen for board diaries where the user picks a start date, an end date and tags.
 * All of these live on an activity-scoped view model that is shared with the list screen. Date
 * picks and tag changes write into that view model and then redraw through populateFields. That
 * method enables the two buttons only when both dates are set or at least one tag is selected, and
 * disables them when the start falls after the end. Show and reset both reload the list, using the
 * VIN-based reload whenever the view model holds a VIN.
 */
package qualaza.lamborghini.features.board_diaries.bd_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.BoardDiariesFilterFragmentBinding
import qualaza.lamborghini.features.board_diaries.widget.BDTagView
import qualaza.lamborghini.widgets.DatePickerFragment
import qualaza.lamborghini.widgets.common.LamboFragment
import java.util.Calendar

class BoardDiariesFilterFragment : LamboFragment() {

    private var binding: BoardDiariesFilterFragmentBinding? = null
    /**
     * Scoped to the activity, so the list screen reads the same filter values and they survive
     * popping this fragment.
     */
    private val viewModel: BoardDiariesListViewModel by activityViewModels()
    /**
     * One picker serves both date fields. Each click replaces its callback before showing it, so
     * the result goes to the field tapped last.
     */
    private val datePicker = DatePickerFragment.newInstance(true, false, 0)
    /**
     * calendar.set(year, month, day) keeps the time of day taken at creation, so a start and end
     * on the same day hold equal times and are not treated as inverted.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Filled in onViewCreated. deselectTags reads it and would throw if it ran before then.
     */
    private lateinit var referencedIds: IntArray

    companion object {
        fun newInstance() = BoardDiariesFilterFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenView("board_diaries", "filter_bd")
        return BoardDiariesFilterFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any click so the fields show dates kept on the shared view model from
        // earlier visits.
        populateFields()
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        binding?.bdFilterLayout?.setOnClickListener {
            // Swallows clicks on the layout background
        }

        binding?.startDateFillableView?.setOnClickListener {
            datePicker.setCallBack { _, year, month, day ->
                calendar.set(year, month, day)
                viewModel.startDate = calendar.time
                datePicker.dismiss()
                populateFields()
            }
            datePicker.show(
                childFragmentManager, BoardDiariesFilterFragment::class.java.name + "_datePicker"
            )
        }
        binding?.endDateFillableView?.setOnClickListener {
            datePicker.setCallBack { _, year, month, day ->
                calendar.set(year, month, day)
                viewModel.endDate = calendar.time
                datePicker.dismiss()
                populateFields()
            }
            datePicker.show(
                childFragmentManager, BoardDiariesFilterFragment::class.java.name + "_datePicker"
            )
        }

        binding?.btnShowResult?.setOnClickListener {
            FirebaseUtils.sendAction(
                "show_filtered_board_diaries",
                screenName = "board_diaries"
            )
            // Closes the screen only when a filter is active. The reload below runs either way.
            if (viewModel.startDate != null && viewModel.endDate != null ||
                (viewModel.selectedTags.value != null && viewModel.selectedTags.value!!.isNotEmpty())
            ) {
                requireActivity().onBackPressed()
            }

            // An empty VIN selects the general reload; otherwise the list is limited to that VIN.
            if (viewModel.boardDiariesVin.isEmpty()) {
                viewModel.reloadBoardDiaries()
            } else {
                viewModel.reloadBoardDiariesBasedOnVin()
            }
        }

        binding?.btnResetFilter?.setOnClickListener {
            FirebaseUtils.sendAction(
                "reset_board_diaries_filters",
                screenName = "board_diaries"
            )
            viewModel.resetFilters()
            // resetFilters clears the view model, but each tag view holds its own selected look,
            // so the views are cleared here by hand.
            deselectTags()
            populateFields()
            if (viewModel.boardDiariesVin.isEmpty()) {
                viewModel.reloadBoardDiaries()
            } else {
                viewModel.reloadBoardDiariesBasedOnVin()
            }
        }

        // Builds one tag view per tag at runtime and pre-marks the ones already selected. With 3
        // tags, referencedIds has size 3 and index runs 0 to 2.
        val allTags = viewModel.getAllTags()
        referencedIds = IntArray(allTags.size)
        var index = 0
        allTags.forEach {
            val view = BDTagView(requireContext())
            if (viewModel.selectedTags.value != null && viewModel.selectedTags.value!!.contains(
                    it
                )
            ) {
                view.selectedTag = true
                view.setTagSelected()
            }
            // A generated id is needed so the flow helper and deselectTags can find the view.
            view.id = View.generateViewId()
            view.setTagText(it)
            // tagSelected updates selectedTags, and the observer below then redraws the buttons.
            view.setOnTagClickListener { tagName -> viewModel.tagSelected(tagName) }
            binding?.bdFilterLayout?.addView(view)
            referencedIds.set(index, view.id)
            index++
        }
        // The flow helper arranges only the views whose ids are listed here.
        binding?.flow?.referencedIds = referencedIds

        // Tied to viewLifecycleOwner so the redraw stops when the view is destroyed.
        viewModel.selectedTags.observe(viewLifecycleOwner) {
            populateFields()
        }
    }

    private fun populateFields() {
        // Each field shows an empty text when its date is null.
        viewModel.endDate.let {
            if (viewModel.endDate != null) {
                binding?.endDateFillableView?.text = DateUtils.formatTimeToFullMonthName(viewModel.endDate!!.time)
            } else {
                binding?.endDateFillableView?.text = ""
            }
        }
        viewModel.startDate.let {
            if (viewModel.startDate != null) {
                binding?.startDateFillableView?.text = DateUtils.formatTimeToFullMonthName(viewModel.startDate!!.time)
            } else {
                binding?.startDateFillableView?.text = ""
            }
        }
        // Needs both dates or a non-empty tag set. For example, a start date with no end date and
        // no tags leaves the button disabled.
        binding?.btnResetFilter?.isEnabled =
            (viewModel.startDate != null && viewModel.endDate != null) ||
                    (viewModel.selectedTags.value != null && viewModel.selectedTags.value!!.isNotEmpty())
        if (binding?.btnResetFilter?.isEnabled == false) {
            binding?.btnResetFilter?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.operation_button_disabled
                )
            )
            binding?.btnResetFilter?.setStrokeColorResource(R.color.operation_button_disabled)
            binding?.btnResetFilter?.setStrokeWidthResource(R.dimen.space_1)
        } else {
            binding?.btnResetFilter?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.black
                )
            )
            binding?.btnResetFilter?.setStrokeColorResource(R.color.black)
            binding?.btnResetFilter?.setStrokeWidthResource(R.dimen.space_1)
        }
        binding?.btnShowResult?.isEnabled =
            (viewModel.startDate != null && viewModel.endDate != null) ||
                    (viewModel.selectedTags.value != null && viewModel.selectedTags.value!!.isNotEmpty())
        // Runs last so it overrides the enablement above. With start on the 10th and end on the
        // 5th, both buttons are disabled and the toast appears on every redraw, including tag
        // changes, until the dates are fixed.
        if (viewModel.startDate != null && viewModel.endDate != null) {
            if (viewModel.startDate!!.after(viewModel.endDate!!)) {
                Toast.makeText(requireContext(), translateKey("error_date_filter"), Toast.LENGTH_SHORT).show()
                binding?.btnShowResult?.isEnabled = false
                binding?.btnResetFilter?.isEnabled = false
                binding?.btnResetFilter?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding?.btnResetFilter?.setStrokeColorResource(R.color.operation_button_disabled)
                binding?.btnResetFilter?.setStrokeWidthResource(R.dimen.space_1)
            }
        }
    }

    /**
     * Looks up each tag view by its stored id under the root view and clears both its look and its
     * flag.
     */
    private fun deselectTags() {
        referencedIds.forEach {
            binding!!.root.findViewById<BDTagView>(it).setTagUnselected()
            binding!!.root.findViewById<BDTagView>(it).selectedTag = false
        }
    }

    /**
     * The binding is released only here, not in onDestroyView.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

}
