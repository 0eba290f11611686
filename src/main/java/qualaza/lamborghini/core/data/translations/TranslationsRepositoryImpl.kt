/*
 * Keeps the app's label strings in memory and answers lookups by key, falling back to the key
 * itself when no text is found. loadDefaultTranslations is the starting point. It fills the map
 * from the bundled English JSON asset. Background coroutines then overlay labels last saved in the
 * database and start a download for the user's or device language. Each successful download merges
 * the fetched labels over the current map, records the language, emits it on languageChanged, and
 * stores the map in the database and the language in preferences. checkUserLanguage starts a new
 * download whenever the user's preferred language changes.
 */
package qualaza.lamborghini.core.data.translations

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import qualaza.lamborghini.core.db.LabelsDao
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_FULL_ISO_CODE
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_ISO_CODE
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.networking.services.PhraseServices
import qualaza.lamborghini.core.utils.isDebugModeOn
import qualaza.lamborghini.core.utils.Result

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import timber.log.Timber

class TranslationsRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val phraseServices: PhraseServices,
    private val userRepository: UserRepository,
    private val labelsDao: LabelsDao,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
) : TranslationsRepository {

    /**
     * When true, both lookup methods return the key itself instead of its text.
     */
    private var showLabelKey = false
    private var downloadJob: Job? = null
    private var selectedLanguage = "en"
    /**
     * As a StateFlow it keeps the latest language code and hands it to each new collector.
     */
    private val languageChanged = MutableStateFlow("en")
    /**
     * Current-language lookup table; merges build a new map and assign it here rather than editing
     * this one in place.
     */
    private var stringsMap = HashMap<String, String>()
    /**
     * Copy of the bundled English strings, set only in loadDefaultTranslations; downloads never
     * change it.
     */
    private var stringsDefaultMap: Map<String, String> = HashMap()
    private var selectedCountry = Locale.getDefault().country

    override fun setSelectCountry(language: String) {
        selectedCountry = language
    }

    override suspend fun checkUserLanguage() {
        // Collects the user flow for as long as it emits, so this suspend call returns only when
        // that flow completes.
        userRepository.getCurrentUser().collect { result ->
            when (result) {
                is Result.Success -> {
                    val user = result.data
                    selectedCountry = result.data.country
                    // The comparison ignores case, so a preference of "EN" while "en" is selected
                    // starts no download.
                    if (user.preferences.userLanguage.isoCode.lowercase() != selectedLanguage.lowercase()) {
                        selectedLanguage = user.preferences.userLanguage.isoCode.lowercase()

                        try {
                            // Cancels any download still running for an earlier language, so that
                            // only the latest one is fetched.
                            downloadJob?.cancel("userLanguage changed")
                            downloadJob = GlobalScope.launch {
                                downloadTranlations(selectedLanguage)
                            }
                        } catch (t: Exception) {
                            Timber.e(t)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun getLanguageChangedFlow(): SharedFlow<String> {
        return languageChanged.asSharedFlow()
    }

    override fun setShowLabelKeys(show: Boolean) {
        showLabelKey = show
        GlobalScope.launch {
            languageChanged.emit(selectedLanguage)
        }
    }

    override suspend fun downloadTranlations(language: String): Boolean {
        val subscription = CompletableDeferred<Boolean>()
        try {
            val baseUrl =
                "https://api.phrase.com/v2/projects/PHRASE_PROJECT_ID/locales/%s/download?file_format=simple_json"
            // The branch=pilopa query parameter is appended only when debug mode is on and the
            // USE_PILOPA_PHRASE_BRANCH flag is set.
            val url = if (isDebugModeOn() &&
                sharedPreferencesStorage.getBoolean("USE_PILOPA_PHRASE_BRANCH")
            ) "$baseUrl&branch=pilopa" else baseUrl
            // The %s in the URL is filled with the full language code converted from the short ISO
            // code.
            val download = phraseServices.getLabelsByLang(
                String.format(
                    url,
                    LANGUAGE_FULL_ISO_CODE.fromIsoCodeToLanguageCode(language)
                )
            )
            if (download.isSuccessful) {
                try {
                    val labelsMap = download.body()!!
                    // Copies the current map, drops keys the download supplies, then adds the
                    // downloaded pairs, so missing keys keep their earlier text; e.g. {a:"Hi",
                    // b:"Bye"} merged with {a:"Hallo"} gives {a:"Hallo", b:"Bye"}.
                    val updatedMap = HashMap(stringsMap)
                    updatedMap.keys.removeAll(labelsMap.keys)
                    updatedMap.putAll(labelsMap)
                    this@TranslationsRepositoryImpl.stringsMap = updatedMap
                    this@TranslationsRepositoryImpl.selectedLanguage = language
                    languageChanged.emit(language)
                    // Saving runs on its own IO coroutine, so this method can return true before
                    // the database write ends.
                    saveLabels(language)
                    subscription.complete(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    subscription.complete(false)
                }
            } else {
                subscription.complete(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            subscription.complete(false)
        }
        // Every path completes the deferred before this point, so await returns at once: true
        // after a merge, false on an unsuccessful response or any exception.
        return subscription.await()
    }

    override fun getAppLanguage(): String {
        return selectedLanguage
    }

    override fun getUserCountry(): String {
        return selectedCountry
    }

    private fun saveLabels(lang: String) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val labelsToSave = arrayListOf<LabelString>()
                // Writes the whole merged map, including English fallback entries, not only the
                // downloaded labels.
                stringsMap.forEach { map ->
                    labelsToSave.add(LabelString(map.key, map.value))
                }
                labelsDao.addLabels(labelsToSave)
                sharedPreferencesStorage.putString("SAVED_LOCAL_LANGUAGE", lang)
            } catch (e: Exception) {
                Timber.e(e.localizedMessage)
            }
        }
    }

    override fun getTranslationForKey(key: String): String {
        // An unknown key is returned unchanged.
        return if (showLabelKey) key else stringsMap[key] ?: key
    }

    override fun getDefaultTranslationFor(key: String): String {
        // Reads the English defaults; trailing whitespace is trimmed from whatever is returned,
        // including the key itself.
        return (if (showLabelKey) key else stringsDefaultMap[key] ?: key).trimEnd()
    }

    override fun loadDefaultTranslations() {
        Timber.i("loadDefaultTranslations")
        // Reads this flag from the "ENV" preference file directly, not through
        // sharedPreferencesStorage.
        showLabelKey = context.getSharedPreferences("ENV", Context.MODE_PRIVATE).getBoolean(
            "SHOW_LABEL_KEYS",
            false
        )
        // The English asset forms the base map that every later merge overlays.
        val jsonText =
            context.assets.open("translation/strings_en.json").bufferedReader().use {
                it.readText()
            }
        try {
            stringsMap = Gson().fromJson(jsonText, HashMap::class.java) as HashMap<String, String>
            stringsDefaultMap = HashMap(stringsMap)
            val lastSavedLanguage = sharedPreferencesStorage.getString("SAVED_LOCAL_LANGUAGE")
            // Restores cached labels only when a saved language exists and differs from the
            // current one, e.g. saved "de" while the initial "en" is selected.
            if (!lastSavedLanguage.isNullOrEmpty() && lastSavedLanguage != selectedLanguage) {
                GlobalScope.launch(Dispatchers.IO) {
                    val labelsMap = labelsDao.getAllLabels().associate {
                        it.key to it.value
                    }
                    val updatedMap = HashMap(stringsMap)
                    val labels = HashMap(labelsMap)
                    updatedMap.keys.removeAll(labels.keys)
                    updatedMap.putAll(labels)
                    stringsMap = updatedMap
                    selectedLanguage = lastSavedLanguage
                    languageChanged.emit(selectedLanguage)
                }
            }
            GlobalScope.launch(Dispatchers.IO) {
                val user = userRepository.getUser()
                // Uses the user's stored language preference first, else the device locale's
                // language.
                val localLanguage = user?.preferences?.userLanguage?.isoCode
                    ?: Locale.getDefault().language
                // A code the LANGUAGE_ISO_CODE lookup does not recognise falls back to downloading
                // English.
                if (LANGUAGE_ISO_CODE.fromString(localLanguage) != null) {
                    downloadJob = GlobalScope.launch(Dispatchers.IO) {
                        downloadTranlations(localLanguage)
                    }
                } else {
                    downloadJob = GlobalScope.launch(Dispatchers.IO) {
                        downloadTranlations("en")
                    }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        }
    }
}
