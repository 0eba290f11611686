/*
 * Lets the user build a battery-charge routine: a time from a 24-hour picker, weekdays or every
 * day from eight chips and a grid list, and a climate switch, then Confirm. All selection state
 * lives in the activity-scoped GreenServicesViewModel. The fragment forwards clicks to it and
 * repaints the chips from its allTags and selectedTags LiveData. Confirm creates a routine, clears
 * the previous status and sends firstRoutine. The operationSetTimerBattery observer then shows an
 * error dialog or navigates back. The Confirm button's enabled state is re-read from the view
 * model after each tag change and each time pick.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.routines

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentSelectRoutineBinding
import qualaza.lamborghini.databinding.ItemSelectDaysBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.util.Calendar

class SelectRoutineFragment : LamboFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. It is null outside that
     * span.
     */
    private var _binding: FragmentSelectRoutineBinding? = null
    private lateinit var adapter: SelectDaysAdapter
    /**
     * Scoped to the activity, so the selected tags, time flag and routines are shared with other
     * fragments in the same activity and outlive this screen.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    private val args: SelectRoutineFragmentArgs by navArgs()
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so it must
     * only be used while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Local copy of the last allTags value; it is replaced wholesale on each emission.
     */
    private val days = mutableListOf<String>()
    /**
     * Local copy of the last selectedTags value. checkLayoutButton reads it to decide whether a
     * single chip is shown as selected.
     */
    private val selectDays = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectRoutineBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Two spans in horizontal orientation gives two rows that fill column by column and scroll
        // sideways.
        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
        binding.rvDays.layoutManager = layoutManager
        // The first callback forwards a single tag to tagClicked. The second calls tagAllClicked,
        // matching what the separate daily chip does.
        adapter = SelectDaysAdapter(requireContext(), onItemClicked = {
            greenServicesViewModel.tagClicked(it)
        }, {
            greenServicesViewModel.tagAllClicked()
        })

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.btnConfirm.setOnClickListener {
            // Passes the hour field's text as shown. That is either a picked "HH:mm" value or
            // whatever placeholder setView or resetView wrote.
            greenServicesViewModel.createRoutine(binding.hour.text.toString(), binding.switchClima.isChecked)
            // The old status is cleared before the new request, so the observer below reacts to
            // this request's result.
            greenServicesViewModel.resetStatusTimerBattery()
            greenServicesViewModel.setRoutineBattery(listOf(greenServicesViewModel.firstRoutine.value), true)
        }

        // Sets the initial enabled state; the selectedTags observer and the time picker callback
        // refresh it later.
        binding.btnConfirm.isEnabled = greenServicesViewModel.enabledButtonRoutineBattery
        greenServicesViewModel.allTags.observe(viewLifecycleOwner) {dates ->
            days.clear()
            days.addAll(dates)
            // Repaints all eight chips from the full tag list whenever allTags changes.
            checkLayoutButtonFromObserver(listOf(
                binding.monday,
                binding.tuesday,
                binding.wednesday,
                binding.thursday,
                binding.friday,
                binding.saturday,
                binding.sunday,
                binding.allDays
            ), dates)
        }

        greenServicesViewModel.selectedTags.observe(viewLifecycleOwner){ daySelect ->
            selectDays.clear()
            selectDays.addAll(daySelect)
            // A change in the selected days can change whether a routine may be confirmed, so the
            // button state is re-read here.
            binding.btnConfirm.isEnabled = greenServicesViewModel.enabledButtonRoutineBattery
            checkLayoutButtonFromObserver(listOf(
                binding.monday,
                binding.tuesday,
                binding.wednesday,
                binding.thursday,
                binding.friday,
                binding.saturday,
                binding.sunday,
                binding.allDays
            ), daySelect)
        }

        greenServicesViewModel.operationSetTimerBattery.observe(viewLifecycleOwner) {
            when(it){
                is GreenServicesViewModel.StatusEvent.Failed -> {
                    // The status is reset before the dialog is built, so the handled result is
                    // consumed rather than left pending in the LiveData.
                    greenServicesViewModel.resetStatusTimerBattery()
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("Routine Battery")
                        .setToolbar()
                        .setSubtitle(translateKey("GENERIC_ERROR"))
                        .setToolbarOnClickDismiss{ dialog, _ -> dialog.dismiss() }
                        .setBackIcon()
                        .setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }

                is GreenServicesViewModel.StatusEvent.Success -> {
                    greenServicesViewModel.resetStatusTimerBattery()
                    // On success the screen closes and returns to the previous destination in the
                    // back stack.
                    findNavController().popBackStack()
                }
                else -> {}
            }
        }

        binding.rvDays.adapter = adapter

        // Only attaches the click listener; the picker itself opens when the hour field is tapped.
        showTimePickerDialog()

        // With a Routines argument the form is filled from it. Without one, the hour gets its
        // prompt text and the view model's tags are cleared.
        args.Routines?.let { setView(it) } ?: run { resetView() }
        setupViewDays()
        setClickDays()
    }

    private fun setupViewDays(){
        binding.monday.tvTag.label = "mon"
        binding.tuesday.tvTag.label = "tue"
        binding.wednesday.tvTag.label = "wed"
        binding.thursday.tvTag.label = "thu"
        binding.friday.tvTag.label = "fri"
        binding.saturday.tvTag.label = "sat"
        binding.sunday.tvTag.label = "sun"
        binding.allDays.tvTag.label = "daily"
        // INVISIBLE, not GONE, hides the daily chip's icon but keeps its space, so the chip stays
        // the same size as the others.
        binding.allDays.ivTag.visibility = View.INVISIBLE
    }

    private fun setClickDays(){
        binding.monday.root.setOnClickListener {
            // Each chip sends its translated key to the view model and then repaints only itself
            // from selectDays. The selectedTags observer repaints every chip whenever that list
            // changes.
            greenServicesViewModel.tagClicked(translateKey("mon"))
            checkLayoutButton(binding.monday, translateKey("mon"))
        }

        binding.tuesday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("tue"))
            checkLayoutButton(binding.tuesday, translateKey("tue"))
        }

        binding.wednesday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("wed"))
            checkLayoutButton(binding.wednesday, translateKey("wed"))
        }

        binding.thursday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("thu"))
            checkLayoutButton(binding.thursday, translateKey("thu"))
        }

        binding.friday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("fri"))
            checkLayoutButton(binding.friday, translateKey("fri"))
        }

        binding.saturday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("sat"))
            checkLayoutButton(binding.saturday, translateKey("sat"))
        }

        binding.sunday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("sun"))
            checkLayoutButton(binding.sunday, translateKey("sun"))
        }

        binding.allDays.root.setOnClickListener {
            // The daily chip toggles all days through tagAllClicked, not a single tag.
            greenServicesViewModel.tagAllClicked()
            checkLayoutButton(binding.allDays, translateKey("daily"))
        }
    }

    /**
     * Selected chips get a check icon, white text and black fill. Unselected chips get a plus
     * icon, black text and the bordered background.
     */
    private fun checkLayoutButton(item : ItemSelectDaysBinding, day : String){
        if (selectDays.contains(day)){
            item.ivTag.setImageResource(R.drawable.ic_check_on_black)
            item.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
            item.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black))
        }else{
            item.ivTag.setImageResource(R.drawable.ic_plus_black)
            item.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black))
            item.root.setBackgroundResource(R.drawable.background_days_border)
        }
    }

    /**
     * Same styling as checkLayoutButton, applied to every chip. Here selection is tested by
     * looking up each chip's shown text in the given list.
     */
    private fun checkLayoutButtonFromObserver(items : List<ItemSelectDaysBinding>, days : List<String>) {
        items.forEach { item ->
            if (days.contains(item.tvTag.text)){
                item.ivTag.setImageResource(R.drawable.ic_check_on_black)
                item.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
                item.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black))
            }else{
                item.ivTag.setImageResource(R.drawable.ic_plus_black)
                item.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black))
                item.root.setBackgroundResource(R.drawable.background_days_border)
            }
        }
    }

    private fun setView(routines: GreenServicesViewModel.Routines) {
        // Writes a fixed placeholder into the hour field and restores only the climate switch.
        // Unlike resetView it leaves the view model's tags as they are.
        binding.hour.setText("N/A")
        binding.switchClima.isChecked = routines.clima
    }

    /**
     * Shows the translated time prompt in the hour field and clears all selected tags in the view
     * model.
     */
    fun resetView(){
        binding.hour.setText(translateKey("time_select_data"))
        greenServicesViewModel.clearTags()
    }

    private fun showTimePickerDialog() {
        binding.hour.setOnClickListener {
            // Obtenir l'heure actuelle
            val c = Calendar.getInstance()
            val hour = c.get(Calendar.HOUR_OF_DAY)
            val minute = c.get(Calendar.MINUTE)

            // Mettre à jour l'heure sélectionnée
            val timePickerDialog = TimePickerDialog(requireContext(),
                R.style.CustomDatePicker, { _, selectedHour, selectedMinute ->
                    val formattedHour = String.format("%02d:%02d", selectedHour, selectedMinute)
                    binding.hour.setText(formattedHour)
                    // Marks that a time was picked, then re-reads whether Confirm may be enabled.
                    greenServicesViewModel.selectTimeRoutineBattery = true
                    binding.btnConfirm.isEnabled = greenServicesViewModel.enabledButtonRoutineBattery

                }, hour, minute, true)
            timePickerDialog.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid holding the
        // old view hierarchy.
        _binding = null
    }
}
