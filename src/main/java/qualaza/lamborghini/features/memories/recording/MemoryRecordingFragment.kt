/*
 * Screen for recording a memory: it starts the recording service when the view is created and
 * binds the graph-scoped recording ViewModel's LiveData to the record button, elapsed-time text
 * and save button. Starting a recording runs through the location permission flow, then the
 * notification permission check, and only then calls startRecording. The toolbar and system back
 * both clear the selected car info item and go through onUserWantToExit, which either shows an
 * exit dialog or quits by stopping the service, cancelling the memory and navigating up. Saving
 * stops the recording and opens the save-details graph with the car VIN and memory id.
 */
package qualaza.lamborghini.features.memories.recording

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentMemoryRecordingBinding
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MemoryRecordingFragment : Hilt_MemoryRecordingFragment() {

    private var _binding: FragmentMemoryRecordingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to memory_recording_graph, so the recording state is shared with the other
     * destinations of that graph and lives as long as the graph stays on the back stack.
     */
    private val memoryRecordingViewModel: MemoryRecordingViewModel by navGraphViewModels(R.id.memory_recording_graph)
    private val drivingExperienceViewModel: DrivingExperienceViewModel by activityViewModels()
    private val args: MemoryRecordingFragmentArgs by navArgs()

    /**
     * Lazy because requireContext cannot be called at construction; the same Intent is used to
     * start and stop the service.
     */
    private val recordingServiceIntent by lazy {
        Intent(
            requireContext(),
            MemoryRecordingService::class.java
        )
    }

    /**
     * The callback ignores the grant result, so recording starts whether notifications were
     * allowed or refused.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            memoryRecordingViewModel.startRecording()
        }

    /**
     * Below API 33 there is no POST_NOTIFICATIONS runtime permission, so recording starts at once;
     * otherwise it starts if already granted, or after the request returns.
     */
    private fun checkNotifications() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            memoryRecordingViewModel.startRecording()
        } else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            memoryRecordingViewModel.startRecording()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("recording", "memory_recording")
        _binding = FragmentMemoryRecordingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            drivingExperienceViewModel.updateSelectedDrivingExperienceCarInfoItem(null)

            onUserWantToExit()
        }
        // Show the close icon when a car info item is selected
        // or the arguments ask for it, otherwise the back icon
        if (drivingExperienceViewModel.selectedCarInfoItem.value == null
            && !args.showCloseIcon
        ) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_back_on_white)
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.ic_close_black)
        }

        // The placeholder "*kilometers*" in the description is replaced with the lowercased
        // translation of kilometers_key for METRIC, or miles_key for any other length system.
        binding.txtRecordMemoryDesc.text = translateKey("memories_record_desc").replace(
            "*kilometers*",
            translateKey(
                if (memoryRecordingViewModel.lenthSystem == LengthSystem.METRIC) "kilometers_key"
                else "miles_key"
            ).lowercase()
        )

        memoryRecordingViewModel.isMemoryRecording.observe(viewLifecycleOwner) { isRecording ->
            binding.imvRec.setImageResource(
                if (isRecording) R.drawable.ic_memory_pause
                else R.drawable.ic_memory_rec
            )

            // Re-set on every emission so the listener sees the current isRecording: a tap pauses
            // while recording, and otherwise starts the location permission flow that ends in
            // onNewLocation.
            binding.imvRec.setOnClickListener {
                if (isRecording) {
                    memoryRecordingViewModel.pauseRecording()
                } else {
                    requestLocationPermissions()
                }
            }
        }

        // The value is destructured into three parts, so 1, 5 and 9 are shown as "01:05:09".
        memoryRecordingViewModel.memoryElapsedTime.observe(viewLifecycleOwner) { (hours, minutes, seconds) ->
            binding.txtElapsedTime.text =
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }

        memoryRecordingViewModel.isSaveRegistrationVisible.observe(viewLifecycleOwner) { isSaveVisible ->
            binding.btnSaveRegistration.run {
                if (isSaveVisible) show() else hide()
            }
        }

        memoryRecordingViewModel.canMemoryBeSaved.observe(viewLifecycleOwner) { canBeSaved ->
            if (canBeSaved) {
                // Enabled only when the memory can be saved and is not recording, but this runs
                // only when canMemoryBeSaved emits, not when isMemoryRecording changes.
                binding.btnSaveRegistration.isEnabled =
                    memoryRecordingViewModel.isMemoryRecording.value != true
            } else {
                binding.btnSaveRegistration.isEnabled = false
            }
        }

        // Runs each time the view is created; only quitRecording stops the service.
        requireActivity().startService(recordingServiceIntent)
        // The activity is the lifecycle owner, so the callback is removed by hand in onDestroyView
        // so that it stops catching back presses once this view is gone.
        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(),
            onBackCallCallback
        )

        binding.btnSaveRegistration.setOnClickListener {
            // The recording is stopped before navigating so the save flow gets a finished memory;
            // the service keeps running here.
            memoryRecordingViewModel.stopRecording()

            findNavController().navigate(
                MemoryRecordingFragmentDirections.actionMemoryRecordingFragmentToMemorySaveDetailsGraph(
                    carVin = memoryRecordingViewModel.carVin,
                    memoryId = memoryRecordingViewModel.memoryId,
                    needSave = true
                )
            )
        }
    }

    /**
     * Enabled from creation and does the same as the toolbar navigation click.
     */
    private val onBackCallCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            drivingExperienceViewModel.updateSelectedDrivingExperienceCarInfoItem(null)

            onUserWantToExit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onBackCallCallback.remove()
        _binding = null
    }

    /**
     * Every location update calls checkNotifications, which can call startRecording again.
     */
    override fun onNewLocation(location: Location) {
        checkNotifications()
    }

    /**
     * Uses the nullable context, so it works even when the fragment has no context attached.
     */
    override fun onLocationPermissionDenied() {
        Toast.makeText(
            context,
            translateKey("background_permission_title"),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Reapplies the save button visibility from the current LiveData value on each resume, even
     * without a new emission.
     */
    override fun onResume() {
        super.onResume()
        if (memoryRecordingViewModel.isSaveRegistrationVisible.value == true) {
            binding.btnSaveRegistration.show()
        } else {
            binding.btnSaveRegistration.hide()
        }
    }

    /**
     * Order: stop the service, cancel the memory in the ViewModel, then pop this screen.
     */
    private fun quitRecording() {
        requireActivity().stopService(recordingServiceIntent)

        memoryRecordingViewModel.cancelRecordingMemory()
        findNavController().navigateUp()
    }

    /**
     * With the dialog, the second button (memories_exit_cancel) discards the recording through
     * quitRecording. The first button (memories_exit_confirm) only navigates up and leaves the
     * service and the recording as they are.
     */
    private fun onUserWantToExit() {
        if (memoryRecordingViewModel.needExitDialog) {
            FullScreenDialog.Builder(context = requireContext())
                .setActivity(requireActivity())
                .setTitle("memories_exit_title")
                .setSubtitle(translateKey("memories_exit_desc"))
                .setSecondButton(
                    buttonText = translateKey("memories_exit_cancel"),
                    onClickListener = { alert, _ ->
                        alert.dismiss()

                        quitRecording()
                    })
                .setFirstButton(
                    buttonText = translateKey("memories_exit_confirm"),
                    onClickEvent = { alert, _ ->
                        alert.dismiss()

                        findNavController().navigateUp()
                    }).create().show()
        } else {
            quitRecording()
        }
    }
}
