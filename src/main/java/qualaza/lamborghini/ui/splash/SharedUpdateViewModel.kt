/*
 * Decides whether the splash screen shows a force-update popup and prepares changelog data for
 * display. Changelogs are fetched once at construction, in the user's language. isForceUpdate must
 * be called explicitly; it records whether the update may be skipped and emits a one-shot event.
 * Both coroutines post their results, so observers receive them asynchronously.
 */
package qualaza.lamborghini.ui.splash

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.ChangeLogPageType
import qualaza.lamborghini.core.model.network.Changelogs
import qualaza.lamborghini.core.model.network.ForceUpdateEntity
import qualaza.lamborghini.core.model.network.Section
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.isDebugModeOn
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SharedUpdateViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val changelogsRepository: ChangelogsRepository,
    @ApplicationContext private val context: Context,
    private val sharedPreferencesStorage: SharedPreferencesStorage
) : ViewModel() {
    /**
     * Stays false until isForceUpdate gets a successful response; a failed fetch leaves it false.
     */
    var canSkipForUpdate: Boolean = false
        private set
    private val sharedPrefEnv: SharedPreferences =
        context.getSharedPreferences("ENV", Context.MODE_PRIVATE)
    /**
     * Read once at construction: always true outside debug mode, and in debug mode only when the
     * ENV flag is set.
     */
    private val forceUpdateEnabled: Boolean =
        sharedPrefEnv.getBoolean("ENABLE_FORCE_UPDATE", false) || !isDebugModeOn()

    private val _changelogs = MutableLiveData<Changelogs>()
    private val _showForceUpdate = MutableLiveData<Event<Boolean>>()

    /**
     * Not cached; every read and write goes to the preferences storage.
     */
    var updateTutorialAlreadyShown: Boolean
        get() = sharedPreferencesStorage.getBoolean("CHANGELOGS_TUTORIAL")
        set(shown) {
            sharedPreferencesStorage.putBoolean(
                "CHANGELOGS_TUTORIAL",
                shown
            )
        }

    var idChangelogs: Int? = null
    var listSectionUpdate: List<Section>? = null

    val changelogs: LiveData<Changelogs>
        get() = _changelogs

    val showForceUpdate: LiveData<Event<Boolean>>
        get() = _showForceUpdate

    init {
        getChangelogs()
    }

    fun isForceUpdate() {
        viewModelScope.launch {
            userRepository.getForceUpdate().takeIf { it is Result.Success }?.let {
                val androidAppVersion = 288
                val androidSdkVersion = Build.VERSION.SDK_INT
                val data = (it as Result.Success).data as ForceUpdateEntity
                // True when either the app version or the device SDK is below the server minimum;
                // for example, a minimum app version of 300 against 288 requires an update.
                val isNeedForUpdate = !(androidAppVersion >= data.minAndroidAppVersion.toInt()
                        && androidSdkVersion >= data.minAndroidSdk.toInt())
                // The update is skippable when the server does not force Android updates, no
                // update is needed, or debug mode is on.
                val canSkip = !data.forceUpdateAndroid || !isNeedForUpdate || isDebugModeOn()
                canSkipForUpdate = canSkip
                // A needed update makes the emitted value true whenever forceUpdateEnabled is set;
                // if the update is not forced, canSkipForUpdate is true as well.
                _showForceUpdate.postValue(Event(!(canSkip && !isNeedForUpdate) && forceUpdateEnabled))
            }
        }
    }

    private fun getChangelogs() {
        viewModelScope.launch {
            val userLanguage = userRepository.getUser()?.preferences?.userLanguage?.isoCode
            val changelogs = changelogsRepository.downloadChangeLogs(userLanguage)
            changelogs?.let {
                idChangelogs = it.first().id
                // Publishes the first entry whose androidVersion is a non-empty digit string above
                // 288, or null; idChangelogs and the sections come from the first entry instead.
                _changelogs.postValue(it.firstOrNull { !it.androidVersion.isNullOrEmpty() && TextUtils.isDigitsOnly(it.androidVersion) && it.androidVersion?.toInt()!! > 288  })

                val versionCode = it.first().androidVersion.toString()

                val listSections = arrayListOf<Section>()

                val sections = it.first().sections
                // A bullet-point section with three bullets becomes copies holding one, two and
                // three bullets; other page types are kept unchanged.
                sections?.forEach { section ->
                    val pageType = ChangeLogPageType.getType(section.pageType)
                    if (pageType == ChangeLogPageType.BULLET_POINTS) {
                        for (i in 0 until section.bulletPoints.size) {
                            val listBulletPoints = section.bulletPoints.subList(0, i + 1)
                            listSections.add(section.copy(bulletPoints = listBulletPoints))
                        }
                    } else {
                        listSections.add(section)
                    }
                }

                // Set only when the tutorial is unshown and the first entry's version is exactly
                // "288"; otherwise the previous value remains.
                if (!updateTutorialAlreadyShown && versionCode == "288")
                    listSectionUpdate = listSections
            }

        }
    }
}
