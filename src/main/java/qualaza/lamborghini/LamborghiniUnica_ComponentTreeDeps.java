/*
 * Declares an empty package-private class with no members or behavior.
 */
package qualaza.lamborghini;

class LamborghiniUnica_ComponentTreeDeps {
}
