/*
 * Builds CarConfigurationViewModelWidget instances through its constructor from three
 * repositories. It keeps a provider for each repository. On every get() it resolves all three and
 * passes them to newInstance, which calls the constructor directly; create wraps the providers
 * without resolving them.
 */
package qualaza.lamborghini.native_widget;

import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarConfigurationViewModelWidget_Factory implements Factory<CarConfigurationViewModelWidget> {
  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  public CarConfigurationViewModelWidget_Factory(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  @Override
  public CarConfigurationViewModelWidget get() {
    // Each call resolves the providers again and returns a new view model; nothing is cached here.
    return newInstance(ownershipRepositoryProvider.get(), userRepositoryProvider.get(), accessTokenRepositoryProvider.get());
  }

  public static CarConfigurationViewModelWidget_Factory create(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    return new CarConfigurationViewModelWidget_Factory(ownershipRepositoryProvider, userRepositoryProvider, accessTokenRepositoryProvider);
  }

  public static CarConfigurationViewModelWidget newInstance(
      OwnershipRepository ownershipRepository, UserRepository userRepository,
      AccessTokenRepository accessTokenRepository) {
    // The argument order must match the view model's constructor: ownership, then user, then
    // access token.
    return new CarConfigurationViewModelWidget(ownershipRepository, userRepository, accessTokenRepository);
  }
}
