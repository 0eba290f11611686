/*
 * Creates NotificationCenterViewModel instances for Dagger from twelve stored providers: nine
 * repository types, a NotificationUIMapper, a SavedStateHandle and a Context. Construction only
 * stores the providers. Each get() asks every provider once, in constructor order, and passes the
 * results to newInstance, which calls the view model constructor. The factory keeps no other
 * state, so repeated get() calls each yield a new view model.
 */
package qualaza.lamborghini.features.notification;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository;
import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationCenterViewModel_Factory implements Factory<NotificationCenterViewModel> {
  /**
   * There is one provider per view model constructor argument, stored in the same order as the
   * constructor's parameter list.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * NotificationUIMapper has its own factory in this package that needs an OwnershipRepository, so
   * that repository type reaches the view model both directly and through the mapper.
   */
  private final Provider<NotificationUIMapper> notificationUIMapperProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<OrderStatusTimeLineRepository> orderStatusTimeLineRepositoryProvider;

  private final Provider<TelemetryRepository> telemetryRepositoryProvider;

  /**
   * In Hilt, SavedStateHandle is bound in the view-model component, which limits where this
   * factory can be resolved.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Plain, unqualified Context. Which Context it yields depends on the binding the component
   * supplies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

  private final Provider<DriveRecorderRepository> driveRecorderRepositoryProvider;

  /**
   * Stores providers without calling them, so no dependency is created until get() runs.
   */
  public NotificationCenterViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<NotificationUIMapper> notificationUIMapperProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OrderStatusTimeLineRepository> orderStatusTimeLineRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<DriveRecorderRepository> driveRecorderRepositoryProvider) {
    // Each assignment pairs a parameter with its same-named field. A mismatch here would feed the
    // wrong provider to get().
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.notificationUIMapperProvider = notificationUIMapperProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.orderStatusTimeLineRepositoryProvider = orderStatusTimeLineRepositoryProvider;
    this.telemetryRepositoryProvider = telemetryRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.marketPlaceRepositoryProvider = marketPlaceRepositoryProvider;
    this.driveRecorderRepositoryProvider = driveRecorderRepositoryProvider;
  }

  @Override
  public NotificationCenterViewModel get() {
    // Providers are evaluated left to right, as Java argument order requires. If one throws, the
    // later ones are never queried and no view model is created.
    return newInstance(notificationRepositoryProvider.get(), notificationUIMapperProvider.get(), ownershipRepositoryProvider.get(), eventsRepositoryProvider.get(), newsRepositoryProvider.get(), appointmentRepositoryProvider.get(), orderStatusTimeLineRepositoryProvider.get(), telemetryRepositoryProvider.get(), savedStateHandleProvider.get(), contextProvider.get(), marketPlaceRepositoryProvider.get(), driveRecorderRepositoryProvider.get());
  }

  /**
   * Static factory taking the same twelve providers in the same order as the constructor.
   */
  public static NotificationCenterViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<NotificationUIMapper> notificationUIMapperProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OrderStatusTimeLineRepository> orderStatusTimeLineRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<DriveRecorderRepository> driveRecorderRepositoryProvider) {
    return new NotificationCenterViewModel_Factory(notificationRepositoryProvider, notificationUIMapperProvider, ownershipRepositoryProvider, eventsRepositoryProvider, newsRepositoryProvider, appointmentRepositoryProvider, orderStatusTimeLineRepositoryProvider, telemetryRepositoryProvider, savedStateHandleProvider, contextProvider, marketPlaceRepositoryProvider, driveRecorderRepositoryProvider);
  }

  /**
   * Lets a caller that already holds all twelve dependencies build the view model without
   * providers. The argument order must match NotificationCenterViewModel's constructor exactly.
   */
  public static NotificationCenterViewModel newInstance(
      NotificationRepository notificationRepository, NotificationUIMapper notificationUIMapper,
      OwnershipRepository ownershipRepository, EventsRepository eventsRepository,
      NewsRepository newsRepository, AppointmentRepository appointmentRepository,
      OrderStatusTimeLineRepository orderStatusTimeLineRepository,
      TelemetryRepository telemetryRepository, SavedStateHandle savedStateHandle, Context context,
      MarketPlaceRepository marketPlaceRepository,
      DriveRecorderRepository driveRecorderRepository) {
    // Every call makes a new NotificationCenterViewModel. This method does no caching or null
    // checks of its own.
    return new NotificationCenterViewModel(notificationRepository, notificationUIMapper, ownershipRepository, eventsRepository, newsRepository, appointmentRepository, orderStatusTimeLineRepository, telemetryRepository, savedStateHandle, context, marketPlaceRepository, driveRecorderRepository);
  }
}
