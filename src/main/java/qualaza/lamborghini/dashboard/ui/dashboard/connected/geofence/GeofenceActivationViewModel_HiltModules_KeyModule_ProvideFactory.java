/*
 * Supplies the geofence view model's key string to Dagger by delegating to KeyModule.provide and
 * rejecting a null result through checkNotNullFromProvides. The factory holds no state, so create
 * returns one shared instance kept in InstanceHolder, which the JVM initializes on first access.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeofenceActivationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GeofenceActivationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GeofenceActivationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GeofenceActivationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeofenceActivationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
