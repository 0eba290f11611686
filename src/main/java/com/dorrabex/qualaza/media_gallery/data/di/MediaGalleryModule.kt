/*
 * Registers media gallery dependencies with Koin: three view models, plus one shared instance each
 * of a data source and two repositories, each bound to its domain interface.
 */
package com.dorrabex.qualaza.media_gallery.data.di

import com.dorrabex.qualaza.media_gallery.data.remote.MediaGalleryDataSourceImpl
import com.dorrabex.qualaza.media_gallery.data.repository.GooglePlacesRepositoryImpl
import com.dorrabex.qualaza.media_gallery.data.repository.MediaGalleryRepositoryImpl
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource
import com.dorrabex.qualaza.media_gallery.domain.repository.GooglePlacesRepository
import com.dorrabex.qualaza.media_gallery.domain.repository.MediaGalleryRepository
import com.dorrabex.qualaza.media_gallery.presentation.event_galley.EventGalleryViewModel
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryCarouselViewModel
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val mediaGalleryModule = module {
    // viewModelOf builds the view model from its constructor and resolves each parameter from the
    // definitions in the loaded modules.
    viewModelOf(::MediaGalleryViewModel)
    viewModelOf(::MediaGalleryCarouselViewModel)
    viewModelOf(::EventGalleryViewModel)

    // bind makes a lookup by the interface type return this same singleton, so without it only the
    // implementation class would resolve.
    singleOf(::MediaGalleryDataSourceImpl) bind MediaGalleryDataSource::class
    singleOf(::MediaGalleryRepositoryImpl) bind MediaGalleryRepository::class
    singleOf(::GooglePlacesRepositoryImpl) bind GooglePlacesRepository::class
}
