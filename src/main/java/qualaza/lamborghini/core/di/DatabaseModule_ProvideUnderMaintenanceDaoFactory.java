package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideUnderMaintenanceDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideUnderMaintenanceDaoFactory {
  private DatabaseModule_ProvideUnderMaintenanceDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.UnderMaintenanceDao provideUnderMaintenanceDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUnderMaintenanceDao(arg0));
  }
}
