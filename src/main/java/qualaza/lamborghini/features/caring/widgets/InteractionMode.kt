/*
 * Attachment widget modes; XML attribute values 0 to 3 select them by declaration order.
 */
package qualaza.lamborghini.features.caring.widgets

enum class InteractionMode {
    FULL_EDIT, ADD_ONLY, READ_ONLY, READ_ONLY_NO_DETAILS
}
