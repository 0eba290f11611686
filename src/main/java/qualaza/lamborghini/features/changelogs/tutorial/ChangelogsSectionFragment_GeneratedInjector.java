/*
 * Declares the Dagger member-injection method that fills a ChangelogsSectionFragment's injected
 * fields.
 */
package qualaza.lamborghini.features.changelogs.tutorial;

public interface ChangelogsSectionFragment_GeneratedInjector {
  void injectChangelogsSectionFragment(ChangelogsSectionFragment changelogsSectionFragment);
}
