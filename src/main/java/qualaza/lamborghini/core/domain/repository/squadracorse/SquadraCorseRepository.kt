/*
 * Contract that synchronously returns the full SquadraCorse list, with no paging or filters.
 */
package qualaza.lamborghini.core.domain.repository.squadracorse

import qualaza.lamborghini.core.domain.entities.squadracorse.SquadraCorse

interface SquadraCorseRepository {
    fun getAllSquadraCorse(): List<SquadraCorse>
}
