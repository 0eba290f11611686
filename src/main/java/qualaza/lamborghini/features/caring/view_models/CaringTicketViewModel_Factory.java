/*
 * Builds CaringTicketViewModel instances for Dagger from five dependencies: dealer, ownership,
 * user and caring repositories plus an Android Context. The factory holds one Provider per
 * dependency and only asks them for values when get() runs. That keeps construction lazy and lets
 * each provider decide whether it hands back a shared or a fresh object. create() wraps the
 * providers in a factory. newInstance() skips the providers and calls the constructor directly.
 */
package qualaza.lamborghini.features.caring.view_models;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.CaringRepository;
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaringTicketViewModel_Factory implements Factory<CaringTicketViewModel> {
  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CaringRepository> caringRepositoryProvider;

  private final Provider<Context> contextProvider;

  public CaringTicketViewModel_Factory(Provider<DealerRepository> dealerRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CaringRepository> caringRepositoryProvider, Provider<Context> contextProvider) {
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.caringRepositoryProvider = caringRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CaringTicketViewModel get() {
    // Each call builds a new view model. The providers are read in the constructor's parameter
    // order: dealer, ownership, user, caring, context. If that constructor's signature changes,
    // this call, create() and newInstance() must change to match, or the code stops compiling.
    return newInstance(dealerRepositoryProvider.get(), ownershipRepositoryProvider.get(), userRepositoryProvider.get(), caringRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Returns a new factory on each call; nothing is cached here, unlike the key factory, which is a
   * single shared instance.
   */
  public static CaringTicketViewModel_Factory create(
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CaringRepository> caringRepositoryProvider, Provider<Context> contextProvider) {
    return new CaringTicketViewModel_Factory(dealerRepositoryProvider, ownershipRepositoryProvider, userRepositoryProvider, caringRepositoryProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the five dependencies build the view model without any Provider
   * indirection.
   */
  public static CaringTicketViewModel newInstance(DealerRepository dealerRepository,
      OwnershipRepository ownershipRepository, UserRepository userRepository,
      CaringRepository caringRepository, Context context) {
    return new CaringTicketViewModel(dealerRepository, ownershipRepository, userRepository, caringRepository, context);
  }
}
