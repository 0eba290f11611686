/*
 * Supplies the MarketplaceViewModel key string as a Dagger Factory through one shared instance.
 * provide delegates to KeyModule.provide, and checkNotNullFromProvides makes a null result throw
 * instead of being injected.
 */
package qualaza.lamborghini.ui.marketplace.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MarketplaceViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created only when create first touches this holder, and JVM class initialization
   * makes that a one-time, thread-safe step.
   */
  private static final class InstanceHolder {
    private static final MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
