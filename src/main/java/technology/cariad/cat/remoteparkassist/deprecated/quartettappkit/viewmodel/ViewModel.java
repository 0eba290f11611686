package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel;

/**
 * View model of a ViewModelFragment; told about each step of the fragment's view lifecycle.
 */
public interface ViewModel {
    void viewCreated();

    void viewAttached();

    void viewResumed();

    void viewPaused();

    void viewDetached();

    void viewDestroyed();
}
