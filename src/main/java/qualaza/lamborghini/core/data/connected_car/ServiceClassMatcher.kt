/*
 * A predicate that matches any service whose runtime class is exactly the given service's class,
 * ignoring all field values.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService

class ServiceClassMatcher(private val service: QualaZaService) :
    (QualaZaService) -> Boolean {

    override fun invoke(it: QualaZaService): Boolean = it.javaClass == service.javaClass
}
