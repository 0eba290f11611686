/*
 * Builds DrivingExperienceViewModel instances for Dagger by holding one Provider for each
 * constructor dependency and resolving them all on each request. The constructor or the static
 * create method stores the nine providers. get then calls every provider in constructor-argument
 * order and hands the results to newInstance, which calls the view-model constructor directly.
 * Because get asks the providers on each call, whether a dependency is shared or fresh depends on
 * how its provider was bound, not on this class. The factory holds no other state, so one factory
 * can produce many view models.
 */
package qualaza.lamborghini.features.driving_experience;

import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrivingExperienceViewModel_Factory implements Factory<DrivingExperienceViewModel> {
  // Providers are kept instead of resolved instances, so this factory requests no dependency until
  // get runs. Each field matches one view-model constructor parameter.
  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<TelemetryRepository> telemetryRepositoryProvider;

  private final Provider<BoardDiariesRepository> boardDiariesRepositoryProvider;

  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  private final Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  // Stores the providers exactly as given, with no null check. A null provider fails only later,
  // when get dereferences it.
  public DrivingExperienceViewModel_Factory(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.telemetryRepositoryProvider = telemetryRepositoryProvider;
    this.boardDiariesRepositoryProvider = boardDiariesRepositoryProvider;
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.memoriesRecordingRepositoryProvider = memoriesRecordingRepositoryProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
  }

  @Override
  public DrivingExperienceViewModel get() {
    // Each call resolves every provider afresh, in the same order as the view-model constructor's
    // parameters. A provider that throws stops construction before newInstance runs.
    return newInstance(ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), telemetryRepositoryProvider.get(), boardDiariesRepositoryProvider.get(), memoriesRepositoryProvider.get(), memoriesRecordingRepositoryProvider.get(), qualaZaRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), sharedPreferencesStorageProvider.get());
  }

  // Static entry point that does the same work as the constructor. It returns a new factory on
  // every call rather than a cached one, so callers that need sharing must hold on to the result
  // themselves.
  public static DrivingExperienceViewModel_Factory create(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    return new DrivingExperienceViewModel_Factory(ownershipRepositoryProvider, pastOwnershipRepositoryProvider, telemetryRepositoryProvider, boardDiariesRepositoryProvider, memoriesRepositoryProvider, memoriesRecordingRepositoryProvider, qualaZaRepositoryProvider, useCaseGetUserPreferencesProvider, sharedPreferencesStorageProvider);
  }

  // Builds the view model from dependencies that are already resolved, bypassing the providers
  // entirely. This lets a caller that already holds the instances create the object itself. Each
  // argument goes straight to the matching constructor parameter.
  public static DrivingExperienceViewModel newInstance(OwnershipRepository ownershipRepository,
      PastOwnershipRepository pastOwnershipRepository, TelemetryRepository telemetryRepository,
      BoardDiariesRepository boardDiariesRepository, MemoriesRepository memoriesRepository,
      MemoryRecordingRepository memoriesRecordingRepository,
      QualaZaRepository qualaZaRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences,
      SharedPreferencesStorage sharedPreferencesStorage) {
    return new DrivingExperienceViewModel(ownershipRepository, pastOwnershipRepository, telemetryRepository, boardDiariesRepository, memoriesRepository, memoriesRecordingRepository, qualaZaRepository, useCaseGetUserPreferences, sharedPreferencesStorage);
  }
}
