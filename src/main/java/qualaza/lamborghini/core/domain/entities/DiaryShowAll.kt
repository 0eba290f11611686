/*
 * Stateless list entry; as a plain class, two instances never compare equal.
 */
package qualaza.lamborghini.core.domain.entities

class DiaryShowAll : DiaryListItem
