/*
 * Sets the repository and Context fields of a MemoryRecordingService after the service object
 * already exists, as a Dagger MembersInjector. The two providers are kept from construction. Each
 * injectMembers call asks both providers for a value and writes the repository first, then the
 * context. The static inject methods assign the fields directly, so those fields must stay visible
 * to this package.
 */
package qualaza.lamborghini.features.memories.recording;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemoryRecordingService_MembersInjector implements MembersInjector<MemoryRecordingService> {
  private final Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider;

  private final Provider<Context> contextProvider;

  public MemoryRecordingService_MembersInjector(
      Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider,
      Provider<Context> contextProvider) {
    this.memoryRecordingRepositoryProvider = memoryRecordingRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MemoryRecordingService> create(
      Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider,
      Provider<Context> contextProvider) {
    return new MemoryRecordingService_MembersInjector(memoryRecordingRepositoryProvider, contextProvider);
  }

  /**
   * Calls get() on each provider on every call, so whether services share a repository or context
   * depends on how those bindings are scoped.
   */
  @Override
  public void injectMembers(MemoryRecordingService instance) {
    injectMemoryRecordingRepository(instance, memoryRecordingRepositoryProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Lets callers that already hold a repository set the field without going through a provider.
   */
  public static void injectMemoryRecordingRepository(MemoryRecordingService instance,
      MemoryRecordingRepository memoryRecordingRepository) {
    instance.memoryRecordingRepository = memoryRecordingRepository;
  }

  public static void injectContext(MemoryRecordingService instance, Context context) {
    instance.context = context;
  }
}
