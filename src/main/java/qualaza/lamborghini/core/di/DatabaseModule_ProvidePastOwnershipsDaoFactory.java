package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.providePastOwnershipsDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvidePastOwnershipsDaoFactory {
  private DatabaseModule_ProvidePastOwnershipsDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.PastOwnershipsDao providePastOwnershipsDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePastOwnershipsDao(arg0));
  }
}
