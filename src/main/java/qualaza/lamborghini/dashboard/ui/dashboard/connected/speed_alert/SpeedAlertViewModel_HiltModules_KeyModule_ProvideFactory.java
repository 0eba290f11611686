/*
 * Supplies the SpeedAlertViewModel key string to Dagger as a Factory. Both get and the static
 * provide return KeyModule's string after a not-null check.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SpeedAlertViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE once, on the first create call, so every caller shares one stateless
   * factory.
   */
  private static final class InstanceHolder {
    private static final SpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
