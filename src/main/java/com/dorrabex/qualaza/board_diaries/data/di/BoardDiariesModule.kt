/*
 * Wires the board diaries feature into Koin dependency injection. ViewModels are declared with
 * viewModelOf, so Koin builds them through their constructors and scopes each to its Android
 * ViewModel owner. Data sources and the repository are singletons exposed through their domain
 * interfaces. The DAOs are taken from the shared database singleton. Constructor parameters are
 * resolved lazily on first request, so the order of declarations inside the module does not
 * matter.
 */
package com.dorrabex.qualaza.board_diaries.data.di

import com.dorrabex.qualaza.board_diaries.data.local.board_diary.BoardDiariesDao
import com.dorrabex.qualaza.board_diaries.data.local.board_diary.BoardDiariesLocalDataSourceImpl
import com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary.DetailedBoardDiaryDao
import com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary.DetailedBoardDiaryLocalDataSourceImpl
import com.dorrabex.qualaza.board_diaries.data.remote.BoardDiariesGoogleDriveDataSourceImpl
import com.dorrabex.qualaza.board_diaries.data.remote.BoardDiariesRemoteDataSourceImpl
import com.dorrabex.qualaza.board_diaries.data.repository.BoardDiariesRepositoryImpl
import com.dorrabex.qualaza.board_diaries.domain.local.BoardDiariesLocalDataSource
import com.dorrabex.qualaza.board_diaries.domain.local.DetailedBoardDiaryLocalDataSource
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesGoogleDriveDataSource
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.BoardDiariesViewModel
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet.NewBoardDiaryBottomSheetViewModel
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_details.BoardDiaryDetailsViewModel
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details.BoardDiaryMapSegmentDetailsViewModel
import com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet.SelectTripBottomSheetViewModel
import com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen.EditBoardDiaryViewModel
import com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen.TripDetailsViewModel
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The definitions are only data until this module is handed to Koin, and a missing binding shows
 * up at first resolution, not at load.
 */
val boardDiariesModule = module {

    // 👀 ViewModel
    viewModelOf(::BoardDiariesViewModel)
    // viewModelOf resolves every constructor parameter with get(), so a ViewModel that needs a
    // type absent from the graph fails when its screen first asks for it.
    viewModelOf(::NewBoardDiaryBottomSheetViewModel)
    viewModelOf(::SelectTripBottomSheetViewModel)
    viewModelOf(::EditBoardDiaryViewModel)
    viewModelOf(::BoardDiaryDetailsViewModel)
    viewModelOf(::TripDetailsViewModel)
    viewModelOf(::BoardDiaryMapSegmentDetailsViewModel)

    // 👀 Sources
    singleOf(::BoardDiariesRemoteDataSourceImpl) bind BoardDiariesRemoteDataSource::class
    // bind adds the interface as a second lookup key for the same singleton, so injecting either
    // the Impl or the interface yields one shared object.
    singleOf(::BoardDiariesLocalDataSourceImpl) bind BoardDiariesLocalDataSource::class

    // 👀 Repository
    singleOf(::BoardDiariesRepositoryImpl) bind BoardDiariesRepository::class

    singleOf(::DetailedBoardDiaryLocalDataSourceImpl) bind DetailedBoardDiaryLocalDataSource::class
    singleOf(::BoardDiariesGoogleDriveDataSourceImpl) bind BoardDiariesGoogleDriveDataSource::class

    // Reuses the DAO the database exposes instead of creating one, so LamborghiniDatabase must be
    // registered in the graph before this DAO is first requested.
    single<BoardDiariesDao> {
        get<LamborghiniDatabase>().boardDiariesDao
    }

    single<DetailedBoardDiaryDao> {
        get<LamborghiniDatabase>().detailedBoardDiaryDao
    }
}
