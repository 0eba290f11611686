package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideBoardDiariesDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideBoardDiariesDaoFactory {
  private DatabaseModule_ProvideBoardDiariesDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.BoardDiariesDao provideBoardDiariesDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBoardDiariesDao(arg0));
  }
}
