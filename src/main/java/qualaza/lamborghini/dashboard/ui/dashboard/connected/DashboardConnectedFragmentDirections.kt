/*
 * Builds the navigation requests that the connected dashboard screen hands to the Navigation
 * component, each pairing an action id with a Bundle of named arguments. Callers reach them only
 * through the companion object's factory functions, since the outer constructor and every
 * argument-carrying class are private. Actions without arguments return an ActionOnlyNavDirections
 * holding just the id, and three factories delegate to ConnectedDashboardDirections. The rest
 * return a private data class whose arguments getter fills a new Bundle on each read. The Bundle
 * keys must match the argument names the destination reads, so renaming a property also means
 * renaming its key string.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.ConnectedDashboardDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup.VTSConfiguration
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryModel
import java.io.Serializable

/**
 * The private constructor keeps the class from being instantiated; it acts only as a namespace for
 * the companion object.
 */
class DashboardConnectedFragmentDirections private constructor() {
  /**
   * Because warnings is an Array, the generated data-class equals and hashCode compare it by
   * reference, so two instances with the same warnings in different arrays are not equal.
   */
  private data class ActionDashboardFragmentToWarningFragment(
    public val carModel: String,
    public val warnings: Array<WarningUI>,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardFragment_to_warningFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is created on every read of arguments, so a caller that changes the
        // returned Bundle does not affect this object or later reads.
        val result = Bundle()
        result.putString("carModel", this.carModel)
        // putParcelableArray takes an array of Parcelable, so this line compiles only while
        // WarningUI implements Parcelable.
        result.putParcelableArray("warnings", this.warnings)
        return result
      }
  }

  /**
   * Transaction defaults to null, so the marketplace action can be built with no arguments at all.
   */
  private data class ActionDashboardToNavigationMarketplace(
    public val transaction: Transaction? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboard_to_navigation_marketplace

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The branch is chosen from the Transaction class, not from the value. If Transaction were
        // neither Parcelable nor Serializable, no transaction key would be written and the
        // destination would see it as missing, with no exception.
        if (Parcelable::class.java.isAssignableFrom(Transaction::class.java)) {
          // A null transaction passes through the nullable cast and is stored as a null entry
          // under the key.
          result.putParcelable("transaction", this.transaction as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Transaction::class.java)) {
          result.putSerializable("transaction", this.transaction as Serializable?)
        }
        return result
      }
  }

  /**
   * All three values are required and always written, so the enrollment destination always finds
   * vin, modelType and isFromHome.
   */
  private data class ActionDashboardConnectedFragmentToEnrollment(
    public val vin: String,
    public val modelType: String,
    public val isFromHome: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_enrollment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        result.putString("modelType", this.modelType)
        result.putBoolean("isFromHome", this.isFromHome)
        return result
      }
  }

  /**
   * vin and carModel are non-null, while the registration location, configuration and model name
   * may be null; each is still written under its key, with null stored as a null entry.
   */
  private data class ActionDashboardConnectedFragmentToVtsActivation(
    public val vin: String,
    public val carModel: String,
    public val carRegistrationLocation: String?,
    public val vtsConfiguration: VTSConfiguration?,
    public val carModelName: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_vtsActivation

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        result.putString("carModel", this.carModel)
        result.putString("carRegistrationLocation", this.carRegistrationLocation)
        // VTSConfiguration is the only custom type here with a final else. If it is neither
        // Parcelable nor Serializable, reading arguments throws UnsupportedOperationException
        // instead of leaving the key out, so the failure shows up when arguments is read, not when
        // the factory builds the object.
        if (Parcelable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
          result.putParcelable("vtsConfiguration", this.vtsConfiguration as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
          result.putSerializable("vtsConfiguration", this.vtsConfiguration as Serializable?)
        } else {
          throw UnsupportedOperationException(VTSConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("carModelName", this.carModelName)
        return result
      }
  }

  /**
   * Both widget flags default to false and are always written, so the destination receives false
   * when a caller omits them.
   */
  private data class ActionDashboardFragmentToE2EMapFragment(
    public val vin: String?,
    public val carAdress: String?,
    public val e2eWidgetFirstMile: Boolean = false,
    public val e2eWidgetPOI: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardFragment_to_E2EMapFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // A null vin or carAdress still creates its key, holding a null value.
        result.putString("vin", this.vin)
        result.putString("carAdress", this.carAdress)
        result.putBoolean("e2eWidgetFirstMile", this.e2eWidgetFirstMile)
        result.putBoolean("e2eWidgetPOI", this.e2eWidgetPOI)
        return result
      }
  }

  /**
   * Both strings are required, so this action cannot be built without a model name and a country
   * code.
   */
  private data class ActionDashboardConnectedFragmentToVTSActiveFragment(
    public val modelName: String,
    public val countryIsoCode: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_VTSActiveFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("modelName", this.modelName)
        result.putString("countryIsoCode", this.countryIsoCode)
        return result
      }
  }

  /**
   * Coordinates default to null, so the geofence action can be built from a car whose position is
   * unknown.
   */
  private data class ActionDashboardConnectedFragmentToGeofenceActivation(
    public val modelName: String,
    public val carModel: String,
    public val carLatitude: Double? = null,
    public val carLongitude: Double? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_geofenceActivation

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("modelName", this.modelName)
        result.putString("carModel", this.carModel)
        // The branch is picked from Double::class.javaObjectType, the declared type, not from the runtime
        // value. A null coordinate goes through the same branch as a present one.
        if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
          result.putParcelable("carLatitude", this.carLatitude as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
          // java.lang.Double implements Serializable and not Parcelable, so this is the branch
          // that runs. For example, a latitude of 45.5 is stored as a boxed Double under
          // carLatitude.
          result.putSerializable("carLatitude", this.carLatitude as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
          result.putParcelable("carLongitude", this.carLongitude as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Double::class.javaObjectType)) {
          result.putSerializable("carLongitude", this.carLongitude as Serializable?)
        }
        return result
      }
  }

  /**
   * timerBatteryModel defaults to null, so the green services screen can be opened without a
   * battery model.
   */
  private data class ActionDashboardConnectedFragmentToGreenServicesFragment2(
    public val timerBatteryModel: TimerBatteryModel? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_greenServicesFragment2

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // As with transaction, a type that is neither Parcelable nor Serializable would leave the
        // key out instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(TimerBatteryModel::class.java)) {
          result.putParcelable("timerBatteryModel", this.timerBatteryModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TimerBatteryModel::class.java)) {
          result.putSerializable("timerBatteryModel", this.timerBatteryModel as Serializable?)
        }
        return result
      }
  }

  /**
   * carModel is nullable but always written, so the destination finds the key even when its value
   * is null.
   */
  private data class ActionDashboardFragmentToRemoteHeatingFragment(
    public val carModel: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardFragment_to_RemoteHeatingFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("carModel", this.carModel)
        return result
      }
  }

  /**
   * A null vin is written as a null entry, so the notification center graph receives the key
   * either way.
   */
  private data class ActionDashboardConnectedFragmentToNotificationCenterGraph(
    public val vin: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_notification_center_graph

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        return result
      }
  }

  /**
   * carPosition is written before carModel. Bundle entries are looked up by key, so this order has
   * no effect on what the destination reads.
   */
  private data class ActionDashboardConnectedFragmentToValetActivation(
    public val carModel: String,
    public val carPosition: CarPosition? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_valetActivation

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // If CarPosition were neither Parcelable nor Serializable, only carModel would reach the
        // destination.
        if (Parcelable::class.java.isAssignableFrom(CarPosition::class.java)) {
          result.putParcelable("carPosition", this.carPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CarPosition::class.java)) {
          result.putSerializable("carPosition", this.carPosition as Serializable?)
        }
        result.putString("carModel", this.carModel)
        return result
      }
  }

  /**
   * fromBattery has no default, so every caller must state which entry point opened the
   * notifications screen.
   */
  private data class ActionDashboardConnectedFragmentToGreenServicesNotificationsFragment(
    public val fromBattery: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_greenServicesNotificationsFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("fromBattery", this.fromBattery)
        return result
      }
  }

  /**
   * isFromHome has no default here, unlike the optional flags of the other actions, so callers
   * must always pass it.
   */
  private data class ActionDashboardConnectedFragmentToNavigationForceEnrollment(
    public val isFromHome: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_navigation_force_enrollment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("isFromHome", this.isFromHome)
        return result
      }
  }

  /**
   * The factories are the public entry points. Their default values repeat the data classes'
   * defaults, so an omitted argument yields the same value whichever constructor path is taken.
   */
  public companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, and its arguments Bundle is empty.
     */
    public fun actionDashboardFragmentToCurfewAlert(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardFragment_to_curfewAlert)

    /**
     * Both arguments are required and written unchanged into the warning action's Bundle.
     */
    public fun actionDashboardFragmentToWarningFragment(carModel: String, warnings: Array<WarningUI>): NavDirections =
        ActionDashboardFragmentToWarningFragment(carModel, warnings)

    public fun actionDashboardToNavigationMarketplace(transaction: Transaction? = null):
        NavDirections = ActionDashboardToNavigationMarketplace(transaction)

    public fun actionDashboardFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardFragment_to_settingsFragment)

    public fun actionDashboardFragmentToEditLicensePlateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardFragment_to_editLicensePlateFragment)

    /**
     * Returns a data class, so two calls with equal vin, modelType and isFromHome give equal
     * directions.
     */
    public fun actionDashboardConnectedFragmentToEnrollment(
      vin: String,
      modelType: String,
      isFromHome: Boolean,
    ): NavDirections = ActionDashboardConnectedFragmentToEnrollment(vin, modelType, isFromHome)

    public fun actionDashboardConnectedFragmentToSpeedAlertFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardConnectedFragment_to_speedAlertFragment)

    /**
     * The returned object throws only when its arguments are read, not during this call.
     */
    public fun actionDashboardConnectedFragmentToVtsActivation(
      vin: String,
      carModel: String,
      carRegistrationLocation: String?,
      vtsConfiguration: VTSConfiguration?,
      carModelName: String?,
    ): NavDirections = ActionDashboardConnectedFragmentToVtsActivation(vin, carModel,
        carRegistrationLocation, vtsConfiguration, carModelName)

    /**
     * The optional flags let callers pass just vin and carAdress, with both widget flags left
     * false.
     */
    public fun actionDashboardFragmentToE2EMapFragment(
      vin: String?,
      carAdress: String?,
      e2eWidgetFirstMile: Boolean = false,
      e2eWidgetPOI: Boolean = false,
    ): NavDirections = ActionDashboardFragmentToE2EMapFragment(vin, carAdress, e2eWidgetFirstMile,
        e2eWidgetPOI)

    public fun actionDashboardConnectedFragmentToVTSActiveFragment(modelName: String,
        countryIsoCode: String): NavDirections =
        ActionDashboardConnectedFragmentToVTSActiveFragment(modelName, countryIsoCode)

    public fun actionDashboardConnectedFragmentToVTSPendingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardConnectedFragment_to_VTSPendingFragment)

    /**
     * Omitting both coordinates stores null under carLatitude and carLongitude, not an absent key.
     */
    public fun actionDashboardConnectedFragmentToGeofenceActivation(
      modelName: String,
      carModel: String,
      carLatitude: Double? = null,
      carLongitude: Double? = null,
    ): NavDirections = ActionDashboardConnectedFragmentToGeofenceActivation(modelName, carModel,
        carLatitude, carLongitude)

    public fun actionDashboardConnectedFragmentToGreenServicesFragment2(timerBatteryModel:
        TimerBatteryModel? = null): NavDirections =
        ActionDashboardConnectedFragmentToGreenServicesFragment2(timerBatteryModel)

    public fun actionDashboardFragmentToRemoteHeatingFragment(carModel: String?): NavDirections =
        ActionDashboardFragmentToRemoteHeatingFragment(carModel)

    public fun actionDashboardConnectedFragmentToNotificationCenterGraph(vin: String?):
        NavDirections = ActionDashboardConnectedFragmentToNotificationCenterGraph(vin)

    /**
     * carPosition is optional and defaults to null, which reaches the Bundle as a null entry.
     */
    public fun actionDashboardConnectedFragmentToValetActivation(carModel: String, carPosition:
        CarPosition? = null): NavDirections =
        ActionDashboardConnectedFragmentToValetActivation(carModel, carPosition)

    public fun actionDashboardConnectedFragmentToRemotePreClimatisationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardConnectedFragment_to_remotePreClimatisationFragment)

    public fun actionDashboardConnectedFragmentToGreenServicesNotificationsFragment(fromBattery:
        Boolean): NavDirections =
        ActionDashboardConnectedFragmentToGreenServicesNotificationsFragment(fromBattery)

    public fun actionDashboardConnectedFragmentToNavigationForceEnrollment(isFromHome: Boolean):
        NavDirections = ActionDashboardConnectedFragmentToNavigationForceEnrollment(isFromHome)

    /**
     * The last three factories return whatever ConnectedDashboardDirections builds under the same
     * action names, so their action ids and argument keys are defined in that class.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * showCloseIcon defaults to false here and is passed on explicitly, so this default applies
     * even if ConnectedDashboardDirections declares a different one.
     */
    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * carVin and memoryId are required, and needSave and showCloseIcon default to false; all four
     * are forwarded in the same order.
     */
    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false,
    ): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
