/*
 * Builds MarketPlaceRepositoryIml objects from a TransactionMapper and a MarketPlaceTransactions
 * service. The two providers are held from construction. get resolves both of them and passes them
 * to newInstance, which callers can also invoke directly with ready values.
 */
package qualaza.lamborghini.core.data;

import qualaza.lamborghini.core.domain.entities.transaction.TransactionMapper;
import qualaza.lamborghini.core.networking.services.MarketPlaceTransactions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketPlaceRepositoryIml_Factory implements Factory<MarketPlaceRepositoryIml> {
  private final Provider<TransactionMapper> transactionMapperProvider;

  private final Provider<MarketPlaceTransactions> marketPlaceTransactionsProvider;

  public MarketPlaceRepositoryIml_Factory(Provider<TransactionMapper> transactionMapperProvider,
      Provider<MarketPlaceTransactions> marketPlaceTransactionsProvider) {
    this.transactionMapperProvider = transactionMapperProvider;
    this.marketPlaceTransactionsProvider = marketPlaceTransactionsProvider;
  }

  /**
   * Every call yields a new repository, and the mapper is fetched before the service to match the
   * constructor's parameter order.
   */
  @Override
  public MarketPlaceRepositoryIml get() {
    return newInstance(transactionMapperProvider.get(), marketPlaceTransactionsProvider.get());
  }

  public static MarketPlaceRepositoryIml_Factory create(
      Provider<TransactionMapper> transactionMapperProvider,
      Provider<MarketPlaceTransactions> marketPlaceTransactionsProvider) {
    return new MarketPlaceRepositoryIml_Factory(transactionMapperProvider, marketPlaceTransactionsProvider);
  }

  /**
   * Argument order must stay mapper first, then service, as the repository constructor expects.
   */
  public static MarketPlaceRepositoryIml newInstance(TransactionMapper transactionMapper,
      MarketPlaceTransactions marketPlaceTransactions) {
    return new MarketPlaceRepositoryIml(transactionMapper, marketPlaceTransactions);
  }
}
