/*
 * Builds ClubsViewModel instances for Dagger from a ClubsRepository provider and a
 * DynamicContentMapper provider. The constructor and create only store the providers. get resolves
 * both providers on every call and hands them to newInstance, so each call returns a new view
 * model.
 */
package qualaza.lamborghini.ui.profile.club;

import qualaza.lamborghini.core.domain.repository.ClubsRepository;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubsViewModel_Factory implements Factory<ClubsViewModel> {
  private final Provider<ClubsRepository> clubsRepositoryProvider;

  /**
   * Passed unchanged as the second ClubsViewModel constructor argument.
   */
  private final Provider<DynamicContentMapper> benefitMapperProvider;

  public ClubsViewModel_Factory(Provider<ClubsRepository> clubsRepositoryProvider,
      Provider<DynamicContentMapper> benefitMapperProvider) {
    this.clubsRepositoryProvider = clubsRepositoryProvider;
    this.benefitMapperProvider = benefitMapperProvider;
  }

  @Override
  public ClubsViewModel get() {
    return newInstance(clubsRepositoryProvider.get(), benefitMapperProvider.get());
  }

  public static ClubsViewModel_Factory create(Provider<ClubsRepository> clubsRepositoryProvider,
      Provider<DynamicContentMapper> benefitMapperProvider) {
    return new ClubsViewModel_Factory(clubsRepositoryProvider, benefitMapperProvider);
  }

  /**
   * Direct construction path used by get. It can also be called by code that already holds both
   * dependencies, and it adds no null checks.
   */
  public static ClubsViewModel newInstance(ClubsRepository clubsRepository,
      DynamicContentMapper benefitMapper) {
    return new ClubsViewModel(clubsRepository, benefitMapper);
  }
}
