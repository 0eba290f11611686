package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel;

/**
 * A ViewModel that ignores every lifecycle step; subclasses override the steps they need.
 */
public class DefaultViewModel implements ViewModel {
    @Override
    public void viewCreated() {
    }

    @Override
    public void viewAttached() {
    }

    @Override
    public void viewResumed() {
    }

    @Override
    public void viewPaused() {
    }

    @Override
    public void viewDetached() {
    }

    @Override
    public void viewDestroyed() {
    }
}
