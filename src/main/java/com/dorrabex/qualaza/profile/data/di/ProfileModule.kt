/*
 * Wires the profile feature into Koin dependency injection. Repositories and data sources are
 * registered as singletons that callers reach through their domain interfaces. Each profile
 * screen's ViewModel is registered so it is created per owner, and the two DAOs are taken from the
 * database definition. Constructors are resolved lazily on first request, so the order of
 * declarations here does not matter. Every constructor parameter type still needs a definition in
 * some loaded module, or resolution fails at that request.
 */
package com.dorrabex.qualaza.profile.data.di

import com.dorrabex.qualaza.core.data.language.LanguageRepositoryImpl
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.domain.language.LanguageRepository
import com.dorrabex.qualaza.profile.data.local.ClubDao
import com.dorrabex.qualaza.profile.data.local.UserDao
import com.dorrabex.qualaza.profile.data.local.UserLocalDataSourceImpl
import com.dorrabex.qualaza.profile.data.remote.UserRemoteDataSourceImpl
import com.dorrabex.qualaza.profile.data.repository.UserPreferencesRepositoryImpl
import com.dorrabex.qualaza.profile.data.repository.UserRepositoryImpl
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.profile.presentation.about_unica_screen.AboutUnicaViewModel
import com.dorrabex.qualaza.profile.presentation.about_you_screen.AboutYouViewModel
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountViewModel
import com.dorrabex.qualaza.profile.presentation.app_updates.AppUpdateViewModel
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password.ChangePasswordViewModel
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country.ChooseCountryViewModel
import com.dorrabex.qualaza.profile.presentation.club_benefits_screen.ClubBenefitsViewModel
import com.dorrabex.qualaza.profile.presentation.club_screen.ClubViewModel
import com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen.DataAndPrivacyViewModel
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlViewModel
import com.dorrabex.qualaza.profile.presentation.manage_account_screen.ManageAccountViewModel
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsViewModel
import com.dorrabex.qualaza.profile.presentation.profile_screen.ProfileViewModel
import com.dorrabex.qualaza.profile.presentation.units_screen.UnitsViewModel
import com.dorrabex.qualaza.profile.presentation.your_information_screen.YourInformationViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val profileModule = module {
    // singleOf builds one instance by calling the constructor with arguments fetched via get().
    // bind makes that same instance answer requests for the interface, so code that depends on
    // UserPreferencesRepository shares it with code that asks for the implementation class.
    singleOf(::UserPreferencesRepositoryImpl) bind UserPreferencesRepository::class
    singleOf(::UserRemoteDataSourceImpl) bind UserRemoteDataSource::class
    singleOf(::UserLocalDataSourceImpl) bind UserLocalDataSource::class
    singleOf(::UserRepositoryImpl) bind UserRepository::class
    singleOf(::LanguageRepositoryImpl) bind LanguageRepository::class

    // viewModelOf creates a separate instance for each ViewModelStoreOwner rather than a
    // singleton, so two screens that request the same ViewModel type do not share its state.
    viewModelOf(::ProfileViewModel)
    viewModelOf(::ManageAccountViewModel)
    viewModelOf(::AccountViewModel)
    viewModelOf(::UnitsViewModel)
    viewModelOf(::AboutYouViewModel)
    viewModelOf(::YourInformationViewModel)
    viewModelOf(::ChooseCountryViewModel)
    viewModelOf(::DataAndPrivacyViewModel)
    viewModelOf(::HtmlViewModel)
    viewModelOf(::ChangePasswordViewModel)
    viewModelOf(::ClubViewModel)
    viewModelOf(::ClubBenefitsViewModel)
    viewModelOf(::AboutUnicaViewModel)
    viewModelOf(::NotificationsViewModel)
    viewModelOf(::AppUpdateViewModel)

    /** Dao **/
    single<UserDao> { get<LamborghiniDatabase>().userDao }
    // Each DAO is a singleton read once from the database's property. Later requests for UserDao
    // or ClubDao return that same stored object instead of reading the property again.
    single<ClubDao> { get<LamborghiniDatabase>().clubDao }
}
