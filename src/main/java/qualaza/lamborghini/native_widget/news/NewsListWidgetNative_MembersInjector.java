/*
 * Fills a NewsListWidgetNative's news and access-token fields from two Providers: create or the
 * constructor stores the Providers, and injectMembers asks each one for a value and passes it to
 * the matching static setter.
 */
package qualaza.lamborghini.native_widget.news;

import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsListWidgetNative_MembersInjector implements MembersInjector<NewsListWidgetNative> {
    private final Provider<NewsRepository> newsRepositoryProvider;

    private final Provider<AccessTokenRepository> accessTokenProvider;

    public NewsListWidgetNative_MembersInjector(Provider<NewsRepository> newsRepositoryProvider, Provider<AccessTokenRepository> accessTokenProvider) {
        this.newsRepositoryProvider = newsRepositoryProvider;
        this.accessTokenProvider = accessTokenProvider;
    }

    public static MembersInjector<NewsListWidgetNative> create(Provider<NewsRepository> newsRepositoryProvider, Provider<AccessTokenRepository> accessTokenProvider) {
        return new NewsListWidgetNative_MembersInjector(newsRepositoryProvider, accessTokenProvider);
    }

    /**
     * Each call fetches values from both Providers, news repository first, so calling it again
     * overwrites the fields with whatever the Providers then return.
     */
    public void injectMembers(NewsListWidgetNative instance) {
        injectNewsRepository(instance, this.newsRepositoryProvider.get());
        injectAccessToken(instance, this.accessTokenProvider.get());
    }

    /**
     * Static so callers can set the field directly without a Provider; the value, null included,
     * is assigned without a check.
     */
    public static void injectNewsRepository(NewsListWidgetNative instance, NewsRepository newsRepository) {
        instance.newsRepository = newsRepository;
    }

    public static void injectAccessToken(NewsListWidgetNative instance, AccessTokenRepository accessToken) {
        instance.accessToken = accessToken;
    }
}
