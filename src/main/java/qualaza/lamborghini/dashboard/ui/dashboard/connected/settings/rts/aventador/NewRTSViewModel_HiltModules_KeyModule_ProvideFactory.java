/*
 * Hands the NewRTSViewModel key string to Dagger. get and the static provide both delegate to
 * KeyModule.provide and throw if it returns null. create always returns the one shared factory
 * instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewRTSViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewRTSViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewRTSViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder only on first access to INSTANCE, so the single instance is
   * created lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final NewRTSViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewRTSViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
