/*
 * Builds BDTripListViewModel instances for Dagger from four providers: the board-diaries
 * repository, the ownership repository, the user-preferences use case and a QualaZaRepository. The
 * constructor stores the providers without calling them, so no dependency is resolved until get
 * runs. Each get then reads all four in constructor order and forwards them to newInstance, which
 * constructs a new view model every time.
 */
package qualaza.lamborghini.features.board_diaries.trip_list;

import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BDTripListViewModel_Factory implements Factory<BDTripListViewModel> {
  // Providers are held unresolved, and each is read once per get call.
  private final Provider<BoardDiariesRepository> boardDiariesRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  public BDTripListViewModel_Factory(
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider) {
    this.boardDiariesRepositoryProvider = boardDiariesRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
  }

  @Override
  public BDTripListViewModel get() {
    // Argument order must match the BDTripListViewModel constructor. Because the four types
    // differ, a reordering fails to compile instead of silently mixing values.
    return newInstance(boardDiariesRepositoryProvider.get(), ownershipRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), qualaZaRepositoryProvider.get());
  }

  public static BDTripListViewModel_Factory create(
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider) {
    // Equivalent to the constructor, with no validation or caching added.
    return new BDTripListViewModel_Factory(boardDiariesRepositoryProvider, ownershipRepositoryProvider, useCaseGetUserPreferencesProvider, qualaZaRepositoryProvider);
  }

  public static BDTripListViewModel newInstance(BoardDiariesRepository boardDiariesRepository,
      OwnershipRepository ownershipRepository, UseCaseGetUserPreferences useCaseGetUserPreferences,
      QualaZaRepository qualaZaRepository) {
    // Constructs a view model directly from dependencies that are already resolved.
    return new BDTripListViewModel(boardDiariesRepository, ownershipRepository, useCaseGetUserPreferences, qualaZaRepository);
  }
}
