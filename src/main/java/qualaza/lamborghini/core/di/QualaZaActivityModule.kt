/*
 * Binds four repository interfaces to their implementations in the activity component, so they can
 * be injected into activity-level classes but not into singletons. @Binds only maps types, so each
 * implementation must be constructible by Hilt itself, and no scope is declared on these bindings.
 */
package qualaza.lamborghini.core.di

import qualaza.lamborghini.core.data.connected_car.QualaZaRepositoryImpl
import qualaza.lamborghini.core.data.connected_car.HereRepository
import qualaza.lamborghini.core.data.connected_car.HereRepositoryImpl
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepositoryImpl
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SecurityQuestionRepository
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SecurityQuestionRepositoryImpl
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
abstract class QualaZaActivityModule {
    /**
     * Lets callers depend on the domain-layer QualaZaRepository interface.
     */
    @Binds
    abstract fun getQualaZaRepository(impl: QualaZaRepositoryImpl): QualaZaRepository

    @Binds
    abstract fun getSecurityQuestionRepository(impl: SecurityQuestionRepositoryImpl): SecurityQuestionRepository

    @Binds
    abstract fun bindSDPE2ERepository(impl: SDPE2ERepositoryImpl): SDPE2ERepository

    @Binds
    abstract fun bindHereRepository(impl: HereRepositoryImpl): HereRepository

}
