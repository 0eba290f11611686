package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel;

/**
 * Base of the view models that screens observe; adds nothing to DefaultViewModel yet.
 */
public class DefaultObservableViewModel extends DefaultViewModel {
}
