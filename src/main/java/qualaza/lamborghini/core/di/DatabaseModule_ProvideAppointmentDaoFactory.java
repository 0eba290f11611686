package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideAppointmentDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideAppointmentDaoFactory {
  private DatabaseModule_ProvideAppointmentDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.AppointmentDao provideAppointmentDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppointmentDao(arg0));
  }
}
