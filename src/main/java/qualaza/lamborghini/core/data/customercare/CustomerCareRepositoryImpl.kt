/*
 * Loads the customer care list once, when the repository is constructed, from a raw JSON resource.
 * Gson decodes it into CustomerCareDTO objects, which are then mapped to domain CustomerCare
 * entities with null strings and lists replaced by empty ones; getAllCustomerCare hands back that
 * same list on every call.
 */
package qualaza.lamborghini.core.data.customercare

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.customercare.CustomerCare
import qualaza.lamborghini.core.domain.entities.customercare.Timetable
import qualaza.lamborghini.core.domain.repository.customercare.CustomerCareRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.InputStreamReader
import javax.inject.Inject

class CustomerCareRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
) : CustomerCareRepository {

    private val customerCare: List<CustomerCare>

    init {
        val gson = Gson()
        val inputStream = context.resources.openRawResource(R.raw.customer_care)
        val reader = InputStreamReader(inputStream, Charsets.UTF_8)
        val type = object : TypeToken<List<CustomerCareDTO>>() {}.type
        // reader.use closes the stream even if parsing throws.
        val listFromJson: List<CustomerCareDTO> =
            reader.use { gson.fromJson<List<CustomerCareDTO>>(it, type) }
        // With these defaults, an entry without an email gets email = "" rather than null.
        customerCare = listFromJson.map { customerCareDTO ->
            CustomerCare(
                countryTitle = customerCareDTO.countryTitle ?: "",
                email = customerCareDTO.email ?: "",
                phoneNumber = customerCareDTO.phoneNumber ?: "",
                timetables = getTimetables(customerCareDTO.timetables ?: listOf())
            )
        }
    }


    override fun getAllCustomerCare(): List<CustomerCare> {
        return customerCare
    }

    /**
     * Applies the same null-to-empty rule to each day and hours pair, keeping their order.
     */
    private fun getTimetables(
        timetablesFromJson: List<TimetableDTO>,
    ): List<Timetable> {
        return timetablesFromJson.map { timetableDTO ->
            Timetable(
                day = timetableDTO.day ?: "",
                hours = timetableDTO.hours ?: ""
            )
        }
    }
}
