package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideNotificationDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideNotificationDaoFactory {
  private DatabaseModule_ProvideNotificationDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.notification.NotificationDao provideNotificationDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideNotificationDao(arg0));
  }
}
