package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideTimelineDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideTimelineDaoFactory {
  private DatabaseModule_ProvideTimelineDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.TimelineDao provideTimelineDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTimelineDao(arg0));
  }
}
