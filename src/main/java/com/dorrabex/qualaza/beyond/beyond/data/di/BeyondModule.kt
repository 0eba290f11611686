/*
 * Registers the Beyond feature's dependencies with Koin so they can be injected by type. Each
 * ViewModel is built from its constructor, and every parameter is resolved from the Koin graph
 * when the ViewModel is requested. The data source and repository are singletons exposed under
 * their domain interfaces, so anything asking for the interface receives the shared
 * implementation. The news widget worker and its helper are also registered here, so Koin can
 * construct the worker with injected arguments. Definitions are resolved lazily, so their order in
 * the block does not matter, but every constructor parameter must have a definition in some loaded
 * module.
 */
package com.dorrabex.qualaza.beyond.beyond.data.di

import com.dorrabex.qualaza.beyond.beyond.data.remote.BeyondDataSourceImp
import com.dorrabex.qualaza.beyond.beyond.data.repository.BeyondRepositoryImpl
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.beyond.beyond.presentation.BeyondViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen.CmsDynamicScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.common_sections.TileViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.event_pass.EventPassViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda.BeyondAgendaViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.EventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.PassDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.discover_our_values.DiscoverOurValuesViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news.DynamicNewsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.saved_content.SavedContentViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetWorkerUtils
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers.NewsWidgetWorker
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail.ModelDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.models_modal.ModelsModalViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next.YourNextViewModel
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Takes effect only once passed to startKoin or loadKoinModules, and a type requested before that
 * fails to resolve at runtime rather than at compile time.
 */
val beyondModule = module {

    // ViewModels
    viewModelOf(::NewsViewModel)
    viewModelOf(::DynamicNewsViewModel)
    viewModelOf(::EventsViewModel)
    viewModelOf(::DynamicContentEventsViewModel)
    viewModelOf(::BeyondAgendaViewModel)
    viewModelOf(::BookEventViewModel)
    viewModelOf(::TileViewModel)
    viewModelOf(::SavedContentViewModel)
    viewModelOf(::ForYouViewModel)
    viewModelOf(::DiscoverOurValuesViewModel)
    viewModelOf(::YourNextViewModel)
    viewModelOf(::ModelsModalViewModel)
    viewModelOf(::ModelDetailViewModel)
    viewModelOf(::AllModelsListViewModel)
    viewModelOf(::RequestAccessoriesViewModel)
    viewModelOf(::PassDetailViewModel)
    viewModelOf(::EventPassViewModel)
    viewModelOf(::BeyondSearchScreenViewModel)
    viewModelOf(::GenericOpportunityViewModel)
    viewModelOf(::GenericCmsViewModel)
    viewModelOf(::BeyondViewModel)
    // viewModelOf gives one instance per ViewModelStoreOwner, so screens sharing an owner share
    // the ViewModel while different owners each get their own.
    viewModelOf(::CmsDynamicScreenViewModel)

    //DataSource
    singleOf(::BeyondDataSourceImp) bind BeyondDataSource::class

    //Repository:
    singleOf(::BeyondRepositoryImpl) bind BeyondRepository::class

    // A single instance for the whole Koin container, created on first request and shared by every
    // class that injects it.
    singleOf(::NewsWidgetWorkerUtils)
    // Koin builds this worker only when WorkManager is set up with Koin's worker factory, because
    // WorkManager's default factory cannot supply constructor arguments from this graph.
    workerOf(::NewsWidgetWorker)
}
