/*
 * Declares one method that receives a LamborghiniUnica instance to populate.
 */
package qualaza.lamborghini;

public interface LamborghiniUnica_GeneratedInjector {
  void injectLamborghiniUnica(LamborghiniUnica lamborghiniUnica);
}
