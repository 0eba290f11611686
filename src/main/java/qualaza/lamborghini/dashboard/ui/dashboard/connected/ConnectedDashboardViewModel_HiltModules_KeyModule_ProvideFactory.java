/*
 * Exposes the view model key string through Dagger's Factory interface. It delegates to
 * KeyModule.provide and throws if that returns null.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectedDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConnectedDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConnectedDashboardViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on first access, so create builds one shared instance lazily
   * and returns it on every call.
   */
  private static final class InstanceHolder {
    private static final ConnectedDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectedDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
