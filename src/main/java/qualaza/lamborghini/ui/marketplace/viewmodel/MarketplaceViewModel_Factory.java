/*
 * Builds MarketplaceViewModel instances for Dagger from six providers, one for each constructor
 * argument. The constructor or create only stores the providers. Each call to get then pulls a
 * value from every provider and passes them to newInstance, so each call yields a new view model.
 * Whether the dependencies are shared between those view models depends on how each provider is
 * bound.
 */
package qualaza.lamborghini.ui.marketplace.viewmodel;

import android.content.Context;

import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketplaceViewModel_Factory implements Factory<MarketplaceViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  /**
   * This is injected the same way as the repositories, and which Context arrives is decided by the
   * binding behind this provider.
   */
  private final Provider<Context> contextProvider;

  public MarketplaceViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<Context> contextProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.marketPlaceRepositoryProvider = marketPlaceRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MarketplaceViewModel get() {
    // Providers are read in the order of the MarketplaceViewModel constructor: user, ownership,
    // marketplace, dealer, preferences use case, then context. A provider that fails here makes
    // get fail before any view model exists.
    return newInstance(userRepositoryProvider.get(), ownershipRepositoryProvider.get(), marketPlaceRepositoryProvider.get(), dealerRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor. The returned factory calls none of its providers until
   * get runs.
   */
  public static MarketplaceViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<Context> contextProvider) {
    return new MarketplaceViewModel_Factory(userRepositoryProvider, ownershipRepositoryProvider, marketPlaceRepositoryProvider, dealerRepositoryProvider, useCaseGetUserPreferencesProvider, contextProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies without going through any
   * provider, and adds no null checks of its own. get calls it, and code that already holds all
   * six values can call it too.
   */
  public static MarketplaceViewModel newInstance(UserRepository userRepository,
      OwnershipRepository ownershipRepository, MarketPlaceRepository marketPlaceRepository,
      DealerRepository dealerRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences, Context context) {
    return new MarketplaceViewModel(userRepository, ownershipRepository, marketPlaceRepository, dealerRepository, useCaseGetUserPreferences, context);
  }
}
