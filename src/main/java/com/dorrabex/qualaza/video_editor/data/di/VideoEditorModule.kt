/*
 * Koin module for the video editor: Koin resolves the view model's constructor arguments, while
 * the repository and data source are singletons.
 */
package com.dorrabex.qualaza.video_editor.data.di

import com.dorrabex.qualaza.video_editor.data.remote.VideoEditorDataSourceImpl
import com.dorrabex.qualaza.video_editor.data.repository.VideoEditorRepositoryImpl
import com.dorrabex.qualaza.video_editor.domain.remote.VideoEditorDataSource
import com.dorrabex.qualaza.video_editor.domain.repository.VideoEditorRepository
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val videoEditorModule = module {
    viewModelOf(::VideoEditorViewModel)

    // bind also registers this singleton under VideoEditorRepository, so injecting that interface
    // yields the same instance.
    singleOf(::VideoEditorRepositoryImpl) bind VideoEditorRepository::class

    singleOf(::VideoEditorDataSourceImpl) bind VideoEditorDataSource::class
}
