/*
 * Keeps the active language and its label map as observable state and turns label keys into
 * display text. At construction it starts three coroutines on the given scope: one mirrors the
 * show-keys preference, one loads the stored language and labels and then fetches fresh labels
 * remotely, and one saves each language change once the stored language is known. changeLanguage
 * and that first fetch both go through refreshRemote. translate reads only in-memory state, so it
 * returns fallbacks until loading finishes.
 */
package com.dorrabex.qualaza.core.data.phrase

import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.phrase.LocalTranslationsDataSource
import com.dorrabex.qualaza.core.domain.phrase.PhraseTranslationsDataSource
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TranslationsRepositoryImpl(
    private val remote: PhraseTranslationsDataSource,
    private val local: LocalTranslationsDataSource,
    private val prefs: PreferencesManager,
    appScope: CoroutineScope,
) : TranslationsRepository {

    private val _language = MutableStateFlow("en")
    override val currentLanguage: StateFlow<String> = _language

    private val _labels = MutableStateFlow<Map<String, String>>(emptyMap())
    override val labels: StateFlow<Map<String, String>> = _labels

    private val _showLabelKeys = MutableStateFlow(false)

    private val initialLanguageLoaded = CompletableDeferred<Unit>()

    init {
        // Observe the show-keys flag
        appScope.launch(Dispatchers.IO) {
            prefs.observeBoolean("show_string_keys", false) {
                _showLabelKeys.value = it
            }
        }

        // Initial load
        appScope.launch(Dispatchers.IO) {
            val lang = local.loadCurrentLanguage()
            val labelsMap = local.loadLabels(lang) ?: emptyMap()
            // The language is set before the deferred completes, so the persisting collector's
            // first value is the stored language rather than the "en" default.
            _language.value = lang
            initialLanguageLoaded.complete(Unit)
            _labels.value = labelsMap
            // Refresh from remote; the result is ignored
            refreshRemote(lang)
        }

        // Persist language changes
        appScope.launch(Dispatchers.IO) {
            // StateFlow drops equal consecutive values, so only real changes are persisted, plus
            // the value current when collection starts.
            // Collection waits until the stored language has been loaded.
            initialLanguageLoaded.await()
            currentLanguage.collect { local.saveCurrentLanguage(it) }
        }
    }

    override suspend fun changeLanguage(isoCode: String): Result<Unit, DataError.Network> {
        // Asking for the language already active skips the network and reports success.
        if (isoCode == _language.value) return Result.Success(Unit)
        return refreshRemote(isoCode)
    }

    override fun translate(key: String): String {
        // While the show-keys preference is on, raw keys are shown even when a translation exists.
        if (_showLabelKeys.value) return key
        // Turns the two-character sequence backslash-n into a real line break, so "a\\nb" renders
        // on two lines; a missing key falls back to defaultTranslations, then to the key itself.
        return _labels.value[key]?.replace("\\n", "\n")
            ?: defaultTranslations[key]
            ?: key
    }

    override fun getTelemetryLanguage(iso: String?): String {
        val upper = iso?.uppercase()
        // Matching is done on the uppercased input; any other value is only lowercased, e.g.
        // "fr-FR" gives "fr-fr", and null gives "en".
        return when (upper) {
            LanguageIsoCode.ZH.isoCode,
            LanguageIsoCode.ZH_HANS.isoCode.uppercase(),
            -> "zh"
            LanguageIsoCode.HK.isoCode.uppercase(),
            LanguageIsoCode.ZH_HK.isoCode.uppercase(),
            -> "zh-hk"
            else -> iso?.lowercase() ?: "en"
        }
    }

    private suspend fun refreshRemote(isoCode: String): Result<Unit, DataError.Network> = withContext(Dispatchers.IO) {
        // The language is switched on both branches, so after a failed fetch the new language is
        // active but the previous labels stay in place.
        when (val resp = remote.getLabelsByLanguage(isoCode)) {
            is Result.Error -> {
                //  Update current language
                _language.value = isoCode
                Result.Error(resp.error)
            }
            is Result.Success -> {
                val labels = resp.data
                //  Update current language
                _language.value = isoCode
                //  Emit fresh labels
                _labels.value = labels
                //  Persist locally
                local.saveLabels(isoCode, labels)
                Result.Success(Unit)
            }
        }
    }
}
