package qualaza.lamborghini

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.provider.Settings
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import javax.inject.Inject

/**
 * The older generation's Application (4.3.27), written from its callers: the repositories that
 * LamborghiniUnica_MembersInjector fills, the instance that static helpers reach, the activity
 * that is showing, the device id and the foldable flag. Its Hilt base (Hilt_LamborghiniUnica)
 * builds the Dagger component and injects it.
 */
open class LamborghiniUnica : Hilt_LamborghiniUnica() {

    @Inject
    lateinit var _translationsRepository: TranslationsRepository

    @Inject
    lateinit var sharedPreferencesStorage: SharedPreferencesStorage

    @Inject
    lateinit var appDynamicImagesRepository: AppDynamicImagesRepository

    private var currentActivity: Activity? = null
    private var foldableDevice = false

    val androidId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }
            override fun onActivityStarted(activity: Activity) {
                currentActivity = activity
            }
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    /** The activity the app shows or keeps, or null when none is alive (the app must start anew). */
    fun isAppInBackground(): Activity? = currentActivity

    fun isFoldableDevice(): Boolean = foldableDevice

    fun setFoldableDevice(foldable: Boolean) {
        foldableDevice = foldable
    }

    companion object {
        private lateinit var app: LamborghiniUnica

        val instance: LamborghiniUnica
            @JvmName("currentInstance") get() = app

        @JvmStatic
        fun getInstance(): LamborghiniUnica = app
    }
}
