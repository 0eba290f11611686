/*
 * Supplies the SDPE2EViewModel key string to Dagger: get() and the static provide() both return
 * KeyModule.provide() after a non-null check, and create() always returns the single shared
 * instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDPE2EViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SDPE2EViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SDPE2EViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE only when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final SDPE2EViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SDPE2EViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
