/*
 * Converts one dynamic-content section from the network model into a UI section by dispatching on
 * its type string. Each branch compares the type against a WidgetItemType's type value. Most
 * branches delegate to an injected per-widget mapper, while quote, address and mail sections are
 * built inline from the section's own fields. A type with no matching branch yields an EmptyViewUI
 * instead of failing, so DuringProductionViewModel can map a whole list of sections without
 * filtering it first.
 */
package qualaza.lamborghini.features.dynamic_contents

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperAudio
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperCalendar
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperDetail
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperDiscoverMore
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperShake
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperTechSpec
import qualaza.lamborghini.core.presentation.model.news.EmailButtonUI
import qualaza.lamborghini.core.presentation.model.news.EmptyViewUI
import qualaza.lamborghini.core.presentation.model.news.NewsAddressUI
import qualaza.lamborghini.core.presentation.model.news.NewsMapperBrochure
import qualaza.lamborghini.core.presentation.model.news.NewsMapperDownload
import qualaza.lamborghini.core.presentation.model.news.NewsMapperGallery
import qualaza.lamborghini.core.presentation.model.news.NewsMapperImage
import qualaza.lamborghini.core.presentation.model.news.NewsMapperLink
import qualaza.lamborghini.core.presentation.model.news.NewsMapperMap
import qualaza.lamborghini.core.presentation.model.news.NewsMapperOpportunity
import qualaza.lamborghini.core.presentation.model.news.NewsMapperReadMore
import qualaza.lamborghini.core.presentation.model.news.NewsMapperText
import qualaza.lamborghini.core.presentation.model.news.NewsMapperTile
import qualaza.lamborghini.core.presentation.model.news.NewsMapperVideo
import qualaza.lamborghini.core.presentation.model.news.NewsQuoteUI
import qualaza.lamborghini.core.presentation.model.news.NewsUISection
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.features.news.model.WidgetItemType

import javax.inject.Inject

/**
 * Each injected mapper handles one widget family, and the injection framework supplies them all.
 * Supporting a new widget type means adding a parameter here and a matching branch in mapTo.
 */
class DynamicContentMapper @Inject constructor(
    private val newsMapperText: NewsMapperText,
    private val newsMapperGallery: NewsMapperGallery,
    private val newsVideoMapper: NewsMapperVideo,
    private val newsMapperMap: NewsMapperMap,
    private val newsMapperImage: NewsMapperImage,
    private val newsMapperBrochure: NewsMapperBrochure,
    private val newsMapperLink: NewsMapperLink,
    private val newsMapperDownload: NewsMapperDownload,
    private val newsMapperOpportunity: NewsMapperOpportunity,
    private val newsMapperReadMore: NewsMapperReadMore,
    private val newsMapperTile: NewsMapperTile,
    private val dynamicContentMapperVideo: NewsMapperVideo,
    private val dynamicContentMapperShake: DynamicContentMapperShake,
    private val dynamicContentMapperAudio: DynamicContentMapperAudio,
    private val dynamicContentMapperDiscoverMore: DynamicContentMapperDiscoverMore,
    private val dynamicContentMapperTechSpec: DynamicContentMapperTechSpec,
    private val dynamicContentMapperDetail: DynamicContentMapperDetail,
    private val dynamicContentMapperCalendar: DynamicContentMapperCalendar
) : Mapper<DynamicContentSection, NewsUISection> {

    override fun mapTo(objToMap: DynamicContentSection): NewsUISection {
        // The with block makes the section's fields (author, style, city and so on) readable
        // unqualified in the inline branches, and this passes the whole section to the delegate
        // mappers.
        with(objToMap) {
            // The when branches are tested top to bottom by equality with each enum's type string,
            // and the first match decides the result.
            return when (type) {
                WidgetItemType.TEXT.type -> newsMapperText.mapTo(this)
                WidgetItemType.VIDEO.type -> newsVideoMapper.mapTo(this)
                WidgetItemType.LINK.type -> newsMapperLink.mapTo(this)
                WidgetItemType.DOWNLOAD_FILE.type -> newsMapperDownload.mapTo(this)
                WidgetItemType.OPPORTUNITY.type -> newsMapperOpportunity.mapTo(this)
                WidgetItemType.GALLERY.type -> newsMapperGallery.mapTo(this)
                WidgetItemType.IMAGE.type -> newsMapperImage.mapTo(this)
                WidgetItemType.BROCHURE.type -> newsMapperBrochure.mapTo(this)
                WidgetItemType.MAP.type -> newsMapperMap.mapTo(this)
                WidgetItemType.READ_MORE.type -> newsMapperReadMore.mapTo(this)
                WidgetItemType.VIDEO.type -> dynamicContentMapperVideo.mapTo(this)
                WidgetItemType.TILE.type -> newsMapperTile.mapTo(this)
                WidgetItemType.TECH_SPEC.type -> dynamicContentMapperTechSpec.mapTo(this)
                WidgetItemType.AUDIO.type -> dynamicContentMapperAudio.mapTo(this)
                WidgetItemType.SHAKE.type -> dynamicContentMapperShake.mapTo(this)
                WidgetItemType.DISCOVER_MORE.type -> dynamicContentMapperDiscoverMore.mapTo(this)
                // Action buttons go to the detail mapper, whose name does not match the widget
                // type.
                WidgetItemType.ACTION_BUTTON.type -> dynamicContentMapperDetail.mapTo(this)
                // Quote sections need no separate mapper; a missing padding value becomes false so
                // the UI always receives a definite flag.
                WidgetItemType.QUOTE.type -> NewsQuoteUI(
                    authorText = author,
                    roleText = authorInfo,
                    mainText = text,
                    style = style,
                    alignment = alignment,
                    padding = padding ?: false
                )
                // The map-specific fields take precedence. For example, a section with both
                // mapAddress and address shows mapAddress, and one with only place shows place;
                // mapPlace and place follow the same rule.
                WidgetItemType.ADDRESS.type -> NewsAddressUI(
                    address = mapAddress ?: address,
                    city = city,
                    style = style,
                    country = country,
                    place = mapPlace ?: place
                )
                WidgetItemType.CALENDAR.type -> dynamicContentMapperCalendar.mapTo(this)
                // Mail sections copy title and style unchanged and map the mailTo fields onto the
                // address, subject, body and button label of the email button.
                WidgetItemType.MAIL.type -> EmailButtonUI(
                    title = title,
                    address = mailToAddress,
                    subject = mailToSubject,
                    body = mailToBody,
                    titleButton = mailToButtonText,
                    style = style
                )
                else -> EmptyViewUI("white")
            }
        }
    }
}
