/*
 * Serves roadside assistance contacts that are read once from a bundled raw JSON resource. The
 * constructor parses the file into DTOs and converts them to domain objects with empty-string
 * defaults. Every query afterwards works on the same in-memory list and does no I/O.
 */
package qualaza.lamborghini.core.data.roadside

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.roadside.Item
import qualaza.lamborghini.core.domain.entities.roadside.Roadside
import qualaza.lamborghini.core.domain.repository.roadside.RoadsideRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.InputStreamReader

import javax.inject.Inject

import kotlin.text.Charsets

class RoadsideRepositoryImpl @Inject constructor(@ApplicationContext context: Context) :
    RoadsideRepository {
    private val roadsides: List<Roadside>

    init {
        val gson = Gson()
        // use closes the reader even if parsing throws; a malformed file makes construction itself
        // fail.
        val roadside =
            InputStreamReader(
                context.resources.openRawResource(R.raw.roadside),
                Charsets.UTF_8,
            ).use { reader ->
                gson.fromJson<List<RoadsideDTO>>(
                    reader,
                    object : TypeToken<List<RoadsideDTO>>() {}.type,
                )
            }

        roadsides = roadside.map {
            Roadside(
                isoCode = it.isoCode ?: "",
                items = getItems(it.items ?: emptyList()),
            )
        }
    }

    override fun getAllRoadside(): List<Roadside> = roadsides

    /**
     * Concatenates, in file order, the items of every entry whose isoCode matches exactly,
     * including case; an unknown code yields an empty list.
     */
    override fun getAllItems(isoCode: String) = roadsides.filter { it.isoCode == isoCode }.fold(
        mutableListOf<Item>(),
        { accumulator, roadside ->
            accumulator.addAll(roadside.items)
            accumulator
        }
    )


    /**
     * A null phone or subtitle becomes an empty string, so callers never see null.
     */
    private fun getItems(timetables: List<ItemDTO>): List<Item> =
        timetables.fold(mutableListOf<Item>()) { timeEntries, dto ->
            timeEntries.add(
                Item(
                    phone = dto.phone ?: "",
                    subtitle = dto.subtitle ?: "",
                ),
            )
            timeEntries
        }
}
