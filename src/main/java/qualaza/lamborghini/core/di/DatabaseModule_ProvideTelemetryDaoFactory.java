package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideTelemetryDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideTelemetryDaoFactory {
  private DatabaseModule_ProvideTelemetryDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.TelemetryDao provideTelemetryDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTelemetryDao(arg0));
  }
}
