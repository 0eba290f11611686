/*
 * Exposes the MapsReceiverViewModel key string from KeyModule as a Dagger Factory; create always
 * returns one shared instance, built when InstanceHolder is first used.
 */
package qualaza.lamborghini.ui.gmaps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapsReceiverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapsReceiverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The not-null check cannot fail, because KeyModule returns a string literal.
    return Preconditions.checkNotNullFromProvides(MapsReceiverViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MapsReceiverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapsReceiverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
