package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to QuartettModule.provideDeviceInformation: throws if the module hands back null.
 */
public final class QuartettModule_ProvideDeviceInformationFactory {
  private QuartettModule_ProvideDeviceInformationFactory() {
  }

  public static technology.cariad.cat.genx.DeviceInformation provideDeviceInformation(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(QuartettModule.INSTANCE.provideDeviceInformation(context));
  }
}
