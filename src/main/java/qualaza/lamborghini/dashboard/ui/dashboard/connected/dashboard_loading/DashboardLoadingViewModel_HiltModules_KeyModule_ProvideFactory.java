/*
 * Dagger factory for the DashboardLoadingViewModel key string: both get() and the static provide()
 * delegate to KeyModule.provide() and reject a null result, while create() returns one lazily
 * created shared instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DashboardLoadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DashboardLoadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DashboardLoadingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialization-on-demand holder: INSTANCE is created when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final DashboardLoadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardLoadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
