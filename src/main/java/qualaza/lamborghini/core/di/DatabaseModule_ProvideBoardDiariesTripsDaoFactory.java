package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideBoardDiariesTripsDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideBoardDiariesTripsDaoFactory {
  private DatabaseModule_ProvideBoardDiariesTripsDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.BoardDiariesTripsDao provideBoardDiariesTripsDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBoardDiariesTripsDao(arg0));
  }
}
