/*
 * Diary list entry holding only an integer id, which data-class equality compares.
 */
package qualaza.lamborghini.core.domain.entities

data class DiaryHeader(val id:Int) : DiaryListItem
