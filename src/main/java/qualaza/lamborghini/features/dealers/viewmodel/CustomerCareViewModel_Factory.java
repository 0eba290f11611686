/*
 * Builds CustomerCareViewModel instances for Dagger from a single CustomerCareRepository provider.
 * The provider is read only when get() runs.
 */
package qualaza.lamborghini.features.dealers.viewmodel;

import qualaza.lamborghini.core.domain.repository.customercare.CustomerCareRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerCareViewModel_Factory implements Factory<CustomerCareViewModel> {
  private final Provider<CustomerCareRepository> customerCareRepositoryProvider;

  public CustomerCareViewModel_Factory(
      Provider<CustomerCareRepository> customerCareRepositoryProvider) {
    this.customerCareRepositoryProvider = customerCareRepositoryProvider;
  }

  @Override
  public CustomerCareViewModel get() {
    // Each call constructs a new view model around whatever repository the provider returns at
    // that moment.
    return newInstance(customerCareRepositoryProvider.get());
  }

  public static CustomerCareViewModel_Factory create(
      Provider<CustomerCareRepository> customerCareRepositoryProvider) {
    // Returns a new factory wrapping the given provider; no instance is shared between calls.
    return new CustomerCareViewModel_Factory(customerCareRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the repository build the view model directly.
   */
  public static CustomerCareViewModel newInstance(CustomerCareRepository customerCareRepository) {
    return new CustomerCareViewModel(customerCareRepository);
  }
}
