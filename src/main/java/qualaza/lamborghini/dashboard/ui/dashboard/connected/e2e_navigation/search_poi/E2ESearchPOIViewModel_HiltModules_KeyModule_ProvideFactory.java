/*
 * Exposes the E2ESearchPOIViewModel key string as a Factory; get() and provide() both return
 * KeyModule.provide() after Preconditions.checkNotNullFromProvides, which throws if the value is
 * null.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class E2ESearchPOIViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static E2ESearchPOIViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(E2ESearchPOIViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class once, on the first create() call, so every create()
   * returns the same instance.
   */
  private static final class InstanceHolder {
    private static final E2ESearchPOIViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new E2ESearchPOIViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
