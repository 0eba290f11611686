/*
 * Declares the method through which Dagger fills the dependencies of a MemorySocialShareFragment.
 */
package qualaza.lamborghini.features.memories.social_share;

public interface MemorySocialShareFragment_GeneratedInjector {
  void injectMemorySocialShareFragment(MemorySocialShareFragment memorySocialShareFragment);
}
