/*
 * Orders catalog car items by ascending id through compareValues; a null id, if allowed, sorts
 * first.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI

private class CarsCatalogCarIdComparator<R : CarsCatalogCarUI> : Comparator<R> {
    override fun compare(a: R, b: R): Int = compareValues(a.id, b.id)
}
