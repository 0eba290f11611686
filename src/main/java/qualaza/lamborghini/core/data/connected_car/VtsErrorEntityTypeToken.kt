/*
 * Captures the VTSErrorEntity type for Gson so that error bodies deserialize into it.
 */
package qualaza.lamborghini.core.data.connected_car

import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.VTSErrorEntity

class VtsErrorEntityTypeToken : TypeToken<VTSErrorEntity>()
