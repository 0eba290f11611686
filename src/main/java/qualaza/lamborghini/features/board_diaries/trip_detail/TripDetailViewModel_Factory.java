/*
 * Builds TripDetailViewModel instances for Dagger from three providers: the board-diaries
 * repository, the ownership repository and the user-preferences use case. The constructor only
 * keeps the providers and resolves nothing. Get pulls one value from each and passes them to
 * newInstance, which calls the view-model constructor. Nothing is cached, so each get returns a
 * new view model.
 */
package qualaza.lamborghini.features.board_diaries.trip_detail;

import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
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
public final class TripDetailViewModel_Factory implements Factory<TripDetailViewModel> {
  private final Provider<BoardDiariesRepository> boardDiariesRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public TripDetailViewModel_Factory(
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.boardDiariesRepositoryProvider = boardDiariesRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public TripDetailViewModel get() {
    // Each provider is queried once per call, in the order the view-model constructor takes its
    // arguments.
    return newInstance(boardDiariesRepositoryProvider.get(), ownershipRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static TripDetailViewModel_Factory create(
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    // Same as the public constructor, with no checks or caching added.
    return new TripDetailViewModel_Factory(boardDiariesRepositoryProvider, ownershipRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  public static TripDetailViewModel newInstance(BoardDiariesRepository boardDiariesRepository,
      OwnershipRepository ownershipRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    // Direct construction path for callers that already hold all three dependencies.
    return new TripDetailViewModel(boardDiariesRepository, ownershipRepository, useCaseGetUserPreferences);
  }
}
