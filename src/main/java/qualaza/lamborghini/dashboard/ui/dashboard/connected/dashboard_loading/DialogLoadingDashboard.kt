/*
 * Shows a full-screen loading dialog for one vehicle whose intro video is held back so it never
 * plays past the loading progress the view model reports. Each progress percentage becomes a video
 * position that caps playback. A coroutine ticker checks the player every 100 ms, pausing or
 * resuming it against that cap while a connection is known and otherwise offering a button out.
 * The network callback is registered in onCreateView and dropped in onDestroyView. Video
 * completion or dismissal cancels the ticker, and dismissal then calls the caller's callback.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading

import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.databinding.FragmentDashboardLoadingBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class DialogLoadingDashboard(

) : DialogFragment() {

    // Read from the arguments set in newInstance, so a dialog the system re-creates has it too.
    private val vin: String get() = requireArguments().getString(ARG_VIN)!!
    /**
     * Kept only in memory, not in the arguments, so when it is null dismiss skips the call.
     */
    private var onDismissCallBack: (() -> Unit)? = null

    private val viewModel by viewModels<DashboardLoadingViewModel>()

    companion object {
        // Use this to create the dialog, because vin is read in onCreateView from the arguments
        // set here.
        fun newInstance(
            vin: String,
            onDismiss: () -> Unit
        ): DialogLoadingDashboard {
            return DialogLoadingDashboard().apply {
                arguments = bundleOf(ARG_VIN to vin)
                this.onDismissCallBack = onDismiss
            }
        }
    }

    /**
     * Starts false and only the network callback changes it, so ticks before onAvailable take the
     * not-connected branch.
     */
    internal val isConnectionPresent = AtomicBoolean(false)

    internal var binding: FragmentDashboardLoadingBinding? = null

    /**
     * A channel that sends Unit every TICKER_TIME_RATE ms, with a first delay of the same length.
     * Once cancelled it delivers no more ticks.
     */
    internal var tickerTimer = ticker(TICKER_TIME_RATE, TICKER_TIME_RATE)

    /**
     * Holds a video position in milliseconds, not a percentage: the furthest point the reported
     * progress allows. It only ever grows.
     */
    internal var currentPercentage = 0

    internal var timePassed = 0

    private lateinit var connectivityManager: ConnectivityManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the theme is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDashboardLoadingBinding.inflate(
            inflater,
            container,
            false
        )

        binding?.root?.let {
            UIutils.setUpFoldableConfiguration(
                view = it,
                activity = this.requireActivity()
            )
        }

        viewModel.loadVehicle(vin = vin)

        // Back presses and outside taps cannot close the dialog, so it ends only through dismiss
        // or the activity finishing.
        dialog?.setCancelable(false)

        connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest = NetworkRequest.Builder().build()
        // The default request matches any network, so onAvailable fires as soon as one is
        // connected.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener {
            this.requireActivity().finish()
        }

        binding?.loadingVideoView?.setVideoURI(
            Uri.parse("android.resource://" + requireActivity().packageName + "/" + R.raw.loading_video)
        )

        // Both stops run here so no tick can restart the video after it ends. The one-second wait
        // keeps the last frame on screen before the dialog goes.
        binding?.loadingVideoView?.setOnCompletionListener {
            Timber.e("percent setOnCompletionListener")

            lifecycleScope.launch {
                tickerTimer.cancel()
                delay(1000)
                dismiss()
            }
        }

        // Playback starts only once the player is prepared, because the duration and position the
        // ticker reads are valid only after that.
        binding?.loadingVideoView?.setOnPreparedListener { mp: MediaPlayer ->

            val videoSpeed = 0.5f
            val myPlayBack = android.media.PlaybackParams()
            myPlayBack.speed = videoSpeed
            mp.playbackParams = myPlayBack
            // With looping off the completion listener fires, and that listener is what closes the
            // dialog.
            mp.isLooping = false

            binding?.loadingVideoView?.start()

            val carLoadingStatus = viewModel.carLoadingStatus

            carLoadingStatus.observe(viewLifecycleOwner) { integer: Int ->
                val duration = binding?.loadingVideoView?.duration ?: 1
                // Maps percent to a position in the video: 40 percent of a 20000 ms video gives
                // 8000. Values above 100 are clamped to the duration, and lower values than
                // already seen are ignored.
                var seekTo = (integer * duration.toDouble() / 100).toInt()
                Timber.d("percent $integer Service loading completion --> seekTo: $seekTo")

                if (seekTo > duration) seekTo = duration
                if (seekTo > currentPercentage) currentPercentage = seekTo
            }

            // Keeps the video from running ahead of the reported loading progress
            lifecycleScope.launch {
                // Example: the cap is 8000 and the player is at 8100 while playing, so the video
                // pauses. When progress reaches 60 percent the cap becomes 12000, and the next
                // tick restarts the video.
                for (event in tickerTimer) {

                    timePassed += TICKER_TIME_RATE.toInt()


                    // A failure from the player is logged and the loop goes on with the next tick.
                    try {
                        if (isConnectionPresent.get()) {
                            val currentVideoPercentage = mp.currentPosition
                            Timber.d(" $currentPercentage  current video percentage -> $currentVideoPercentage")
                            if (mp.isPlaying) {
                                if (currentVideoPercentage > currentPercentage)
                                    binding?.loadingVideoView?.pause()

                            } else {
                                if (currentPercentage > currentVideoPercentage) {
                                    timePassed = 0
                                    binding?.loadingVideoView?.start()
                                }
                            }
                        } else {
                            showGoToNotConnectedDashboard()
                        }
                    } catch (t: Exception) {
                        Timber.e(t.message)
                    }
                }
            }
        }


        val goToNotConnectedDashboard = viewModel.goToNotConnectedDashboard

        goToNotConnectedDashboard.observe(viewLifecycleOwner) {
            // Each event is handled once, so observing again after view re-creation does not show
            // the button a second time.
            it.getContentIfNotHandled()?.let { goToNotConnected ->
                if (goToNotConnected) {
                    showGoToNotConnectedDashboard()
                }
            }
        }

        val showRetry = viewModel.showRetry

        showRetry.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { shouldShowRetry ->
                if (shouldShowRetry) {
                    showRetry()
                }
            }
        }
    }

    /**
     * The button only closes the dialog, and dismiss then calls the caller's callback.
     */
    internal fun showGoToNotConnectedDashboard() {
        binding?.btnRetry?.visibility = View.VISIBLE
        binding?.btnRetry?.label = "go_to_dashboard"
        binding?.txtLoadingMessage?.label = "dashboard_loading_retry_failed"
        binding?.btnRetry?.setOnClickListener {
            dismiss()
        }
    }

    private fun showRetry() {
        binding?.btnRetry?.visibility = View.VISIBLE
        binding?.btnRetry?.label = "retry_button"
        binding?.txtLoadingMessage?.label = "dashboard_loading_failed"
        binding?.btnRetry?.setOnClickListener {
            // Hides the button again and shows the default message while the view model retries. A
            // later failure shows the button once more.
            viewModel.retryInit()
            binding?.btnRetry?.visibility = View.INVISIBLE
            binding?.txtLoadingMessage?.label = "notification_loading_default_message"
        }
    }

    /**
     * Stops the ticker before notifying the caller, so no tick runs after dismissal. The network
     * callback is dropped in onDestroyView.
     */
    override fun dismiss() {
        tickerTimer.cancel()
        onDismissCallBack?.invoke()
        super.dismiss()
    }

    override fun onDestroyView() {
        // Registered in onCreateView, so it is dropped here however the view goes: dismissal, the
        // toolbar finishing the activity, or re-creation.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // Cleared so the views are not held after they are destroyed. Any remaining binding?.
        // calls become no-ops.
        binding = null
        super.onDestroyView()
    }

    /**
     * Built when the fragment is constructed, so it already exists when onCreateView registers it
     * and onDestroyView unregisters the same instance.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isConnectionPresent.set(true)
        }

        override fun onUnavailable() {
            isConnectionPresent.set(false)
        }
    }
}

/**
 * Tick period in milliseconds. It is also the step added to timePassed on each tick.
 */
private const val TICKER_TIME_RATE = 100L
private const val ARG_VIN = "vin"
