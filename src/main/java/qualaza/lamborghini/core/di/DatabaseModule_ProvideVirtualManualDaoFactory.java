package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideVirtualManualDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideVirtualManualDaoFactory {
  private DatabaseModule_ProvideVirtualManualDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.VirtualManualDao provideVirtualManualDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideVirtualManualDao(arg0));
  }
}
