/*
 * Adapts KeyModule.provide into a Dagger Factory of the brochure view model's key string. The
 * factory holds no fields, so create() hands out one shared instance. The JVM builds it when the
 * holder class loads on the first create() call.
 */
package qualaza.lamborghini.features.news.brochure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrochureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BrochureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(BrochureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BrochureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrochureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
