/*
 * Supplies the SelectCountryViewModel key string through the Factory interface. Both get and the
 * static provide delegate to KeyModule.provide and null-check the result, and create always
 * returns one shared instance.
 */
package qualaza.lamborghini.features.profile.select_country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectCountryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectCountryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectCountryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder-class idiom: the JVM builds INSTANCE only on the first call to create(), and class
   * initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    private static final SelectCountryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectCountryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
