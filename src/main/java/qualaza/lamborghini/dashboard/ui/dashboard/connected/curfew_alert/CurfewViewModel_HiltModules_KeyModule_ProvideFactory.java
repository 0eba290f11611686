/*
 * Supplies the CurfewViewModel key string to Dagger: get() and the static provide() both return
 * KeyModule.provide() after a non-null check, and create() always returns the one shared instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurfewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CurfewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CurfewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE only when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final CurfewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CurfewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
