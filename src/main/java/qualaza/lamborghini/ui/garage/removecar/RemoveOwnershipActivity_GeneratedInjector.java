/*
 * Declares one method that injects dependencies into a RemoveOwnershipActivity.
 */
package qualaza.lamborghini.ui.garage.removecar;

public interface RemoveOwnershipActivity_GeneratedInjector {
  void injectRemoveOwnershipActivity(RemoveOwnershipActivity removeOwnershipActivity);
}
