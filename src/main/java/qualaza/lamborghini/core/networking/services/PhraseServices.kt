/*
 * A single GET that loads label keys mapped to texts from a full URL, sending USE_PHRASE_TOKEN and
 * DONT_CHECK_BASE_URL.
 */
package qualaza.lamborghini.core.networking.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

const val PHRASE_URL =
    "https://api.phrase.com/v2/projects/YOUR_PHRASE_PROJECT_ID/locales/%s/download?file_format=simple_json"

interface PhraseServices {
    @Headers("USE_PHRASE_TOKEN:true", "DONT_CHECK_BASE_URL:true")
    @GET
    suspend fun getLabelsByLang(@Url url: String): Response<Map<String, String>>
}
