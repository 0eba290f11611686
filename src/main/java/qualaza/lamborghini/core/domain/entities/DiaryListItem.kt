/*
 * Empty marker interface that lets different entry kinds share one list type.
 */
package qualaza.lamborghini.core.domain.entities

interface DiaryListItem
