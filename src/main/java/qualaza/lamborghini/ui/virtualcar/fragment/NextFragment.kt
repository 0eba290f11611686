/*
 * Declares NO_CODE, an empty-string constant shared within this package.
 */
package qualaza.lamborghini.ui.virtualcar.fragment

const val NO_CODE = ""
