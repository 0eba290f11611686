package technology.cariad.cat.mbb.carfinder

import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

/**
 * CarFinder errors.
 * @property context The error context
 */
sealed class CarFinderError(override val context: ContextualizedErrorContext) : ContextualizedError {
    /**
     * The read [CarFinderLocation] contained an invalid [Coordinate].
     */
    class InvalidCoordinate(val coordinate: Coordinate,
                            context: ContextualizedErrorContext) : CarFinderError(context)

}
