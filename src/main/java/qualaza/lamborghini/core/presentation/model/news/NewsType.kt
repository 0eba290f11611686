/*
 * Row kinds; NewsUI parcels these by name, so renaming one breaks unparcelling.
 */
package qualaza.lamborghini.core.presentation.model.news

enum class NewsType {
    HEADER,
    FUTURE,
    PAST,
    CUSTOM_HEADER
}
