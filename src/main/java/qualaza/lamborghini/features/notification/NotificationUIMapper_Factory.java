/*
 * Creates NotificationUIMapper instances for Dagger. The stored ownership repository provider is
 * asked on each get(), and the result goes to newInstance, which calls the mapper constructor, so
 * each call makes a new mapper.
 */
package qualaza.lamborghini.features.notification;

import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationUIMapper_Factory implements Factory<NotificationUIMapper> {
  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  public NotificationUIMapper_Factory(
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
  }

  @Override
  public NotificationUIMapper get() {
    return newInstance(ownershipRepositoryProvider.get());
  }

  public static NotificationUIMapper_Factory create(
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    return new NotificationUIMapper_Factory(ownershipRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold an ownership repository.
   */
  public static NotificationUIMapper newInstance(OwnershipRepository ownershipRepository) {
    return new NotificationUIMapper(ownershipRepository);
  }
}
