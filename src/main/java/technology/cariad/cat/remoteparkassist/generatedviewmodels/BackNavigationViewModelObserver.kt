package technology.cariad.cat.remoteparkassist.generatedviewmodels

/**
 * Abstraction of a remote park assist ui observer.
 */
public interface BackNavigationViewModelObserver {
    /**
     * Indicates whether the back button can be displayed
     */
    public fun backNavigationEnabled(isEnabled: Boolean)
}
