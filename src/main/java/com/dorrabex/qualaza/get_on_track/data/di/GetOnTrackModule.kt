/*
 * Registers the get-on-track feature's view models, remote data source and repository in one Koin
 * module. Most view models are built from constructor references with every argument resolved from
 * the container. Three instead receive strings supplied by the caller when it requests the view
 * model, with their remaining arguments filled by get().
 */
package com.dorrabex.qualaza.get_on_track.data.di

import com.dorrabex.qualaza.get_on_track.data.remote.GetOnTrackRemoteDataSourceImpl
import com.dorrabex.qualaza.get_on_track.data.repository.GetOnTrackRepositoryImpl
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository
import com.dorrabex.qualaza.get_on_track.presentation.GetOnTrackViewModel
import com.dorrabex.qualaza.get_on_track.presentation.cms.circuit_advices_screen.CircuitAdvicesViewModel
import com.dorrabex.qualaza.get_on_track.presentation.cms.squadra_corse_tips_screen.SquadraCorseTipsViewModel
import com.dorrabex.qualaza.get_on_track.presentation.cms.vehicle_setup_screen.VehicleSetupViewModel
import com.dorrabex.qualaza.get_on_track.presentation.create_track_event.CreateTrackEventViewModel
import com.dorrabex.qualaza.get_on_track.presentation.edit_track_event.EditTrackEventViewModel
import com.dorrabex.qualaza.get_on_track.presentation.track_details.TrackDetailsViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val getOnTrackModule: Module = module {
    viewModelOf(::GetOnTrackViewModel)
    // The event id is taken positionally from the caller's parameters; the six get() calls resolve
    // by constructor parameter type.
    viewModel { (eventId : String) ->
        TrackDetailsViewModel(
            eventId,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            )
    }
    viewModel { (polylineUrl: String) ->
        CreateTrackEventViewModel(polylineUrl, get(), get(), get())
    }
    // Both values are Strings matched by position, so a caller passing polylineUrl first would
    // still compile but swap them.
    viewModel { (eventId: String, polylineUrl: String) ->
        EditTrackEventViewModel(eventId, polylineUrl, get(), get(), get())
    }
    viewModelOf(::CircuitAdvicesViewModel)
    viewModelOf(::VehicleSetupViewModel)
    viewModelOf(::SquadraCorseTipsViewModel)
    // The bind lets anyone asking for the interface receive this single shared instance.
    singleOf(::GetOnTrackRemoteDataSourceImpl) bind GetOnTrackRemoteDataSource::class
    singleOf(::GetOnTrackRepositoryImpl) bind GetOnTrackRepository::class
}
