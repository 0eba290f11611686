/*
 * Wires the registration screens' view models and their data-layer dependencies into one Koin
 * module. Each view model is rebuilt per ViewModel owner through viewModel definitions, while
 * validators, the registration data source and repository, the location data source and the Places
 * client are singletons shared by every screen that asks for them. Koin creates definitions
 * lazily, so the order they appear in here does not matter. Types not defined in this module, such
 * as Context, HttpClient and GeolocationDataSource, must exist in the started Koin graph or
 * resolution throws at runtime.
 */
package com.dorrabex.qualaza.auth.registration.data.di

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy.TermsAndPrivacyViewModel
import com.dorrabex.qualaza.auth.otp.domain.repository.OtpRepository
import com.dorrabex.qualaza.auth.registration.data.local.LocationRetrievalDataSourceImpl
import com.dorrabex.qualaza.auth.registration.data.remote.RegistrationDataSourceImpl
import com.dorrabex.qualaza.auth.registration.data.repository.RegistrationRepositoryImpl
import com.dorrabex.qualaza.auth.registration.data.utils.EmailPatternValidator
import com.dorrabex.qualaza.auth.registration.data.utils.NameValidatorImpl
import com.dorrabex.qualaza.auth.registration.domain.local.LocationRetrievalDataSource
import com.dorrabex.qualaza.auth.registration.domain.remote.RegistrationDataSource
import com.dorrabex.qualaza.auth.registration.domain.repository.RegistrationRepository
import com.dorrabex.qualaza.auth.registration.domain.utils.NameValidator
import com.dorrabex.qualaza.auth.registration.domain.utils.PatternValidator
import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.ConfirmYourDataViewModel
import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables.PrefixSelectionModalViewModel
import com.dorrabex.qualaza.auth.registration.presentation.create_your_account.CreateYourAccountViewModel
import com.dorrabex.qualaza.auth.registration.presentation.invitation.InvitationViewModel
import com.dorrabex.qualaza.auth.registration.presentation.modal_address.ModalAddressViewModel
import com.dorrabex.qualaza.auth.registration.presentation.qrcode_invitation.QRCodeInvitationViewModel
import com.dorrabex.qualaza.auth.registration.presentation.request_inv_code.RequestInvitationScreenViewModel
import com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.WeValueYourPrivacyViewModel
import com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.optional_legal_docs.OptionalLegalDocsViewModel
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.local.credential_manager.CredentialManagerRepository
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.presentation.utils.WidgetsWorkersManualSynchronizationManager
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import androidx.lifecycle.SavedStateHandle
import io.ktor.client.HttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin module for registration feature.
 * This is where we define the ViewModels, Repositories, and other dependencies
 * for the registration feature all together for this module.
 */
val registrationModule = module {
    // Gets the email pattern validator and the shared registration repository singleton, so
    // invitation checks go through the same repository instance as the QR code and account
    // screens.
    viewModel {
        InvitationViewModel(
            patternValidator = get<PatternValidator>(),
            registrationRepository = get<RegistrationRepository>()
        )
    }
    // Takes no dependencies, so Koin only builds it and ties it to its owner's lifecycle.
    viewModel { RequestInvitationScreenViewModel() }
    // Resolves Context as a dependency, so the Koin graph must supply an application context.
    viewModel {
        TermsAndPrivacyViewModel(
            dynamicLegalDocumentsRepository = get<DynamicLegalDocumentsRepository>(),
            applicationContext = get<Context>(),
            dashboardRepository = get<DashboardRepository>(),
            translationsRepository = get<TranslationsRepository>()
        )
    }
    // SavedStateHandle is resolved from the handle Koin's ViewModel factory supplies for this
    // owner, so navigation arguments reach the view model; it is not a shared object.
    viewModel {
        ConfirmYourDataViewModel(
            nameValidator = get<NameValidator>(),
            countryRepository = get<CountryRepository>(),
            otpRepository = get<OtpRepository>(),
            geolocationDataSource = get<GeolocationDataSource>(),
            savedStateHandle = get<SavedStateHandle>(),
        )
    }
    // Shares the same RegistrationRepository singleton as the other registration view models.
    viewModel{
        QRCodeInvitationViewModel(
            registrationRepository = get<RegistrationRepository>()
        )
    }
    // Depends on the location data source defined at the bottom of this module, which in turn
    // needs GeolocationDataSource.
    viewModel {
        PrefixSelectionModalViewModel(
            countryRepository = get<CountryRepository>(),
            locationRetrievalDataSource = get<LocationRetrievalDataSource>()
        )
    }
    // Gets its own SavedStateHandle, so state restored after process death belongs to this screen
    // only.
    viewModel {
        CreateYourAccountViewModel(
            registrationRepository = get<RegistrationRepository>(),
            savedStateHandle = get<SavedStateHandle>()
        )
    }
    // Carries the most dependencies of any definition here: credentials, access tokens, widget
    // sync and biometrics all come from other modules.
    viewModel {
        WeValueYourPrivacyViewModel(
            registrationRepository = get<RegistrationRepository>(),
            credentialManagerRepository = get<CredentialManagerRepository>(),
            accessTokenRepository = get<AccessTokenRepository>(),
            widgetsWorkersManualSynchronizationManager = get<WidgetsWorkersManualSynchronizationManager>(),
            biometricAuthManager = get<PasswordBiometricAuthManager>(),
            savedStateHandle = get<SavedStateHandle>()
        )
    }
    // Uses the same dynamic legal documents and translations repositories as
    // TermsAndPrivacyViewModel.
    viewModel {
        OptionalLegalDocsViewModel(
            dynamicLegalDocumentsRepository = get<DynamicLegalDocumentsRepository>(),
            translationsRepository = get<TranslationsRepository>(),
            applicationContext = get<Context>(),
            savedStateHandle = get<SavedStateHandle>()
        )
    }
    // Receives the shared PlacesClient defined just below rather than creating its own.
    viewModel {
        ModalAddressViewModel(
            context = get<Context>(),
            geolocationDataSource = get<GeolocationDataSource>(),
            translationsRepository = get<TranslationsRepository>(),
            defaultPlacesClient = get<PlacesClient>()
        )
    }
    // As a single, this block runs once, on the first request for PlacesClient, so Places is
    // initialized only once per Koin container.
    single<PlacesClient> {
        val context = get<Context>()
        // Places must be initialized with the API key before createClient is called; reversing
        // these two lines makes client creation fail.
        Places.initializeWithNewPlacesApiEnabled(context, context.getString(R.string.google_maps_key))
        Places.createClient(context)
    }

    // Data Layer
    single<PatternValidator> { EmailPatternValidator }
    // NameValidatorImpl is used without parentheses, so it is an object and the singleton is that
    // same instance.
    single<NameValidator> { NameValidatorImpl }
    // bind also registers this instance under RegistrationDataSource, which is the type the
    // repository below asks for.
    single { RegistrationDataSourceImpl(get<HttpClient>()) } bind RegistrationDataSource::class
    // Bound to RegistrationRepository, so every view model above that asks for the interface gets
    // this one instance.
    single { RegistrationRepositoryImpl(get<RegistrationDataSource>()) } bind RegistrationRepository::class
    // Registered under LocationRetrievalDataSource, the type PrefixSelectionModalViewModel
    // resolves.
    single {
        LocationRetrievalDataSourceImpl(
            context = get<Context>(),
            geolocationDataSource = get<GeolocationDataSource>()
        )
    } bind LocationRetrievalDataSource::class
}
