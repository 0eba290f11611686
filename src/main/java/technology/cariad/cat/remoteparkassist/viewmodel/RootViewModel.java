/*
 * Declares a root view model that adds nothing to its observable base class.
 */
package technology.cariad.cat.remoteparkassist.viewmodel;

import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel.DefaultObservableViewModel;

public class RootViewModel extends DefaultObservableViewModel {
}
