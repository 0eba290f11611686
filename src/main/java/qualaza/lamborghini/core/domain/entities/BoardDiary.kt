/*
 * BoardDiary holds one drive diary's summary figures, trip and media lists and display metadata,
 * and implements Parcelable so Android can pass it between components. writeToParcel and
 * createFromParcel must write and read the same fields in the same order, because a Parcel carries
 * no field names. Nullable numbers and nullable lists are each preceded by an int flag, 0 for null
 * and 1 for present. Lists of parcelable items then carry an element count before the elements.
 * Adding or reordering a field means changing the constructor call, the reader and the writer
 * together.
 */
package qualaza.lamborghini.core.domain.entities

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.model.network.board_diaries.Datapoint
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec

/**
 * Fields declared var can change after construction; lastUpdate defaults to the creation time in
 * epoch milliseconds when the caller omits it.
 */
data class BoardDiary(
        val id : String,
        val avgFuelConsumption: Double?,
        val avgSpeed: Double?,
        val datapoints: List<Datapoint>?,
        var endTime: String?,
        val maxAltitude: Double?,
        val maxLatAcc: Double?,
        val maxLonAcc: Double?,
        val maxSpeed:Double?,
        var startTime: String?,
        val totalDistance: Double?,
        val totalDuration: Long?,
        val trips: List<String>?,
        var vin: String = "",
        var listTrips : List<BDTripEntity> = emptyList(),
        var videoDriveRec : List<VideoDriveRec>? = emptyList(),
        var title: String = "",
        var defaultCover: Int = 0,
        var cover: String = "",
        var listPhotos: List<BDPhoto> = emptyList(),
        var tags: List<String> = emptyList(),
        var lastUpdate: Long = System.currentTimeMillis(),
        var herokuId: String? = null,
        var carModel: String?,
        var newStatus: Boolean = false,
        var carModelType: CarModel? = null

): Parcelable, DiaryListItem {
    /**
     * Android finds this companion through the CREATOR name to rebuild instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BoardDiary> {
        override fun createFromParcel(parcel: Parcel): BoardDiary {
            val id = parcel.readString()!!
            // The flag decides whether a double follows: avgSpeed 42.5 is stored as 1 then 42.5,
            // while null is stored as 0 alone, so no double is read and the next field starts
            // right away.
            val avgFuelConsumption = if (parcel.readInt() == 0) null else parcel.readDouble()
            val avgSpeed = if (parcel.readInt() == 0) null else parcel.readDouble()
            val datapointsFlag = parcel.readInt()
            // The layout is flag, count, then elements, so two datapoints are stored as 1, 2 and
            // then two Datapoint payloads; a null list is a single 0 with no count.
            val datapoints = if (datapointsFlag == 0) null
                else mutableListOf<Datapoint>().apply {
                    repeat(parcel.readInt()) {
                        add(Datapoint.CREATOR.createFromParcel(parcel))
                    }
            }
            val endTime = parcel.readString()
            val maxAltitude = if (parcel.readInt() == 0) null else parcel.readDouble()
            val maxLatAcc = if (parcel.readInt() == 0) null else parcel.readDouble()
            val maxLonAcc = if (parcel.readInt() == 0) null else parcel.readDouble()
            val maxSpeed = if (parcel.readInt() == 0) null else parcel.readDouble()
            val startTime = parcel.readString()
            val totalDistance = if (parcel.readInt() == 0) null else parcel.readDouble()
            val totalDuration = if (parcel.readInt() == 0) null else parcel.readLong()
            // createStringArrayList pairs with writeStringList, which stores a null list as -1, so
            // trips comes back null when it was written as null.
            val trips = parcel.createStringArrayList()
            // The !! holds because the writer always stores a non-null vin.
            val vin = parcel.readString()!!
            // listTrips is non-null, so it has no null flag, only a count followed by the entries;
            // an empty list is stored as a count of 0.
            val listTrips = mutableListOf<BDTripEntity>().apply {
                repeat(parcel.readInt()) {
                    add(BDTripEntity.CREATOR.createFromParcel(parcel))
                }
            }
            val videoDriveRecFlag = parcel.readInt()
            val videoDriveRec = if (videoDriveRecFlag == 0) null
            else mutableListOf<VideoDriveRec>().apply {
                repeat(parcel.readInt()) {
                    add(VideoDriveRec.CREATOR.createFromParcel(parcel))
                }
            }
            val title = parcel.readString()!!
            val defaultCover = parcel.readInt()
            val cover = parcel.readString()!!
            val listPhotos = mutableListOf<BDPhoto>().apply {
                repeat(parcel.readInt()) {
                    add(BDPhoto.CREATOR.createFromParcel(parcel))
                }
            }
            val tags = parcel.createStringArrayList()
            val lastUpdate = parcel.readLong()
            val herokuId = parcel.readString()
            val carModel = parcel.readString()
            val newStatus = parcel.readInt() != 0
            // The enum is stored by its constant name; valueOf throws IllegalArgumentException if
            // the stored name matches no CarModel constant.
            val carModelType: CarModel? = if (parcel.readInt() == 0) {
                //carModelType is null
                null
            } else {
                CarModel.valueOf(parcel.readString()!!)
            }
            // Arguments are passed by position, so this order must follow the constructor's
            // parameter order. tags was written from a non-null list, which is why the !! is
            // expected to hold.
            return BoardDiary(
                    id, avgFuelConsumption, avgSpeed, datapoints,endTime,maxAltitude,maxLatAcc,maxLonAcc,maxSpeed,startTime,
                    totalDistance,totalDuration,trips,vin,listTrips,videoDriveRec,title,defaultCover,cover,listPhotos,tags!!, lastUpdate, herokuId, carModel,newStatus, carModelType)
        }

        override fun newArray(size: Int): Array<BoardDiary?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read in createFromParcel, in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (avgFuelConsumption == null) 0 else 1)
        if (avgFuelConsumption != null) parcel.writeDouble(avgFuelConsumption)
        parcel.writeInt(if (avgSpeed == null) 0 else 1)
        if (avgSpeed != null) parcel.writeDouble(avgSpeed)
        parcel.writeInt(if (datapoints == null) 0 else 1)
        if (datapoints != null) {
            parcel.writeInt(datapoints.size)
            for (datapoint in datapoints) {
                datapoint.writeToParcel(parcel,flags)
            }
        }
        parcel.writeString(endTime)
        parcel.writeInt(if (maxAltitude == null) 0 else 1)
        if (maxAltitude != null) parcel.writeDouble(maxAltitude)
        parcel.writeInt(if (maxLatAcc == null) 0 else 1)
        if (maxLatAcc != null) parcel.writeDouble(maxLatAcc)
        parcel.writeInt(if (maxLonAcc == null) 0 else 1)
        if (maxLonAcc != null) parcel.writeDouble(maxLonAcc)
        parcel.writeInt(if (maxSpeed == null) 0 else 1)
        if (maxSpeed != null) parcel.writeDouble(maxSpeed)
        parcel.writeString(startTime)
        parcel.writeInt(if (totalDistance == null) 0 else 1)
        if (totalDistance != null) parcel.writeDouble(totalDistance)
        parcel.writeInt(if (totalDuration == null) 0 else 1)
        if (totalDuration != null) parcel.writeLong(totalDuration)
        parcel.writeStringList(trips)
        parcel.writeString(vin)
        parcel.writeInt(listTrips.size)
        for (trip in listTrips) trip.writeToParcel(parcel, flags)
        // Copying the var property into a local lets Kotlin smart-cast it after the null check.
        val videoDriveRec = this.videoDriveRec
        parcel.writeInt(if (videoDriveRec == null) 0 else 1)
        if (videoDriveRec != null) {
            parcel.writeInt(videoDriveRec.size)
            videoDriveRec.forEach{ it.writeToParcel(parcel,flags)}
        }
        parcel.writeString(title)
        parcel.writeInt(defaultCover)
        parcel.writeString(cover)
        parcel.writeInt(listPhotos.size)
        for(photo in listPhotos) photo.writeToParcel(parcel, flags)
        parcel.writeStringList(tags)
        parcel.writeLong(lastUpdate)
        parcel.writeString(herokuId)
        parcel.writeString(carModel)
        // The boolean is stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (newStatus) 1 else 0)
        val carModelType = this.carModelType
        parcel.writeInt(if (carModelType == null) 0 else 1)
        // Only the constant's name is written, which createFromParcel turns back into the enum
        // with valueOf.
        if (carModelType != null) parcel.writeString(carModelType.name)
    }
}
