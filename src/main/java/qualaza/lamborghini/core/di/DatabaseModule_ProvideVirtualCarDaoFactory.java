package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideVirtualCarDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideVirtualCarDaoFactory {
  private DatabaseModule_ProvideVirtualCarDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.VirtualCarDao provideVirtualCarDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideVirtualCarDao(arg0));
  }
}
