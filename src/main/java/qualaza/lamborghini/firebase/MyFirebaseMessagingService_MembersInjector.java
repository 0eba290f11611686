/*
 * Fills the five repository fields of a MyFirebaseMessagingService after the service object
 * already exists, rather than through its constructor. It keeps one Provider per repository,
 * captured by the constructor or by create. On injectMembers it asks each provider for an instance
 * and hands that instance to the matching static setter, which writes the service's field
 * directly. Those fields must therefore be reachable from this package. The setters can also be
 * called alone to set a single repository. Providers are queried on every injectMembers call, so
 * whether services share a repository instance depends on how each provider is scoped.
 */
package qualaza.lamborghini.firebase;

import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  /**
   * Only stores the providers; no repository is requested until injectMembers runs.
   */
  public MyFirebaseMessagingService_MembersInjector(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor, typed as the MembersInjector interface so
   * callers need not name this class.
   */
  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    return new MyFirebaseMessagingService_MembersInjector(notificationRepositoryProvider, appointmentRepositoryProvider, ownershipRepositoryProvider, newsRepositoryProvider, accessTokenRepositoryProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Fields are set in declaration order, and each get() may build or fetch a repository. If one
    // provider throws, the fields assigned before it keep their new values and the later ones are
    // left untouched.
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectAppointmentRepository(instance, appointmentRepositoryProvider.get());
    injectOwnershipRepository(instance, ownershipRepositoryProvider.get());
    injectNewsRepository(instance, newsRepositoryProvider.get());
    injectAccessTokenRepository(instance, accessTokenRepositoryProvider.get());
  }

  public static void injectNotificationRepository(MyFirebaseMessagingService instance,
      NotificationRepository notificationRepository) {
    // Plain field assignment with no null check, so a null from a provider is stored as given.
    instance.notificationRepository = notificationRepository;
  }

  public static void injectAppointmentRepository(MyFirebaseMessagingService instance,
      AppointmentRepository appointmentRepository) {
    instance.appointmentRepository = appointmentRepository;
  }

  public static void injectOwnershipRepository(MyFirebaseMessagingService instance,
      OwnershipRepository ownershipRepository) {
    instance.ownershipRepository = ownershipRepository;
  }

  public static void injectNewsRepository(MyFirebaseMessagingService instance,
      NewsRepository newsRepository) {
    instance.newsRepository = newsRepository;
  }

  public static void injectAccessTokenRepository(MyFirebaseMessagingService instance,
      AccessTokenRepository accessTokenRepository) {
    instance.accessTokenRepository = accessTokenRepository;
  }
}
