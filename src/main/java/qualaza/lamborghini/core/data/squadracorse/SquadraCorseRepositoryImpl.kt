/*
 * Loads a raw JSON resource once, at construction, and serves the parsed entries from memory. The
 * init block parses the resource into DTOs with Gson. It then maps each DTO to a SquadraCorse,
 * turning a null email list into an empty one, while the title passes through unchanged.
 */
package qualaza.lamborghini.core.data.squadracorse

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.squadracorse.Email
import qualaza.lamborghini.core.domain.entities.squadracorse.SquadraCorse
import qualaza.lamborghini.core.domain.repository.squadracorse.SquadraCorseRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.InputStreamReader

import javax.inject.Inject

class SquadraCorseRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context
) : SquadraCorseRepository {
    private val squadraCorse = mutableListOf<SquadraCorse>()
    private fun getEmails(timetables: List<EmailDTO>): List<Email> {

        // A null address or name becomes an empty string, so an entry with neither field becomes
        // Email("", "").
        return timetables.map { email: EmailDTO ->
            Email(email.email ?: "", email.name ?: "")
        }
    }

    init {
        val gson = Gson()

        val squadraCorsesResource = context.resources.openRawResource(R.raw.tech_squadra_corse)

        val squadraCorse: List<SquadraCorseDTO> =
            InputStreamReader(squadraCorsesResource, Charsets.UTF_8).use { reader ->
                gson.fromJson<List<SquadraCorseDTO>>(
                    reader,
                    object : TypeToken<List<SquadraCorseDTO>>() {}.type
                )
            }

        // The local val shadows the field, so this. is needed to append to the stored list rather
        // than the parsed one.
        this.squadraCorse.addAll(
            squadraCorse.map { squadraCorse ->
                SquadraCorse(
                    getEmails(squadraCorse.email ?: listOf()),
                    squadraCorse.title
                )
            }
        )
    }

    /**
     * Returns the same backing list on every call; nothing is reloaded after init.
     */
    override fun getAllSquadraCorse(): List<SquadraCorse> = squadraCorse
}
