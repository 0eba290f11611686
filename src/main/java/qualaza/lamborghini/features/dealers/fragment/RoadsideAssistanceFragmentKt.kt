/*
 * Declares one file-private string key constant, "fragRequest".
 */
@file:JvmName("RoadsideAssistanceFragmentKt")

package qualaza.lamborghini.features.dealers.fragment

private const val FLAG_REQUEST_CODE = "fragRequest"
