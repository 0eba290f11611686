package technology.cariad.cat.remoteparkassist.viewmodel;

import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel.DefaultViewModel;

/**
 * An empty ViewModel implementation.
 */
public class EmptyViewModel extends DefaultViewModel {
}
