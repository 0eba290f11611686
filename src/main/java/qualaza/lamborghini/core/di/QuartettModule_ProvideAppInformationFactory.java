package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to QuartettModule.provideAppInformation: throws if the module hands back null.
 */
public final class QuartettModule_ProvideAppInformationFactory {
  private QuartettModule_ProvideAppInformationFactory() {
  }

  public static technology.cariad.cat.mbbauth.AppInformation provideAppInformation(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(QuartettModule.INSTANCE.provideAppInformation(context));
  }
}
