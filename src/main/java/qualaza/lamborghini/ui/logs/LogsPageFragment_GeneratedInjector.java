/*
 * Declares the one method through which a LogsPageFragment receives its injected dependencies.
 */
package qualaza.lamborghini.ui.logs;

public interface LogsPageFragment_GeneratedInjector {
  void injectLogsPageFragment(LogsPageFragment logsPageFragment);
}
