/*
 * Builds NavDirections objects for the navigation actions reachable from the map screen. Two
 * private data classes each pair an action id with an optional user LocationEntity and POI
 * LocationEntity, and pack them into a fresh Bundle each time arguments is read. The companion
 * exposes factories that return these objects typed only as NavDirections. The other three
 * factories forward to ConnectedDashboardDirections, so their ids and argument packing are defined
 * there.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.ConnectedDashboardDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.LocationEntity
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class E2EMapFragmentDirections private constructor() {
  private data class ActionDashboardConnectedFragmentToE2ESearchPOIFragment(
    val userPosition: LocationEntity? = null,
    val poiPosition: LocationEntity? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_dashboardConnectedFragment_to_E2ESearchPOIFragment

    /**
     * Suppresses the warning on the casts to Parcelable? and Serializable?, which the compiler
     * cannot match to LocationEntity's declared type.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs at run time: a Parcelable LocationEntity goes in with putParcelable,
        // otherwise a Serializable one with putSerializable, and if it is neither, the key is left
        // out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          // A null position is still written, so the key exists with a null value.
          result.putParcelable("userPosition", this.userPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putSerializable("userPosition", this.userPosition as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putParcelable("poiPosition", this.poiPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putSerializable("poiPosition", this.poiPosition as Serializable?)
        }
        return result
      }
  }

  /**
   * Packs its arguments the same way as the action above; only the action id differs.
   */
  private data class ActionE2EMapFragmentToSDPE2EFragment(
    val userPosition: LocationEntity? = null,
    val poiPosition: LocationEntity? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_E2EMapFragment_to_SDPE2EFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putParcelable("userPosition", this.userPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putSerializable("userPosition", this.userPosition as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putParcelable("poiPosition", this.poiPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putSerializable("poiPosition", this.poiPosition as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * Both positions default to null, so a call with no arguments gives a bundle whose two keys
     * hold null, provided LocationEntity is Parcelable or Serializable.
     */
    fun actionE2EMapFragmentToSDPE2EFragment(userPosition: LocationEntity? = null,
        poiPosition: LocationEntity? = null): NavDirections =
        ActionE2EMapFragmentToSDPE2EFragment(userPosition, poiPosition)

    fun actionDashboardConnectedFragmentToE2ESearchPOIFragment(userPosition: LocationEntity? = null,
        poiPosition: LocationEntity? = null): NavDirections =
        ActionDashboardConnectedFragmentToE2ESearchPOIFragment(userPosition, poiPosition)

    /**
     * Pure delegation: the returned directions object comes from ConnectedDashboardDirections
     * unchanged.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
        NavDirections = ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * Arguments are passed through in the same order; needSave and showCloseIcon also default to
     * false here.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
