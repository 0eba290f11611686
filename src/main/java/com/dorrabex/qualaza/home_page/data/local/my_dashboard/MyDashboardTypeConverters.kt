/*
 * Converts dashboard values that Room cannot store directly into text columns and back. Each DTO
 * or DTO list is written as JSON through one shared Json instance, and CarModel is stored as its
 * value string. Each from/to pair reverses the other, so a value written by a from method is read
 * back by its matching to method, and a null on either side stays null. Reads and writes share the
 * json settings, so changing those settings changes how rows already stored will decode.
 */
package com.dorrabex.qualaza.home_page.data.local.my_dashboard

import androidx.room.TypeConverter
import com.dorrabex.qualaza.garage.data.models.DealerDTO
import com.dorrabex.qualaza.home_page.data.remote.models.AccessoriesCatalogDTO
import com.dorrabex.qualaza.home_page.data.remote.models.AddressDTO
import com.dorrabex.qualaza.home_page.data.remote.models.ConnectivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.EmissionDataDTO
import com.dorrabex.qualaza.home_page.data.remote.models.IdpTimelineItemDTO
import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TimeLineActivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WarningDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WidgetConfigurationDTO
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class MyDashboardTypeConverters {
    /**
     * Shared by every encode and decode below, so a value always reads back under the same rules
     * it was written with.
     */
    private val json = Json {
        // Properties equal to their declared default are left out of the stored JSON; on read they
        // take whatever default the class declares at that time.
        encodeDefaults = false
        // Null properties are omitted rather than written as null, which keeps stored rows
        // shorter.
        explicitNulls = false
        // For polymorphic DTOs the subtype name is written under the key "type", so a property
        // named "type" in such a class would clash with it.
        classDiscriminator = "type"
        // Stored JSON that has fields a DTO does not declare still decodes, with those fields
        // dropped.
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun fromDealer(preferredDealer: DealerDTO?): String? {
        // A null dealer becomes SQL NULL rather than the text "null", so toDealerDTO returns null
        // without parsing anything.
        return preferredDealer?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun fromAddress(address: AddressDTO?): String? {
        return address?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toDealerDTO(value: String?): DealerDTO? {
        // decodeFromString throws on text that is not valid JSON for DealerDTO, and that exception
        // fails the query that is reading the row.
        return value?.let {
            json.decodeFromString<DealerDTO?>(it)
        }
    }

    @TypeConverter
    fun toAddressDTO(value: String?): AddressDTO? {
        return value?.let {
            json.decodeFromString<AddressDTO?>(it)
        }
    }

    @TypeConverter
    fun fromCarModel(carModel: CarModel?): String? {
        // Only the enum's value string is stored, so matching depends on those strings staying the
        // same.
        return carModel?.value
    }

    @TypeConverter
    fun toCarModel(value: String?): CarModel? {
        // This is a linear scan over the entries. A stored string that no entry carries, such as
        // "X", yields null instead of an exception.
        return CarModel.entries.firstOrNull { it.value == value }
    }

    @TypeConverter
    fun fromConnectivityDTO(connectivity: ConnectivityDTO?): String? {
        return connectivity?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toConnectivityDTO(value: String?): ConnectivityDTO? {
        return value?.let {
            json.decodeFromString<ConnectivityDTO?>(it)
        }
    }

    @TypeConverter
    fun fromTimeLineActivities(timeLineActivity: List<TimeLineActivityDTO>?): String? {
        // The whole list is stored as one JSON array. An empty list is stored as "[]", which reads
        // back as an empty list and not as null.
        return timeLineActivity?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toTimeLineActivities(value: String?): List<TimeLineActivityDTO>? {
        return value?.let {
            json.decodeFromString<List<TimeLineActivityDTO>?>(it)
        }
    }

    @TypeConverter
    fun fromEmissionData(emissionData: EmissionDataDTO?): String? {
        return emissionData?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toEmissionData(value: String?): EmissionDataDTO? {
        return value?.let {
            json.decodeFromString<EmissionDataDTO?>(it)
        }
    }

    @TypeConverter
    fun fromWidgetConfiguration(widgetConfiguration: WidgetConfigurationDTO?): String? {
        return widgetConfiguration?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toWidgetConfiguration(value: String?): WidgetConfigurationDTO? {
        return value?.let {
            json.decodeFromString<WidgetConfigurationDTO?>(it)
        }
    }

    @TypeConverter
    fun fromIdpTimeline(idpTimeline: List<IdpTimelineItemDTO>?): String? {
        return idpTimeline?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toIdpTimeline(value: String?): List<IdpTimelineItemDTO>? {
        return value?.let {
            json.decodeFromString<List<IdpTimelineItemDTO>?>(it)
        }
    }

    @TypeConverter
    fun fromWarning(warning: List<WarningDTO>?): String? {
        return warning?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toWarning(value: String?): List<WarningDTO>? {
        return value?.let {
            json.decodeFromString<List<WarningDTO>?>(it)
        }
    }

    @TypeConverter
    fun fromAccessoriesCatalogDTO(accessoriesCatalogDTO: AccessoriesCatalogDTO?): String? {
        return accessoriesCatalogDTO?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toAccessoriesCatalogDTO(value: String?): AccessoriesCatalogDTO? {
        return value?.let {
            json.decodeFromString<AccessoriesCatalogDTO?>(it)
        }
    }

    @TypeConverter
    fun fromListOfSectionDTO(listOfSectionDTO: List<SectionDTO>?): String? {
        return listOfSectionDTO?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toListOfSectionDTO(value: String?): List<SectionDTO>? {
        return value?.let {
            // Here the target type is a non-null list, so the stored text must be a JSON array for
            // decoding to succeed.
            json.decodeFromString<List<SectionDTO>>(it)
        }
    }
}
