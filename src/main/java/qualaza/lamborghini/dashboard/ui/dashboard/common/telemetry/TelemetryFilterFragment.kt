/*
 * Provides a filter screen where the user picks a start and end date and/or a track, then reopens
 * TelemetryListActivity with those values and finishes the current activity. The filter lives in
 * mutable fields that newInstance fills, onSaveInstanceState writes to the Bundle and onCreate
 * reads back under the same keys. Each change (a date pick, a track pick, reset, clearing the
 * track) updates a field and then calls populateFields, which redraws the inputs and recomputes
 * which buttons are enabled. Back navigation reopens an unfiltered list only after a reset;
 * otherwise it pops the back stack.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentTelemetryFilterBinding
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import qualaza.lamborghini.widgets.DatePickerFragment
import qualaza.lamborghini.widgets.common.LamboFragment
import java.util.Calendar
import java.util.Date
import timber.log.Timber

class TelemetryFilterFragment : LamboFragment() {

    companion object {
        const val TAG = "TelemetryFilterFragment"

        /**
         * Values are assigned to fields rather than to fragment arguments, so after the fragment
         * is recreated they come back only through the onSaveInstanceState and onCreate pair.
         */
        fun newInstance(
            carVin: String,
            startDate: Date?,
            id: Int?,
            telemetryAlsoAvailable: List<DrivingExperienceCarInfoItem> = emptyList(),
            endDate: Date?,
            trackId: String?,
        ): TelemetryFilterFragment {
            val fragment = TelemetryFilterFragment()
            fragment.carVin = carVin
            fragment.trackId = trackId
            fragment.startDate = startDate
            fragment.endDate = endDate
            fragment.id = id
            fragment.telemetryAlsoAvailable = telemetryAlsoAvailable
            return fragment
        }
    }

    private var carVin: String = ""
    private var binding: FragmentTelemetryFilterBinding? = null
    /**
     * Set to true by the reset button and never set back to false; it decides what the toolbar's
     * back arrow does.
     */
    private var hasResetFilterPressed: Boolean = false
    private var startDate: Date? = null
    private var endDate: Date? = null
    internal var trackId: String? = null
    private var id: Int? = null
    private var telemetryAlsoAvailable: List<DrivingExperienceCarInfoItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { state ->
            carVin = state.getString("carVin", carVin)
            // getInt and getLong return 0 for a missing key, so without containsKey a null id
            // would become 0 and a null date would become the epoch; onSaveInstanceState leaves
            // out null values so that they stay null here.
            if (state.containsKey("id")) id = state.getInt("id")
            if (state.containsKey("startDate")) startDate = Date(state.getLong("startDate"))
            if (state.containsKey("endDate")) endDate = Date(state.getLong("endDate"))
            trackId = state.getString("trackId")
            hasResetFilterPressed = state.getBoolean("hasResetFilterPressed")
            // Falls back to an empty list when the key is absent and getParcelableArrayList
            // returns null.
            telemetryAlsoAvailable = state.getParcelableArrayList("telemetryAlsoAvailable") ?: emptyList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("carVin", carVin)
        id?.let { outState.putInt("id", it) }
        startDate?.let { outState.putLong("startDate", it.time) }
        endDate?.let { outState.putLong("endDate", it.time) }
        outState.putString("trackId", trackId)
        outState.putBoolean("hasResetFilterPressed", hasResetFilterPressed)
        outState.putParcelableArrayList("telemetryAlsoAvailable", ArrayList(telemetryAlsoAvailable))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("telemetry", "telemetry_filter")
        binding = FragmentTelemetryFilterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.i("onViewCreated")
        populateFields()
        binding?.toolbar?.setNavigationOnClickListener {
            // After a reset, the list activity is started with the filter flag false and no dates
            // or track, and this activity is finished.
            if (hasResetFilterPressed) {
                startActivity(
                    TelemetryListActivity.newIntent(
                        requireActivity(),
                        carVin,
                        id,
                        ArrayList(telemetryAlsoAvailable),
                        false,
                    ),
                )
                requireActivity().finish()
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        binding?.telemetryFilterLayout?.setOnClickListener {
            // Swallow clicks on the background
        }
        binding?.startDateFillableView?.setOnClickListener {
            val fragment = DatePickerFragment.newInstance(true, false, 0)
            fragment.setCallBack { _, year, month, dayOfMonth ->
                val cal = Calendar.getInstance()
                // set replaces only year, month and day, so the Date keeps the current time of
                // day. If both dates are picked for the same day and the end is picked first, the
                // start is a few seconds later, so startDate.after(endDate) is true and
                // populateFields reports an error.
                cal.set(year, month, dayOfMonth)
                startDate = cal.time

                fragment.dismiss()
                populateFields()
            }
            // The end-date picker uses the same tag as this one.
            fragment.show(
                childFragmentManager,
                TelemetryFilterFragment::class.java.name + "_datePicker",
            )
        }

        binding?.endDateFillableView?.setOnClickListener {
            val fragment = DatePickerFragment.newInstance(
                true,
                false,
                0,
            )
            fragment.setCallBack { _, year, month, dayOfMonth ->
                val cal = Calendar.getInstance()
                cal.set(year, month, dayOfMonth)
                endDate = cal.time

                fragment.dismiss()
                populateFields()
            }
            fragment.show(
                childFragmentManager,
                TelemetryFilterFragment::class.java.name + "_datePicker",
            )
        }
        binding?.btnShowResult?.setOnClickListener {
            // && binds tighter than ||, so this needs both dates or a track. With only a start
            // date and no track it is false, and the click does nothing. Start-after-end order is
            // not checked here; that case relies on populateFields disabling the button.
            if (startDate != null && endDate != null || trackId != null) {
                startActivity(
                    TelemetryListActivity.newIntent(
                        requireActivity(),
                        carVin,
                        id,
                        ArrayList(telemetryAlsoAvailable),
                        true,
                        startDate?.time,
                        endDate?.time,
                        trackId,
                    ),
                )
                requireActivity().finish()
            }
        }
        // Clears every filter; populateFields then disables both buttons because neither condition
        // holds.
        binding?.btnResetFilter?.setOnClickListener {
            hasResetFilterPressed = true
            startDate = null
            endDate = null
            trackId = null
            populateFields()
        }
        binding?.trackFillableView?.setHint("search".translateKey())
        // Both the track field and the circuit label open the same search dialog, which is shown
        // on the activity's fragment manager, not childFragmentManager.
        for (view in listOf(binding?.trackFillableView, binding?.txtRacingCircuit)) {
            view?.setOnClickListener {
                TelemetrySearchTrackFragment.newInstance(
                    carVin,
                    onTrackClickListener = {
                        trackId = it.trackId
                        populateFields()
                    },
                ).show(
                    requireActivity().supportFragmentManager,
                    "TelemetrySearchTrackFragment",
                )
            }
        }
    }

    /**
     * Rebuilds the UI entirely from startDate, endDate and trackId, so it can be called after any
     * change; all binding access is null-safe.
     */
    internal fun populateFields() {
        binding?.endDateFillableView?.text =
            endDate?.let { DateUtils.formatTimeToFullMonthName(dateTime = it.time) } ?: ""
        binding?.startDateFillableView?.text =
            startDate?.let { DateUtils.formatTimeToFullMonthName(dateTime = it.time) } ?: ""
        if (trackId != null) {
            binding?.trackFillableView?.text = trackId ?: ""
            binding?.trackFillableView?.rightImage?.setImageResource(R.drawable.ic_close_black)
            binding?.trackFillableView?.rightImage?.visibility = View.VISIBLE
            // The clear listener is registered again on each call while a track is set.
            binding?.trackFillableView?.rightImage?.setOnClickListener {
                trackId = null
                populateFields()
            }
        } else {
            binding?.trackFillableView?.rightImage?.visibility = View.INVISIBLE
            binding?.trackFillableView?.text = ""
        }
        // The same condition as the show-results click handler, so an enabled button always passes
        // that check.
        binding?.btnShowResult?.isEnabled = startDate != null && endDate != null || trackId != null
        binding?.btnResetFilter?.isEnabled = startDate != null && endDate != null || trackId != null

        // Runs after the enabling above and overrides it. When start is after end, both buttons
        // are disabled even if a track is set, and the toast shows again on every populateFields
        // call until a date changes.
        startDate?.let {
            endDate?.let {
                if (startDate!!.after(endDate)) {
                    Toast.makeText(requireContext(), "error_date_filter".translateKey(), Toast.LENGTH_SHORT).show()
                    binding?.btnShowResult?.isEnabled = false
                    binding?.btnResetFilter?.isEnabled = false
                }
            }
        }
    }
}
