package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideEventsDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideEventsDaoFactory {
  private DatabaseModule_ProvideEventsDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.EventsDao provideEventsDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEventsDao(arg0));
  }
}
