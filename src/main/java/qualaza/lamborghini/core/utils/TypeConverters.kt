/*
 * Converts values Room cannot store directly into column types it can. Most methods turn an object
 * or list into JSON text with one shared Gson instance and parse it back, while Date is stored as
 * a Long. Most methods come in writer and reader pairs, and Room picks each one by its parameter
 * and return types when it writes or reads an entity field. List readers pass a TypeToken so Gson
 * knows the element type at runtime. Null handling differs between pairs: writers may store SQL
 * NULL, the JSON text null, an empty string or an empty array, and the readers map these back in
 * different ways.
 */
package qualaza.lamborghini.core.utils

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.core.domain.entities.BDPhoto
import qualaza.lamborghini.core.domain.entities.memories.MemoryStep
import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.model.network.FamilyConsumption
import qualaza.lamborghini.core.model.network.FamilyEmissions
import qualaza.lamborghini.core.model.network.FamilyModel
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.model.network.ModelEmission
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.model.network.PassDetail
import qualaza.lamborghini.core.model.network.PicklistItemEntity
import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity
import qualaza.lamborghini.core.model.network.RelatedTransactionEntity
import qualaza.lamborghini.core.model.network.Section
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.model.network.VirtualManualNode
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.model.network.board_diaries.Datapoint
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRecCoordinates
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import qualaza.lamborghini.core.model.network.ownerships.VehicleEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetryBestLap
import qualaza.lamborghini.core.model.network.telemetry.TelemetryGenericAttribute
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionVideo
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarTextsEntity
import java.lang.reflect.Type
import java.util.Date

@ProvidedTypeConverter
class TypeConverters {

    /**
     * Default-configured Gson shared by every method below; Gson instances can be shared across
     * threads, so one instance serves all reads and writes.
     */
    private val gsonInstance = Gson()

    @TypeConverter
    fun fromJsonStringToListString(json: String?): List<String>? {

        // A null column gives null without calling Gson; stored text ["a","b"] becomes listOf("a",
        // "b").
        return json?.let {
            // The anonymous TypeToken subclass keeps List<String> at runtime despite type erasure;
            // the same pattern recurs in every list reader below.
            val groupListType: Type = object : TypeToken<List<String>>() {}.type
            gsonInstance.fromJson<List<String>>(it, groupListType)
        }
    }

    @TypeConverter
    fun fromListStringToJsonString(gList: List<String>?): String? {
        // A null list becomes SQL NULL rather than the text null, so the reader above returns null
        // for it; an empty list is written as [].
        return gList?.let {
            gsonInstance.toJson(it)
        }

    }

    @TypeConverter
    fun fromJsonToVehicleEntity(json: String?): VehicleEntity? {
        // VehicleEntity is not generic, so its class object is enough for Gson; null stays null in
        // both directions.
        return json?.let {
            gsonInstance.fromJson(it, VehicleEntity::class.java)
        }
    }

    @TypeConverter
    fun fromVehicleEntityToJson(vehicleEntity: VehicleEntity?): String? {
        return vehicleEntity?.let {
            gsonInstance.toJson(it)
        }
    }

    /**
     * The parameter is non-null, so a null list never reaches this method; an empty list is stored
     * as [].
     */
    @TypeConverter
    fun fromOwnershipTaskEntityToJson(list: List<OwnershipTaskEntity>): String {
        return gsonInstance.toJson(list)
    }

    @TypeConverter
    fun toOwnershipTaskEntity(listOrders: String): List<OwnershipTaskEntity> {
        // Without the TypeToken, Gson would have no element type and would fill the list with
        // generic maps instead of OwnershipTaskEntity objects.
        val notesType = object : TypeToken<List<OwnershipTaskEntity>>() {}.type
        return gsonInstance.fromJson(listOrders, notesType)
    }

    @TypeConverter
    fun fromNewsSectionJson(stat: List<DynamicContentSection>): String {
        return gsonInstance.toJson(stat)
    }

    @TypeConverter
    fun toNewsSectionList(sectionsList: String): List<DynamicContentSection> {
        val notesType = object : TypeToken<List<DynamicContentSection>>() {}.type
        // Malformed JSON makes Gson throw here rather than return an empty list.
        return gsonInstance.fromJson(sectionsList, notesType)
    }

    @TypeConverter
    fun fromOrderStatusTimeLineToJson(list: List<OrderStatusTimeLine>): String {
        return gsonInstance.toJson(list)
    }

    @TypeConverter
    fun toOrderStatusTimeLine(listOrders: String): List<OrderStatusTimeLine> {
        val notesType = object : TypeToken<List<OrderStatusTimeLine>>() {}.type
        return gsonInstance.fromJson(listOrders, notesType)
    }


    @TypeConverter
    fun fromSubValueToJson(list: List<AppointmentService>): String {
        return gsonInstance.toJson(list)
    }

    @TypeConverter
    fun toSubValue(listsubValues: String): List<AppointmentService> {
        val notesType = object : TypeToken<List<AppointmentService>>() {}.type
        return gsonInstance.fromJson(listsubValues, notesType)
    }

    @TypeConverter
    fun fromLocationToJson(location: LocationEntity): String {
        return gsonInstance.toJson(location)
    }

    @TypeConverter
    fun toLocation(location: String): LocationEntity {
        // LocationEntity is not generic, so its class object is passed directly.
        return gsonInstance.fromJson(location, LocationEntity::class.java)
    }

    @TypeConverter
    fun fromVirtualManualNodes(
        virtualManualNodes: List<VirtualManualNode>
    ): String {
        return gsonInstance.toJson(virtualManualNodes)
    }

    @TypeConverter
    fun toVirtualManualNodes(
        virtualManualNodesString: String
    ): List<VirtualManualNode> {
        // The token is built inline in the call; this works the same as storing it in a local
        // first.
        return gsonInstance.fromJson(
            virtualManualNodesString,
            object : TypeToken<List<VirtualManualNode>>() {}.type
        )
    }

    @TypeConverter
    fun fromTelemetryVideoSession(videoSession: TelemetrySessionVideo?): String {
        // With a null argument Gson writes the four-character text null, so the column holds that
        // string rather than SQL NULL.
        return gsonInstance.toJson(videoSession)
    }

    @TypeConverter
    fun toTelemetrySessionVideo(videoSession: String?): TelemetrySessionVideo? {
        // Stored text null parses back to null. A SQL NULL is replaced by an empty string before
        // parsing, so Gson is never handed a null.
        return gsonInstance.fromJson(
            videoSession ?: "",
            object : TypeToken<TelemetrySessionVideo>() {}.type
        )
    }

    @TypeConverter
    fun fromTelemetryBestLap(telemetryBestLap: TelemetryBestLap?): String {
        // Same scheme as the session video: a null lap is stored as the text null.
        return gsonInstance.toJson(telemetryBestLap)
    }

    @TypeConverter
    fun toTelemetryBestLap(telemetryBestLap: String?): TelemetryBestLap? {
        return gsonInstance.fromJson(
            telemetryBestLap ?: "",
            object : TypeToken<TelemetryBestLap>() {}.type
        )
    }

    @TypeConverter
    fun fromTelemetryGenericAttribute(listTelemetryGenericAttribute: List<TelemetryGenericAttribute>): String {
        return gsonInstance.toJson(listTelemetryGenericAttribute)
    }

    @TypeConverter
    fun toListTelemetryGenericAttribute(listTelemetryGenericAttribute: String): List<TelemetryGenericAttribute> {
        return gsonInstance.fromJson(
            listTelemetryGenericAttribute,
            object : TypeToken<List<TelemetryGenericAttribute>>() {}.type
        )
    }

    @TypeConverter
    fun fromDate(value: Date): Long {
        // Stores milliseconds since the epoch, so Date(0) becomes 0L; Date holds only an instant,
        // so no time zone is stored.
        return value.time
    }

    @TypeConverter
    fun toDate(value: Long): Date {
        // Inverse of fromDate: 1000L becomes the instant one second after the epoch, so a round
        // trip returns an equal Date.
        return Date(value)
    }

    @TypeConverter
    fun fromPicklistItemEntity(listPicklistItemEntity: List<PicklistItemEntity>): String {
        return gsonInstance.toJson(listPicklistItemEntity)
    }

    @TypeConverter
    fun toListPicklistItemEntity(listPicklistItemEntity: String): List<PicklistItemEntity> {
        return gsonInstance.fromJson(
            listPicklistItemEntity,
            object : TypeToken<List<PicklistItemEntity>>() {}.type
        )
    }

    @TypeConverter
    fun fromVirtualCarTextsEntity(virtualCarTextsEntity: VirtualCarTextsEntity): String {
        return gsonInstance.toJson(virtualCarTextsEntity)
    }

    @TypeConverter
    fun toVirtualCarTextsEntity(virtualCarTextsEntity: String): VirtualCarTextsEntity {
        // A TypeToken for a non-generic type, which behaves the same as passing the class object.
        return gsonInstance.fromJson(
            virtualCarTextsEntity,
            object : TypeToken<VirtualCarTextsEntity>() {}.type
        )
    }

    @TypeConverter
    fun fromPossibleValuesEntity(listPossibleValuesEntity: List<PicklistPossibleValueEntity>): String {
        return gsonInstance.toJson(listPossibleValuesEntity)
    }

    @TypeConverter
    fun toListPossibleValuesEntity(listPossibleValuesEntity: String): List<PicklistPossibleValueEntity> {
        return gsonInstance.fromJson(
            listPossibleValuesEntity,
            object : TypeToken<List<PicklistPossibleValueEntity>>() {}.type
        )
    }

    @TypeConverter
    fun fromListMemoryStepToString(memorySteps: List<MemoryStep>): String {
        return gsonInstance.toJson(memorySteps)
    }

    @TypeConverter
    fun fromStringToListMemoryStep(memorySteps: String): List<MemoryStep> {
        return gsonInstance.fromJson(
            memorySteps,
            object : TypeToken<List<MemoryStep>>() {}.type
        )
    }

    @TypeConverter
    fun fromPassDetailJson(stat: PassDetail?): String? {
        // Although the return type allows null, toJson always returns a string here; a null
        // PassDetail is stored as the text null.
        return gsonInstance.toJson(stat)
    }

    @TypeConverter
    fun toPassDetail(stat: String?): PassDetail? {
        val notesType = object : TypeToken<PassDetail>() {}.type
        // Same null handling as toTelemetrySessionVideo: stored text null gives null back.
        return gsonInstance.fromJson(stat ?: "", notesType)
    }

    @TypeConverter
    fun fromEmissionModelEntity(emission: List<FamilyModel>?): String {
        // A null list is written as the text null rather than [], so the reader can tell it apart
        // from an empty list.
        return gsonInstance.toJson(emission)
    }

    @TypeConverter
    fun toEmissionModelEntity(emission: String?): List<FamilyModel>? {
        return gsonInstance.fromJson(
            emission ?: "",
            object : TypeToken<List<FamilyModel>>() {}.type
        )
    }

    @TypeConverter
    fun fromModelEmissionList(modelEmission: List<ModelEmission>?): String {
        return gsonInstance.toJson(modelEmission)
    }

    @TypeConverter
    fun toModelEmission(modelEmission: String?): List<ModelEmission>? {
        // Stored text null parses to null, while [] parses to an empty list.
        return gsonInstance.fromJson(
            modelEmission ?: "",
            object : TypeToken<List<ModelEmission>>() {}.type
        )
    }

    @TypeConverter
    fun fromVideoDriveRec(listVideoDriveRec: List<VideoDriveRec>?): String {
        // A null list is written as [], so after a round trip the field reads back as an empty
        // list, never null.
        return gsonInstance.toJson(listVideoDriveRec ?: emptyList<VideoDriveRec>())
    }

    @TypeConverter
    fun toListVideoDriveRec(listVideoDriveRec: String): List<VideoDriveRec> {
        // The parameter is non-null, which matches the writer above never producing SQL NULL.
        return gsonInstance.fromJson(
            listVideoDriveRec,
            object : TypeToken<List<VideoDriveRec>>() {}.type
        )
    }

    @TypeConverter
    fun fromVideoDriveRecCoordinates(videoCoordinate: VideoDriveRecCoordinates?): String? {
        // A null value becomes SQL NULL rather than the text null.
        return videoCoordinate?.let {
            gsonInstance.toJson(videoCoordinate)
        }
    }

    @TypeConverter
    fun toVideoDriveRecCoordinates(videoCoordinateString: String?): VideoDriveRecCoordinates? {
        // Both SQL NULL and an empty string return null before Gson is called; only other text is
        // parsed.
        if (videoCoordinateString.isNullOrEmpty()) {
            return null
        } else {
            return gsonInstance.fromJson(
                videoCoordinateString,
                object : TypeToken<VideoDriveRecCoordinates>() {}.type
            )
        }

    }

    @TypeConverter
    fun fromTripsDataPoint(listDataPoints: List<Datapoint>?): String {
        // A null list is stored as [], so this column never holds SQL NULL from this writer.
        return gsonInstance.toJson(listDataPoints ?: emptyList<Datapoint>())
    }

    @TypeConverter
    fun toListTripDataPoint(listDataPoints: String?): List<Datapoint> {
        // The elvis covers both SQL NULL and a parse that yields null, such as the text null; in
        // each case the caller gets an empty list.
        return listDataPoints?.let {
            val groupListType: Type = object : TypeToken<List<Datapoint>>() {}.type
            gsonInstance.fromJson<List<Datapoint>>(it, groupListType)
        } ?: emptyList()
    }

    @TypeConverter
    fun fromBDTrips(listTrips: List<BDTripEntity>?): String {
        // Same scheme as the data points: null is stored as [].
        return gsonInstance.toJson(listTrips ?: emptyList<BDTripEntity>())
    }

    @TypeConverter
    fun toBDListTrip(listTrips: String?): List<BDTripEntity> {
        // As with the data points, a SQL NULL or the text null both read back as an empty list.
        return listTrips?.let {
            val groupListType: Type = object : TypeToken<List<BDTripEntity>>() {}.type
            gsonInstance.fromJson<List<BDTripEntity>>(it, groupListType)
        } ?: emptyList()
    }

    @TypeConverter
    fun fromBDPhoto(listPhoto: List<BDPhoto>?): String {
        // A null photo list is stored as [], so the reader takes a non-null String.
        return gsonInstance.toJson(listPhoto ?: emptyList<BDPhoto>())
    }

    @TypeConverter
    fun toBDPhoto(listPhoto: String): List<BDPhoto> {
        return gsonInstance.fromJson(
            listPhoto,
            object : TypeToken<List<BDPhoto>>() {}.type
        )
    }

    @TypeConverter
    fun fromTransaction(listTransaction: List<RelatedTransactionEntity>?): String {
        // A null transaction list is stored as [], which the reader below parses into an empty
        // list.
        return gsonInstance.toJson(listTransaction ?: emptyList<RelatedTransactionEntity>())
    }

    @TypeConverter
    fun toTransaction(listTransaction: String): List<RelatedTransactionEntity> {
        return gsonInstance.fromJson(
            listTransaction,
            object : TypeToken<List<RelatedTransactionEntity>>() {}.type
        )
    }

    @TypeConverter
    fun fromFamilyConsumption(consumption: FamilyConsumption?): String {
        // A null value is stored as an empty string, not as SQL NULL or the text null.
        return consumption?.let {
            gsonInstance.toJson(consumption)
        } ?: ""
    }

    @TypeConverter
    fun toFamilyConsumption(consumption: String?): FamilyConsumption? {
        // Both a SQL NULL and an empty string reach Gson as an empty string, while stored JSON
        // objects are parsed into FamilyConsumption.
        return gsonInstance.fromJson(
            consumption ?: "",
            object : TypeToken<FamilyConsumption>() {}.type
        )
    }

    @TypeConverter
    fun fromFamilyEmission(emission: FamilyEmissions?): String {
        // Same empty-string convention as FamilyConsumption.
        return emission?.let {
            gsonInstance.toJson(emission)
        } ?: ""
    }

    @TypeConverter
    fun toFamilyEmission(emission: String?): FamilyEmissions? {
        return gsonInstance.fromJson(
            emission ?: "",
            object : TypeToken<FamilyEmissions>() {}.type
        )
    }

    @TypeConverter
    fun fromChangelogsSectionJson(listSection: List<Section>?): String? {
        // Null stays SQL NULL, but the reader below turns that into an empty list, so a null field
        // comes back empty.
        return listSection?.let { gsonInstance.toJson(it) }
    }

    @TypeConverter
    fun toChangelogsSectionList(sectionsList: String?): List<Section> {
        // The elvis gives an empty list both for SQL NULL and for stored text null.
        return sectionsList?.let { list ->
            val sectionType = object : TypeToken<List<Section>>() {}.type
            gsonInstance.fromJson<List<Section>>(list, sectionType)
        } ?: emptyList()
    }

    @TypeConverter
    fun fromTicketList(listTicket: List<Ticket>?): String {
        // A null list is written as the text null rather than [].
        return gsonInstance.toJson(listTicket)
    }

    @TypeConverter
    fun fromMapToJson(mapObj: Map<String, String>?): String? {
        // A null map is written as the text null; a map with key a and value 1 becomes {"a":"1"}.
        return this.gsonInstance.toJson(mapObj)
    }

    @TypeConverter
    fun toMapFromString(mapString: String?): Map<String, String>? {
        val sectionType = object : TypeToken<Map<String, String>>() {}.type
        // Unlike most readers here, a SQL NULL is passed straight to Gson, which returns null for
        // a null string; stored text null also gives null.
        return gsonInstance.fromJson<Map<String, String>>(mapString, sectionType)
    }
}
