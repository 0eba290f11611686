/*
 * Shows board diaries as clustered markers on a Google map and opens a diary's detail screen when
 * its marker is tapped. onViewCreated styles the header and asks for the map. onMapReady then
 * builds the ClusterManager in setUpCluster, and only after that does it start observing the diary
 * list held in the activity's shared view model. Each list emission may frame the camera on every
 * datapoint and may clear all markers when a filter is selected. It then adds markers for diaries
 * not yet shown, and listOffset tracks every item given to the cluster manager. When the detail
 * screen returns RESULT_OK, the marker for the returned diary id is removed.
 */
package qualaza.lamborghini.features.board_diaries.bd_map

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.clustering.ClusterManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.model.network.board_diaries.Datapoint
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.databinding.FragmentBoardDiariesMapBinding
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesActivity
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListActivity
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class BoardDiariesMapFragment : Hilt_BoardDiariesMapFragment(), OnMapReadyCallback {
    private var _binding: FragmentBoardDiariesMapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onMapReady, as is clusterManager; using either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Scoped to the hosting activity, so the list screen and this map share the same vin, filter
     * state and diary data.
     */
    private val viewModel: BoardDiariesListViewModel by activityViewModels()

    private lateinit var clusterManager: ClusterManager<ItemClusterBD>
    /**
     * Holds the items added to the cluster manager. Its ids decide which diaries are new, and an
     * empty list means the camera has not been framed yet.
     */
    private val listOffset = mutableListOf<ItemClusterBD>()

    companion object {
        fun newInstance(): BoardDiariesMapFragment {
            return BoardDiariesMapFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("board_diaries", "board_diaries_map")
        _binding = FragmentBoardDiariesMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // header
        binding.header.btnMap.setTextColor(Color.WHITE)
        binding.header.btnMap.setBackgroundColor(Color.BLACK)
        binding.header.btnList.setTextColor(Color.BLACK)
        binding.header.btnList.setBackgroundColor(Color.WHITE)
        binding.header.btnList.setOnClickListener {
            (requireActivity() as? BoardDiariesListActivity)?.goToDiariesList()
        }
        binding.header.btnList.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.setMargins(
                ScreenUtils.dpToPx(24f, binding.root.context),
                ScreenUtils.dpToPx(0f, binding.root.context),
                ScreenUtils.dpToPx(10f, binding.root.context),
                ScreenUtils.dpToPx(24f, binding.root.context)
            )
        }
        binding.header.btnMap.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.setMargins(
                ScreenUtils.dpToPx(10f, binding.root.context),
                ScreenUtils.dpToPx(0f, binding.root.context),
                ScreenUtils.dpToPx(24f, binding.root.context),
                ScreenUtils.dpToPx(24f, binding.root.context)
            )
        }
        binding.header.tvSubtitle.label = if (viewModel.boardDiariesVin.isNotEmpty()) "driving_experience_board_diaries_subtitle_picked_ownership" else "driving_experience_board_diaries_subtitle_generic_ownership"
        binding.header.userGuideWidget.visibility = View.GONE

        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        // Opens the detail screen for a diary fetched by loadDiaryDetail, which runs on a marker
        // tap when no vin is picked. The view model's vin is used, or the diary's own vin when
        // that is empty.
        viewModel.diaryDetail.observe(this.viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { bd ->
                boardDiariesMapResult.launch(
                    BoardDiariesActivity.newIntent(
                        requireActivity(),
                        viewModel.boardDiariesVin.ifEmpty { bd.vin },
                        bd,
                        false
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep destroyed views after onDestroyView.
        _binding = null
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        with(googleMap.uiSettings) {
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
            isCompassEnabled = false
        }
        setUpCluster()
    }

    private fun setUpCluster() {
        clusterManager = ClusterManager(context, googleMap)
        // The cluster manager listens for camera idle so it can re-cluster after zooming, and for
        // marker clicks so taps reach its item click listener.
        googleMap.setOnCameraIdleListener(clusterManager)
        googleMap.setOnMarkerClickListener(clusterManager)

        clusterManager.renderer = MarkerClusterCustom(requireActivity(), requireContext(), googleMap, clusterManager)

        // With a picked vin, the tapped diary opens directly, so the ifEmpty fallback there never
        // applies. Without one, details are loaded first and opened by the diaryDetail observer.
        // Returning true consumes the click.
        clusterManager.setOnClusterItemClickListener {
            it?.let {
                if (viewModel.boardDiariesVin.isNotEmpty()) {
                    FirebaseUtils.sendAction("clicked_on_bd_map_annotation", false, "board_diaries")
                    boardDiariesMapResult.launch(
                        BoardDiariesActivity.newIntent(
                            requireActivity(),
                            viewModel.boardDiariesVin.ifEmpty { it.getBD().vin },
                            it.getBD(),
                            false
                        )
                    )
                } else {
                    viewModel.loadDiaryDetail(it.getBD().id, viewModel.boardDiariesVin.ifEmpty { it.getBD().vin })
                }
            }
            true
        }

        // Observation starts from onMapReady, so every emission can rely on clusterManager and
        // googleMap being set.
        viewModel.boardDiariesForVin.observe(viewLifecycleOwner) { boardDiaries ->
            if (listOffset.isEmpty()) {
                // Datapoints from all diaries are flattened so the first framing covers every
                // route, not just one diary.
                val steps = boardDiaries.mapNotNull { it.datapoints }.flatten()
                setZoomCamera(steps)
            }

            // A selected filter resets both the markers and listOffset, so the whole emitted list
            // is treated as new below.
            if (viewModel.isFilterSelected()) {
                clusterManager.clearItems()
                clusterManager.cluster()
                listOffset.clear()
            }

            // retrieve only items that are not already in list
            val filteredBd = boardDiaries.filter { it.id !in listOffset.map { it.getBD().id } && !it.datapoints.isNullOrEmpty() }
            // Skips diaries already shown by id, and diaries with no datapoints.
            addBdItems(filteredBd)
            clusterManager.cluster()
        }
    }

    private fun addBdItems(boardDiaries: List<BoardDiary>) {
        boardDiaries.forEachIndexed { position, bd ->
            if (bd.datapoints != null && bd.datapoints.isNotEmpty()) {
                // listOffset grows inside this loop, so the first branch is checked again for each
                // diary. Example: with listOffset empty, the first diary uses index 0 and
                // listOffset becomes size 1. A second diary with 3 datapoints then gets 1 < 3, so
                // index 0. Later, with 3 items shown, a diary with 5 datapoints gets index 2.
                val index = when {
                    listOffset.size < bd.datapoints.size && listOffset.size != 0 -> listOffset.size - 1
                    position == 0 || position >= bd.datapoints.size -> 0
                    else -> position - 1
                }
                // x is used as latitude and y as longitude.
                val lat = bd.datapoints[index].x
                val lon = bd.datapoints[index].y
                // A diary whose chosen point lacks coordinates gets no marker and is not recorded,
                // so it is tried again on the next emission.
                if (lat != null && lon != null) {
                    val item = ItemClusterBD(lat, lon, bd)
                    listOffset.add(item)
                    clusterManager.addItem(item)
                }
            }
        }
    }

    private fun setZoomCamera(steps: List<Datapoint>?) {
        // Points with null or exactly zero coordinates are excluded from the framing.
        val points = steps?.filterNot { it.x == null || it.y == null || it.x == 0.0 || it.y == 0.0 }?.map {
            LatLng(
                it.x!!,
                it.y!!
            )
        }
        val polyLine = PolylineOptions()
        points?.forEach { latLng -> polyLine.add(latLng) }
        val build = LatLngBounds.Builder()
        for (latLng in polyLine.points) {
            build.include(latLng)
        }

        // LatLngBounds.Builder.build throws when nothing was included, hence the emptiness check.
        // newLatLngBounds can also throw if the map has not been laid out yet, which is caught and
        // logged here.
        if (polyLine.points.isNotEmpty() && points?.isNotEmpty() == true) {
            try {
                // This moves the camera so that all points are visible.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build.build(), 0))
            } catch (e: Exception) {
                Timber.e(e.localizedMessage)
            }
        }
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started. Only the cluster manager item is removed, while listOffset
     * keeps it, so later emissions do not add that diary back.
     */
    private val boardDiariesMapResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val id = it.data?.getStringExtra("BoardDiariesID")
                clusterManager.removeItem(listOffset.firstOrNull { item -> item.getBD().id == id })
                clusterManager.cluster()
            }
        }
}
