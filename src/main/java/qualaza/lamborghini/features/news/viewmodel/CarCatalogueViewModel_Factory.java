/*
 * Creates CarCatalogueViewModel instances for Dagger. The constructor only stores the repository
 * provider. Each get() call asks that provider for a repository and passes it to newInstance,
 * which runs the view model constructor, so every call yields a new view model.
 */
package qualaza.lamborghini.features.news.viewmodel;

import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarCatalogueViewModel_Factory implements Factory<CarCatalogueViewModel> {
  private final Provider<CarCatalogueRepository> carCatalogueRepositoryProvider;

  public CarCatalogueViewModel_Factory(
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider) {
    this.carCatalogueRepositoryProvider = carCatalogueRepositoryProvider;
  }

  @Override
  public CarCatalogueViewModel get() {
    return newInstance(carCatalogueRepositoryProvider.get());
  }

  public static CarCatalogueViewModel_Factory create(
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider) {
    return new CarCatalogueViewModel_Factory(carCatalogueRepositoryProvider);
  }

  /**
   * Static path that lets a caller already holding a repository skip the provider.
   */
  public static CarCatalogueViewModel newInstance(CarCatalogueRepository carCatalogueRepository) {
    return new CarCatalogueViewModel(carCatalogueRepository);
  }
}
