/*
 * Exposes the CarCatalogueViewModel key string as a Dagger Factory. create() returns one shared
 * instance, and get() and provide() both return KeyModule's string after a null check that throws
 * if it is null.
 */
package qualaza.lamborghini.features.news.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarCatalogueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CarCatalogueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CarCatalogueViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CarCatalogueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarCatalogueViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
