package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideServicesDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideServicesDaoFactory {
  private DatabaseModule_ProvideServicesDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.ServicesDao provideServicesDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideServicesDao(arg0));
  }
}
