/*
 * Registers translation singletons with Koin, binding both data sources to their domain interfaces
 * and building the repository from four injected dependencies.
 */
package com.dorrabex.qualaza.core.data.di

import com.dorrabex.qualaza.core.data.phrase.LocalTranslationsDataSourceImpl
import com.dorrabex.qualaza.core.data.phrase.PhraseTranslationsDataSourceImpl
import com.dorrabex.qualaza.core.data.phrase.TranslationsRepositoryImpl
import com.dorrabex.qualaza.core.domain.phrase.LocalTranslationsDataSource
import com.dorrabex.qualaza.core.domain.phrase.PhraseTranslationsDataSource
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.serialization.json.Json
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

internal val translationModule =
	module {
		singleOf(::PhraseTranslationsDataSourceImpl) bind PhraseTranslationsDataSource::class
		// The lenient Json lets stored JSON with extra fields still decode.
		single<LocalTranslationsDataSource> {
			LocalTranslationsDataSourceImpl(
				get<PreferencesManager>(),
				Json { ignoreUnknownKeys = true },
			)
		}
		// createdAtStart builds the repository when Koin starts rather than on first request, so a
		// missing dependency fails at startup.
		single<TranslationsRepository>(createdAtStart = true) {
			TranslationsRepositoryImpl(
				get(),
				get(),
				get(),
				get(),
			)
		}
	}
