/*
 * Enumerates two thumb identities, FIRST and SECOND.
 */
package qualaza.lamborghini.widgets.composables

enum class ReferenceThumb { FIRST, SECOND }
