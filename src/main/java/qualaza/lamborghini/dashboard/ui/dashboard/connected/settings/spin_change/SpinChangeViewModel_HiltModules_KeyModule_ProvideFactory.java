/*
 * Exposes KeyModule.provide as a Dagger Factory of String, so every get returns the spin-change
 * view model's key. A single instance is created lazily through the holder-class idiom.
 * checkNotNullFromProvides rejects a null from the module method.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpinChangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpinChangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SpinChangeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SpinChangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpinChangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
