/*
 * Sets a NewsWidgetNative's newsRepository and accessToken fields: the injector keeps two
 * Providers from construction and, on injectMembers, takes one value from each and writes it
 * through the static setters.
 */
package qualaza.lamborghini.native_widget.news;

import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsWidgetNative_MembersInjector implements MembersInjector<NewsWidgetNative> {
    private final Provider<NewsRepository> newsRepositoryProvider;

    private final Provider<AccessTokenRepository> accessTokenProvider;

    public NewsWidgetNative_MembersInjector(Provider<NewsRepository> newsRepositoryProvider, Provider<AccessTokenRepository> accessTokenProvider) {
        this.newsRepositoryProvider = newsRepositoryProvider;
        this.accessTokenProvider = accessTokenProvider;
    }

    public static MembersInjector<NewsWidgetNative> create(Provider<NewsRepository> newsRepositoryProvider, Provider<AccessTokenRepository> accessTokenProvider) {
        return new NewsWidgetNative_MembersInjector(newsRepositoryProvider, accessTokenProvider);
    }

    /**
     * News repository is assigned before the access token; if the first get throws, neither field
     * changes.
     */
    public void injectMembers(NewsWidgetNative instance) {
        injectNewsRepository(instance, this.newsRepositoryProvider.get());
        injectAccessToken(instance, this.accessTokenProvider.get());
    }

    public static void injectNewsRepository(NewsWidgetNative instance, NewsRepository newsRepository) {
        instance.newsRepository = newsRepository;
    }

    /**
     * Overwrites any earlier value and accepts null, as no check is made; usable without an
     * injector instance.
     */
    public static void injectAccessToken(NewsWidgetNative instance, AccessTokenRepository accessToken) {
        instance.accessToken = accessToken;
    }
}
