/*
 * Dagger factory for the string supplied by KeyModule. One stateless instance is shared through a
 * holder class, and every get call delegates to the static provide method.
 */
package qualaza.lamborghini.features.accessory.view_models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccessoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccessoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the shared instance is created once, on
    // the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if KeyModule.provide ever returns null,
    // so the set never receives a null key.
    return Preconditions.checkNotNullFromProvides(AccessoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AccessoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccessoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
