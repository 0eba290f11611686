/*
 * Builds the trip detail screen's data for one trip. Once vin is set, which also looks up the
 * ownership, getTripDetail fetches the trip from the board diaries repository inside
 * viewModelScope. It posts the GPS points with usable coordinates to mapPoints and turns the
 * trip's metrics into title/value rows posted to tripDetailData. Distances and speeds are shown in
 * kilometres or miles, following the length system read from user preferences when the view model
 * is created. The power and torque rows are left out when the loaded ownership is an Aventador.
 */
package qualaza.lamborghini.features.board_diaries.trip_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.model.network.board_diaries.Datapoint
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.to2DecimalString
import qualaza.lamborghini.core.utils.to3DecimalString
import qualaza.lamborghini.core.utils.to3DecimalStringWithZeroAtLeast
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.features.board_diaries.common.TripDetailDataUI
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@HiltViewModel
class TripDetailViewModel
@Inject
constructor(
	private val boardDiariesRepository: BoardDiariesRepository,
    private val ownershipRepository: OwnershipRepository,
	useCaseGetUserPreferences: UseCaseGetUserPreferences
): ViewModel() {

    var bdTrip: BDTripEntity? = null
	var ownership: Ownership? = null
	private val _tripDetailData = MutableLiveData<List<TripDetailDataUI>>()
	private val _mapPoints = MutableLiveData<List<Datapoint>>()

	val tripDetailData: LiveData<List<TripDetailDataUI>> get() = _tripDetailData
	val mapPoints: LiveData<List<Datapoint>> get() = _mapPoints
	var driveRecVideo: List<VideoDriveRec> = emptyList()
	// Read once at construction, so a changed preference only applies to a new view model
	// instance.
	val lengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    // Setting the VIN also loads the matching ownership
    var vin = ""
        set(value) {
            field = value
            // The lookup runs synchronously inside the setter. vin must be set before
            // getTripDetail, which uses it for the request and, through ownership, for the car
            // model check that decides the power and torque rows.
            ownership = ownershipRepository.getOwnershipByVin(value)
        }

	fun getTripDetail(id: String) {
		viewModelScope.launch {
			val tempList = mutableListOf<TripDetailDataUI>()
			// When the repository returns null no row is added, so an empty list is still posted
			// at the end and mapPoints keeps its previous value.
			boardDiariesRepository.getTripDetail(vin, id)?.let { detail ->
				bdTrip = detail
				driveRecVideo = detail.videoDriveRec!!

            // Filtra gli elementi con x e y non nulli e diversi da zero
            val filteredItems = detail.datapoints?.filter {
                // A point is kept only when both coordinates are present and non-zero, so a point
                // with x = 0.0 or y = 0.0 is dropped even if the other coordinate is set.
                it.x != null && it.y != null && it.x != 0.0 && it.y != 0.0
            }
            _mapPoints.postValue(filteredItems ?: emptyList())

				// Date
				val date = DateUtils.parserBordDiariesTripDetailDate(detail.startTime)
				tempList.add(TripDetailDataUI("date", date))

				// Km
				var km = translateKey("memory_distance")
                var distance = detail.totalDistance?.let { originalKm ->
                    val km = originalKm.toDouble()
                    (when (lengthSystem) {
                        LengthSystem.METRIC -> {
                            // toInt truncates, so 12.9 km is shown as 12 Km.
                            km.toInt().toString()
                        }

                        else -> {
                            UnitManager.fromKilometersToMiles(km).to3DecimalString()
                        }
                    })
                } ?: ""

				// The unit suffix is appended even when totalDistance is null, so that row then
				// shows only " Km" or " mi".
				distance += if (lengthSystem == LengthSystem.METRIC) " Km" else " mi"

				tempList.add(TripDetailDataUI(km, distance))

				// tempo
				val time = DateUtils.secondsToTime(detail.totalDuration)
				tempList.add(TripDetailDataUI("trip_time_duration",time))

                //max speed
                var maxSpeed = detail.maxSpeed?.let { originalSpeed->
                    val speed = originalSpeed.toDouble()
                    (when (lengthSystem) {
                        LengthSystem.METRIC -> {
                            // Max speed truncates (87.6 gives 87) while the metric average speed
                            // below rounds (87.6 gives 88). In imperial mode both truncate after
                            // the conversion to miles.
                            val km_h = speed.toInt().toString()
                            "$km_h Km/h"
                        }

                        else -> {
                            val mph = UnitManager.fromKilometersToMiles(speed).toInt().toString()
                            "$mph mi/h"
                        }
                    })
                }
				// A null maxSpeed passes a null value, which the adapter renders as "[ ]", whereas
				// rpm and altitude fall back to an empty string.
				tempList.add(TripDetailDataUI("memory_max_speed", maxSpeed))

				//avarage speed
				var avgSpeed = detail.avgSpeed?.let { originalAvgSpeed->
					val speed = originalAvgSpeed.toDouble()
					(when (lengthSystem) {
						LengthSystem.METRIC -> {
							val km_h = speed.roundToInt().toString()
							"$km_h Km/h"
						}

						else -> {
							val mph = UnitManager.fromKilometersToMiles(speed).toInt().toString()
							"$mph mi/h"
						}
					})
				}
				tempList.add(TripDetailDataUI("average_speed", avgSpeed))

				//avarage RPMS
				 var rpm = detail.avgRpm?.toInt()?.toString() ?: ""
				tempList.add(TripDetailDataUI("average_rpm", rpm))

				//Max altitude
				var altitude = detail.maxAltitude?.let { it.toInt().toString() + " m" } ?: ""
				tempList.add(TripDetailDataUI("max_altitude", altitude))

				//avarage throttle
				var throttle = detail.avgThrottle?.to2DecimalString()?.let { "$it%" }
				tempList.add(TripDetailDataUI("avarage_throttle", throttle))

				// avarage Brake pressure
				var pressure = detail.avgBrakePressure?.to2DecimalString()?.let { "$it%" }
				tempList.add(TripDetailDataUI("avarage_brake_pressure", pressure))

				// driving mode
				var driving = detail.drivingMode
				tempList.add(TripDetailDataUI("driving_mode", driving))

				// max logirudal acc
				var lon_acc = detail.maxLonAcc?.to2DecimalString()?.let { "$it G" }
				tempList.add(TripDetailDataUI("max_longitudinal_acceleration", lon_acc))

				// max lateral acc
				var lat_acc = detail.maxLatAcc?.to2DecimalString()?.let { "$it G" }
				tempList.add(TripDetailDataUI("max_lateral_acceleration", lat_acc))

				// launch control
				var launch = detail.launchControl
				// Both false and a missing launchControl value give "no".
				var str = if (launch==true) "yes" else "no"
				tempList.add(TripDetailDataUI("launch_control", translateKey(str)))

				// max power instant

				if (ownership?.carModel != CarModel.AVENTADOR) {
					// max power instant
					var power = detail.maxPower?.let {it.toInt().toString() + " HP" }
					tempList.add(TripDetailDataUI("max_power_instant", power))

					// max torque instant
                    var torque = detail.maxTorque?.to3DecimalStringWithZeroAtLeast()?.let {"$it Nm"}
					tempList.add(TripDetailDataUI("max_torque_instant", torque))
				}
			}


            // Posted on every call, including when the trip could not be loaded, so observers
            // always receive a list.
            _tripDetailData.postValue(tempList)
        }
    }

}
