package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.providePrivacyDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvidePrivacyDaoFactory {
  private DatabaseModule_ProvidePrivacyDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.PrivacyDao providePrivacyDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePrivacyDao(arg0));
  }
}
