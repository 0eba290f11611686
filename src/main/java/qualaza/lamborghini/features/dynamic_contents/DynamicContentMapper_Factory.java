/*
 * Builds DynamicContentMapper objects for Dagger out of eighteen mapper providers, one for each
 * content kind, such as text, gallery, video, map, audio, calendar and tech spec. create or the
 * constructor stores the providers. Each get() then draws one value from every provider and hands
 * them to newInstance, which passes them by position to the DynamicContentMapper constructor. The
 * only state is the set of final provider fields fixed at construction, so one factory can serve
 * any number of get() calls.
 */
package qualaza.lamborghini.features.dynamic_contents;

import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperAudio;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperCalendar;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperDetail;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperDiscoverMore;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperShake;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperTechSpec;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperBrochure;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperDownload;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperGallery;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperImage;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperLink;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperMap;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperOpportunity;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperReadMore;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperText;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperTile;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperVideo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicContentMapper_Factory implements Factory<DynamicContentMapper> {
  /**
   * The provider fields are read only in get(). Their order follows the parameter order of the
   * constructor, create and newInstance, and all four lists must stay aligned with the
   * DynamicContentMapper constructor.
   */
  private final Provider<NewsMapperText> newsMapperTextProvider;

  private final Provider<NewsMapperGallery> newsMapperGalleryProvider;

  /**
   * Has the same NewsMapperVideo type as dynamicContentMapperVideoProvider. The two are told apart
   * only by position, so swapping them in any argument list still compiles.
   */
  private final Provider<NewsMapperVideo> newsVideoMapperProvider;

  private final Provider<NewsMapperMap> newsMapperMapProvider;

  private final Provider<NewsMapperImage> newsMapperImageProvider;

  private final Provider<NewsMapperBrochure> newsMapperBrochureProvider;

  private final Provider<NewsMapperLink> newsMapperLinkProvider;

  private final Provider<NewsMapperDownload> newsMapperDownloadProvider;

  private final Provider<NewsMapperOpportunity> newsMapperOpportunityProvider;

  private final Provider<NewsMapperReadMore> newsMapperReadMoreProvider;

  private final Provider<NewsMapperTile> newsMapperTileProvider;

  /**
   * Second NewsMapperVideo provider. It fills the twelfth constructor slot, right after the tile
   * mapper, while newsVideoMapperProvider fills the third.
   */
  private final Provider<NewsMapperVideo> dynamicContentMapperVideoProvider;

  private final Provider<DynamicContentMapperShake> dynamicContentMapperShakeProvider;

  private final Provider<DynamicContentMapperAudio> dynamicContentMapperAudioProvider;

  private final Provider<DynamicContentMapperDiscoverMore> dynamicContentMapperDiscoverMoreProvider;

  private final Provider<DynamicContentMapperTechSpec> dynamicContentMapperTechSpecProvider;

  private final Provider<DynamicContentMapperDetail> dynamicContentMapperDetailProvider;

  private final Provider<DynamicContentMapperCalendar> dynamicContentMapperCalendarProvider;

  /**
   * Only stores the references, with no null checks, and resolves nothing. A missing or failing
   * provider shows up only when get() calls it.
   */
  public DynamicContentMapper_Factory(Provider<NewsMapperText> newsMapperTextProvider,
      Provider<NewsMapperGallery> newsMapperGalleryProvider,
      Provider<NewsMapperVideo> newsVideoMapperProvider,
      Provider<NewsMapperMap> newsMapperMapProvider,
      Provider<NewsMapperImage> newsMapperImageProvider,
      Provider<NewsMapperBrochure> newsMapperBrochureProvider,
      Provider<NewsMapperLink> newsMapperLinkProvider,
      Provider<NewsMapperDownload> newsMapperDownloadProvider,
      Provider<NewsMapperOpportunity> newsMapperOpportunityProvider,
      Provider<NewsMapperReadMore> newsMapperReadMoreProvider,
      Provider<NewsMapperTile> newsMapperTileProvider,
      Provider<NewsMapperVideo> dynamicContentMapperVideoProvider,
      Provider<DynamicContentMapperShake> dynamicContentMapperShakeProvider,
      Provider<DynamicContentMapperAudio> dynamicContentMapperAudioProvider,
      Provider<DynamicContentMapperDiscoverMore> dynamicContentMapperDiscoverMoreProvider,
      Provider<DynamicContentMapperTechSpec> dynamicContentMapperTechSpecProvider,
      Provider<DynamicContentMapperDetail> dynamicContentMapperDetailProvider,
      Provider<DynamicContentMapperCalendar> dynamicContentMapperCalendarProvider) {
    this.newsMapperTextProvider = newsMapperTextProvider;
    this.newsMapperGalleryProvider = newsMapperGalleryProvider;
    this.newsVideoMapperProvider = newsVideoMapperProvider;
    this.newsMapperMapProvider = newsMapperMapProvider;
    this.newsMapperImageProvider = newsMapperImageProvider;
    this.newsMapperBrochureProvider = newsMapperBrochureProvider;
    this.newsMapperLinkProvider = newsMapperLinkProvider;
    this.newsMapperDownloadProvider = newsMapperDownloadProvider;
    this.newsMapperOpportunityProvider = newsMapperOpportunityProvider;
    this.newsMapperReadMoreProvider = newsMapperReadMoreProvider;
    this.newsMapperTileProvider = newsMapperTileProvider;
    this.dynamicContentMapperVideoProvider = dynamicContentMapperVideoProvider;
    this.dynamicContentMapperShakeProvider = dynamicContentMapperShakeProvider;
    this.dynamicContentMapperAudioProvider = dynamicContentMapperAudioProvider;
    this.dynamicContentMapperDiscoverMoreProvider = dynamicContentMapperDiscoverMoreProvider;
    this.dynamicContentMapperTechSpecProvider = dynamicContentMapperTechSpecProvider;
    this.dynamicContentMapperDetailProvider = dynamicContentMapperDetailProvider;
    this.dynamicContentMapperCalendarProvider = dynamicContentMapperCalendarProvider;
  }

  /**
   * Every call builds a new DynamicContentMapper. Whether the eighteen mappers inside it are
   * shared between calls depends on how each provider is bound, not on this factory.
   */
  @Override
  public DynamicContentMapper get() {
    // Java evaluates the arguments left to right, so the providers are asked in declaration order,
    // text first and calendar last. An exception from any of them ends the call before newInstance
    // runs, so no partial mapper is built.
    return newInstance(newsMapperTextProvider.get(), newsMapperGalleryProvider.get(), newsVideoMapperProvider.get(), newsMapperMapProvider.get(), newsMapperImageProvider.get(), newsMapperBrochureProvider.get(), newsMapperLinkProvider.get(), newsMapperDownloadProvider.get(), newsMapperOpportunityProvider.get(), newsMapperReadMoreProvider.get(), newsMapperTileProvider.get(), dynamicContentMapperVideoProvider.get(), dynamicContentMapperShakeProvider.get(), dynamicContentMapperAudioProvider.get(), dynamicContentMapperDiscoverMoreProvider.get(), dynamicContentMapperTechSpecProvider.get(), dynamicContentMapperDetailProvider.get(), dynamicContentMapperCalendarProvider.get());
  }

  /**
   * Static counterpart of the constructor. It returns a new factory over the same providers, with
   * no caching and no checks.
   */
  public static DynamicContentMapper_Factory create(
      Provider<NewsMapperText> newsMapperTextProvider,
      Provider<NewsMapperGallery> newsMapperGalleryProvider,
      Provider<NewsMapperVideo> newsVideoMapperProvider,
      Provider<NewsMapperMap> newsMapperMapProvider,
      Provider<NewsMapperImage> newsMapperImageProvider,
      Provider<NewsMapperBrochure> newsMapperBrochureProvider,
      Provider<NewsMapperLink> newsMapperLinkProvider,
      Provider<NewsMapperDownload> newsMapperDownloadProvider,
      Provider<NewsMapperOpportunity> newsMapperOpportunityProvider,
      Provider<NewsMapperReadMore> newsMapperReadMoreProvider,
      Provider<NewsMapperTile> newsMapperTileProvider,
      Provider<NewsMapperVideo> dynamicContentMapperVideoProvider,
      Provider<DynamicContentMapperShake> dynamicContentMapperShakeProvider,
      Provider<DynamicContentMapperAudio> dynamicContentMapperAudioProvider,
      Provider<DynamicContentMapperDiscoverMore> dynamicContentMapperDiscoverMoreProvider,
      Provider<DynamicContentMapperTechSpec> dynamicContentMapperTechSpecProvider,
      Provider<DynamicContentMapperDetail> dynamicContentMapperDetailProvider,
      Provider<DynamicContentMapperCalendar> dynamicContentMapperCalendarProvider) {
    return new DynamicContentMapper_Factory(newsMapperTextProvider, newsMapperGalleryProvider, newsVideoMapperProvider, newsMapperMapProvider, newsMapperImageProvider, newsMapperBrochureProvider, newsMapperLinkProvider, newsMapperDownloadProvider, newsMapperOpportunityProvider, newsMapperReadMoreProvider, newsMapperTileProvider, dynamicContentMapperVideoProvider, dynamicContentMapperShakeProvider, dynamicContentMapperAudioProvider, dynamicContentMapperDiscoverMoreProvider, dynamicContentMapperTechSpecProvider, dynamicContentMapperDetailProvider, dynamicContentMapperCalendarProvider);
  }

  /**
   * Builds the mapper from mappers that are already resolved and skips the providers entirely.
   * get() delegates here, and callers that hold concrete mapper instances can call it directly.
   */
  public static DynamicContentMapper newInstance(NewsMapperText newsMapperText,
      NewsMapperGallery newsMapperGallery, NewsMapperVideo newsVideoMapper,
      NewsMapperMap newsMapperMap, NewsMapperImage newsMapperImage,
      NewsMapperBrochure newsMapperBrochure, NewsMapperLink newsMapperLink,
      NewsMapperDownload newsMapperDownload, NewsMapperOpportunity newsMapperOpportunity,
      NewsMapperReadMore newsMapperReadMore, NewsMapperTile newsMapperTile,
      NewsMapperVideo dynamicContentMapperVideo, DynamicContentMapperShake dynamicContentMapperShake,
      DynamicContentMapperAudio dynamicContentMapperAudio,
      DynamicContentMapperDiscoverMore dynamicContentMapperDiscoverMore,
      DynamicContentMapperTechSpec dynamicContentMapperTechSpec,
      DynamicContentMapperDetail dynamicContentMapperDetail,
      DynamicContentMapperCalendar dynamicContentMapperCalendar) {
    // The argument order must match the DynamicContentMapper constructor exactly. The compiler
    // catches a mismatch between different types, but not between the two NewsMapperVideo values
    // in the third and twelfth positions.
    return new DynamicContentMapper(newsMapperText, newsMapperGallery, newsVideoMapper, newsMapperMap, newsMapperImage, newsMapperBrochure, newsMapperLink, newsMapperDownload, newsMapperOpportunity, newsMapperReadMore, newsMapperTile, dynamicContentMapperVideo, dynamicContentMapperShake, dynamicContentMapperAudio, dynamicContentMapperDiscoverMore, dynamicContentMapperTechSpec, dynamicContentMapperDetail, dynamicContentMapperCalendar);
  }
}
