/*
 * Shows a full-screen dialog that lists the telemetry tracks for one vehicle and lets the user
 * pick one. Tracks are fetched through TelemetryViewModel using the VIN stored in the fragment
 * arguments. Each response arrives through the telemetryTracks observer and is kept in mListTracks
 * and in the adapter. Typing narrows that cached list locally, while the keyboard search action
 * asks the view model again with the typed name. Tapping a row passes the track to the listener
 * given to newInstance and closes the dialog.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.telemetry.TelemetryTrackEntity
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.adapter.TracksAdapter
import qualaza.lamborghini.databinding.FragmentTelemetryTracksBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.ArrayList

@AndroidEntryPoint
class TelemetrySearchTrackFragment : Hilt_TelemetrySearchTrackFragment() {

    private var binding: FragmentTelemetryTracksBinding? = null

    private var onTrackClickListener: ((TelemetryTrackEntity) -> Unit)? = null
    private lateinit var adapter: TracksAdapter
    private val viewModel: TelemetryViewModel by viewModels()
    /**
     * Read again on each access; with no arguments or no VIN entry it yields an empty string
     * rather than null.
     */
    private val carVin: String get() = arguments?.getString(ARG_VIN).orEmpty()
    private var nameToSearch = ""
    /**
     * Holds the last list the view model delivered; local filtering always starts from this copy,
     * not from the rows the adapter is showing.
     */
    private val mListTracks = ArrayList<TelemetryTrackEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that the dialog is built with the full-screen
        // theme.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTelemetryTracksBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.i("TelemetrySearchTrackFragment -> onViewCreated")

        val layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerViewTracks?.layoutManager = layoutManager

        binding?.toolbar?.setNavigationOnClickListener {
            dismiss()
        }

        // Starts empty and gets its rows through updateAdapterList once the view model answers. A
        // tap forwards the track to the listener, if one was set, and then dismisses the dialog.
        adapter = TracksAdapter(listOf()) { trackSelected ->
            onTrackClickListener?.invoke(trackSelected)
            dismiss()
        }
        binding?.recyclerViewTracks?.adapter = adapter

        viewModel.loading.observe(viewLifecycleOwner) { it ->
            it.getContentIfNotHandled()?.let { isLoading ->
                binding?.progressBar?.visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }
        }

        viewModel.telemetryTracks.observe(viewLifecycleOwner) { it ->
            it.getContentIfNotHandled()?.let { listTracks ->
                populateTelemetryTracks(listTracks = listTracks)
            }
        }

        // The first request uses the initial empty name.
        viewModel.getTelemetryTracks(vin = carVin, nameToSearch = nameToSearch)

        binding?.edtSearchTrack?.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                nameToSearch = binding?.edtSearchTrack?.text.toString()
                binding?.progressBar?.visibility = View.VISIBLE
                viewModel.getTelemetryTracks(vin = carVin, nameToSearch = nameToSearch)
                return@setOnEditorActionListener true
            }
            false
        }

        binding?.edtSearchTrack?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(searchStr: Editable?) {
                // Every edit re-filters the cached list without a new request, and the stored name
                // is also what the next search action sends.
                nameToSearch = searchStr.toString()
                filterTracksList()
            }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Keeps tracks whose trackId or description contains the search text, ignoring case, and
     * treats a null field as no match. For example, "mon" becomes "MON" and matches a trackId of
     * "Monza". An empty search matches every track, which brings back the full cached list.
     */
    private fun filterTracksList() {
        val filteredList = ArrayList<TelemetryTrackEntity>()
        val uppercaseSearch = nameToSearch.uppercase()
        mListTracks.forEach { trackItem ->
            val nameUp = trackItem.trackId?.uppercase()
            val descriptionUp = trackItem.description?.uppercase()

            val addName = nameUp?.contains(uppercaseSearch) ?: false
            val addDescription = descriptionUp?.contains(uppercaseSearch) ?: false

            if (addName || addDescription) filteredList.add(trackItem)
        }

        adapter.updateAdapterList(filteredList)
    }

    private fun populateTelemetryTracks(listTracks: List<TelemetryTrackEntity>){
        Timber.i("TelemetrySearchTrackFragment -> populateTelemetryTracks")
        // The cache is replaced rather than appended to, so it mirrors the latest response; the
        // adapter receives that response as delivered.
        mListTracks.clear()
        mListTracks.addAll(listTracks)
        adapter.updateAdapterList(listTracks)

        // Hides the spinner that the search action showed directly, in addition to the loading
        // observer.
        binding?.progressBar?.visibility = View.GONE
    }

    override fun onDestroy() {
        // Once this is null, the binding?. calls above do nothing.
        this.binding = null
        super.onDestroy()
    }

    companion object {
        const val TAG = "TelemetrySearchTrackFragment"
        /**
         * Key under which newInstance stores the VIN and from which carVin reads it.
         */
        private const val ARG_VIN = "vin"
        fun newInstance(vin: String, onTrackClickListener: ((TelemetryTrackEntity) -> Unit)) =
            TelemetrySearchTrackFragment().apply {
                // The VIN goes into the fragment arguments. The listener is a plain field, so a
                // fragment rebuilt by the system has no listener.
                arguments = bundleOf(ARG_VIN to vin)
                this.onTrackClickListener = onTrackClickListener
            }
    }
}
