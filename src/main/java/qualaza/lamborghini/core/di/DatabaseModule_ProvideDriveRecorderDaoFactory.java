package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideDriveRecorderDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideDriveRecorderDaoFactory {
  private DatabaseModule_ProvideDriveRecorderDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.DriveRecorderDao provideDriveRecorderDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDriveRecorderDao(arg0));
  }
}
