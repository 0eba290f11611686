/*
 * Supplies the remote heating view model's key string to Dagger by delegating to KeyModule.provide
 * and failing on a null result via checkNotNullFromProvides. With no state to hold, create returns
 * one shared instance from InstanceHolder, built on first access.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteHeatingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemoteHeatingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RemoteHeatingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RemoteHeatingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteHeatingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
