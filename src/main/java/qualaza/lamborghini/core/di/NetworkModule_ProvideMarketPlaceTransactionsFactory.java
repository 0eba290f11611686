package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideMarketPlaceTransactions: throws if the module hands back null.
 */
public final class NetworkModule_ProvideMarketPlaceTransactionsFactory {
  private NetworkModule_ProvideMarketPlaceTransactionsFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.MarketPlaceTransactions provideMarketPlaceTransactions(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMarketPlaceTransactions(retrofit));
  }
}
