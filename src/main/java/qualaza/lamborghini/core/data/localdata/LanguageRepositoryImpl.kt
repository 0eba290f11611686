/*
 * Loads a nested language map from a raw JSON resource at construction and builds Language values
 * from it on each call. gelAllLanguages reads the outer key as the language the names are written
 * in and the inner map as code to name. Lookups lowercase codes before reading the map.
 */
package qualaza.lamborghini.core.data.localdata

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository
import qualaza.lamborghini.core.utils.getAppLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.InputStreamReader
import javax.inject.Inject

class LanguageRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
) : LanguageRepository {


    private val allLanguages: Map<String, Map<String, String>>

    init {
        val gson = Gson()
        val inputStream = context.resources.openRawResource(R.raw.languages)
        val type =
            object : TypeToken<Map<String, Map<String, String>>>() {}.type
        allLanguages = InputStreamReader(inputStream, Charsets.UTF_8).use { reader ->
            gson.fromJson(reader, type)
        }
    }

    override fun gelAllLanguages(): List<Language> {
        // Lists every entry under the app language; if the app language has no entry, the result
        // is empty rather than falling back to English.
        return allLanguages[getAppLanguage().lowercase()]?.map { language ->
            Language(
                isoCode = language.key,
                translatedName = language.value
            )
        } ?: emptyList()
    }

    /**
     * Reads allLanguages[code][code], then allLanguages[code]["en"], then "". The returned isoCode
     * keeps the caller's casing. A null or unknown code yields an empty name, and "en" is used as
     * the isoCode only when the code is null.
     */
    override fun getLanguageByIsoCodeWithCorrectTranslation(isoCode: String?): Language {
        return isoCode?.lowercase()?.let { code ->
            allLanguages[code]?.let { languages ->
                Language(
                    isoCode = isoCode,
                    translatedName = languages[code] ?: languages["en"] ?: ""
                )
            }
        } ?: Language(
            isoCode = isoCode ?: "en",
            translatedName = ""
        )
    }

    /**
     * The name is read from allLanguages[appLanguage][code], then allLanguages["en"][code], then
     * "". An unknown code keeps its isoCode but gets an empty name.
     */
    override fun getLanguageByIsoCode(isoCode: String?): Language {
        return isoCode?.lowercase()?.let { code ->
            allLanguages[code]?.let {
                // For example, "FR" with app language "de" reads allLanguages["de"]["fr"]; the
                // outer allLanguages[code] check only decides whether the code is known.
                Language(
                    isoCode = isoCode,
                    translatedName = allLanguages[getAppLanguage().lowercase()]?.get(code)
                        ?: allLanguages["en"]?.get(code) ?: ""
                )
            }
        } ?: Language(
            isoCode = isoCode ?: "en",
            translatedName = ""
        )
    }
}
