/*
 * Builds DuringProductionViewModel instances by keeping one Provider for each of its five
 * dependencies and resolving them when get is called. Either the constructor or create stores the
 * providers. get pulls a value from each in constructor-parameter order and passes them to
 * newInstance, which invokes the view-model constructor. No state besides the providers is kept,
 * so every get yields a new view model, while the lifetime of each dependency is decided by its
 * provider.
 */
package qualaza.lamborghini.features.duringproduction;

import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DuringProductionViewModel_Factory implements Factory<DuringProductionViewModel> {
  // There is one provider field for each view-model constructor parameter, and none of them is
  // consulted before get.
  private final Provider<OrderStatusTimeLineRepository> timeLineRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<EmissionRepository> emissionRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<DynamicContentMapper> dynamicContentMapperProvider;

  // Providers are stored unchecked, so a null one surfaces only as an exception when get
  // dereferences it.
  public DuringProductionViewModel_Factory(
      Provider<OrderStatusTimeLineRepository> timeLineRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider) {
    this.timeLineRepositoryProvider = timeLineRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.dynamicContentMapperProvider = dynamicContentMapperProvider;
  }

  @Override
  public DuringProductionViewModel get() {
    // Every call resolves all five providers. An exception from any of them aborts the call before
    // the view model is built.
    return newInstance(timeLineRepositoryProvider.get(), ownershipRepositoryProvider.get(), emissionRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), dynamicContentMapperProvider.get());
  }

  // Returns a fresh factory on each call and performs no caching.
  public static DuringProductionViewModel_Factory create(
      Provider<OrderStatusTimeLineRepository> timeLineRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider) {
    return new DuringProductionViewModel_Factory(timeLineRepositoryProvider, ownershipRepositoryProvider, emissionRepositoryProvider, pastOwnershipRepositoryProvider, dynamicContentMapperProvider);
  }

  // Constructs the view model directly from resolved dependencies, skipping the providers.
  public static DuringProductionViewModel newInstance(
      OrderStatusTimeLineRepository timeLineRepository, OwnershipRepository ownershipRepository,
      EmissionRepository emissionRepository, PastOwnershipRepository pastOwnershipRepository,
      DynamicContentMapper dynamicContentMapper) {
    return new DuringProductionViewModel(timeLineRepository, ownershipRepository, emissionRepository, pastOwnershipRepository, dynamicContentMapper);
  }
}
