/*
 * Shows a splash screen that blocks rooted devices, plays a bundled video while data downloads,
 * and then routes the user onward. onCreate starts the force-update check and the download. After
 * that, the download observer, a 3000 ms delay after download or a 5000 ms fallback can each call
 * endSplash. endSplash acts only once, and if fragment state is already saved it defers to
 * onPostResume. It then shows an update popup or a changelog fragment, or goes straight to
 * closeUpdatePopup, which picks the next activity and forwards the launch extras.
 */
package qualaza.lamborghini.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.VideoView

import androidx.activity.viewModels

import com.stericson.RootShell.RootShell

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.RootUtil
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.isDebugModeOn
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ActivitySplashBinding
import qualaza.lamborghini.features.changelogs.tutorial.ChangelogsSectionFragment
import qualaza.lamborghini.native_widget.util.sendBroadcastUpdateToAllWidget
import qualaza.lamborghini.native_widget.vsr.NativeWidgetQuickType
import qualaza.lamborghini.ui.MainActivity
import qualaza.lamborghini.ui.homepage.HomeActivity
import qualaza.lamborghini.ui.registration.activity.RegistrationActivity
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity(), ForceUpdateNavigation {
    private var splashEnded = false
    private var pendingEndSplash = false
    private val splashHandler = Handler(Looper.getMainLooper())
    private val splashViewModel: SplashViewModel by viewModels()
    private val sharedUpdateViewModel: SharedUpdateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendBroadcastUpdateToAllWidget(context = this, onlyCars = false)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        // If either root check reports root, a non-cancelable dialog is shown and its only button
        // finishes the activity; the return means the download and video are never started.
        if (RootShell.isRootAvailable() || RootUtil.isDeviceRooted()) {
            FullScreenDialog.Builder(context = this)
                .setActivity(activity = this)
                .setTitle(title = "warning")
                .setSubtitle(translateKey(key = "warning_message"))
                .setFirstButton(translateKey(key = "alert_ok_button")) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }.setCancelable(false)
                .create()
                .show()
            return
        }

        // With no user, video playback, the force-update check and the download are all skipped,
        // and endSplash runs at once.
        if (splashViewModel.userNotFound) {
            endSplash()
            return
        }

        val videoView = findViewById<VideoView>(R.id.splashVideoView)
        val videoPath = "android.resource://" + packageName + "/" + R.raw.splash_video
        val uri = Uri.parse(videoPath)
        videoView.setVideoURI(uri)
        // The static splash layout is hidden only after the video is prepared and started, so it
        // stays on screen while the video loads.
        videoView.setOnPreparedListener {
            videoView.start()
            val splashLayout = findViewById<View>(R.id.splash_layout)
            splashLayout.gone()
        }

        sharedUpdateViewModel.isForceUpdate()
        splashViewModel.downloadData()

        val doneDownloadData = splashViewModel.getDoneDownloadData()
        // Each emission checks playback first: past 4500 ms the splash ends at once whatever the
        // value; otherwise a true value schedules endSplash after 3000 ms, and false does nothing.
        doneDownloadData.observe(this) { dataDownloaded ->
            if (videoView.currentPosition > 4500) {
                endSplash()
            } else if (dataDownloaded) {
                splashHandler.postDelayed(
                    { endSplash() }, 3000
                )
            }
        }

        // This fallback ends the splash at 5000 ms only if the download has already reported true;
        // otherwise it does nothing and the observer stays the only trigger.
        splashHandler.postDelayed({
            if (splashViewModel.getDoneDownloadData().value == true)
                endSplash()
        }, 5000)
    }

    fun endSplash(){
        if (isFinishing || isDestroyed) return
        // Fragment transactions committed after state is saved would fail, so the call is recorded
        // and replayed from onPostResume.
        if (supportFragmentManager.isStateSaved) {
            pendingEndSplash = true
            return
        }
        // Several triggers can reach this point; the flag lets only the first one show a popup or
        // navigate.
        if (!splashEnded){
            splashEnded = true
            // A pending force update takes precedence over the changelog list; with neither,
            // navigation happens directly.
            if (sharedUpdateViewModel.showForceUpdate.value?.peekContent() == true) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, UpdatePopUpFragment.newInstance())
                    .addToBackStack("update_splash").commit()
            }else if (!sharedUpdateViewModel.listSectionUpdate.isNullOrEmpty()){
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.container,
                        ChangelogsSectionFragment.newInstance(sharedUpdateViewModel.listSectionUpdate!!, sharedUpdateViewModel.idChangelogs)
                    )
                    .addToBackStack("update_splash").commit()
            }else
                closeUpdatePopup()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        if (pendingEndSplash) {
            pendingEndSplash = false
            endSplash()
        }
    }

    override fun onDestroy() {
        // Clears the pending 3000 ms and 5000 ms callbacks so they cannot call endSplash after the
        // activity is destroyed.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun closeUpdatePopup() {
        // Removes the update or changelog fragment, if one was added, before leaving.
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStackImmediate()
        val activityNavigation = if (splashViewModel.userNotFound) {
            if (isDebugModeOn()) MainActivity::class.java
            else RegistrationActivity::class.java
        } else HomeActivity::class.java
        val intent = Intent(this, activityNavigation)
        // Copies the notification payload and the widget quick-type string from the launching
        // intent to the next activity; absent extras are passed on as null.
        intent.putExtra("NOTIFICATION_DATA", this.intent.getParcelableExtra<Parcelable>("NOTIFICATION_DATA"))
        intent.putExtra(NativeWidgetQuickType::class.java.name, getIntent().getStringExtra(NativeWidgetQuickType::class.java.name))
        startActivity(intent)
        this@SplashActivity.finish()
    }

}
