/*
 * Exposes KeyModule's string through Dagger's Factory: get and provide return KeyModule.provide
 * behind a non-null check.
 */
package qualaza.lamborghini.ui.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomepageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomepageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomepageViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initializes this holder on first access, so create always returns one shared instance
  // built lazily without locking.
  private static final class InstanceHolder {
    private static final HomepageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomepageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
