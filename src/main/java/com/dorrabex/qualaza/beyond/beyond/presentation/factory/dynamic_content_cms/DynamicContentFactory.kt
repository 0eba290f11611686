/*
 * Turns one CMS content section into Compose UI by matching its concrete type and calling the
 * composable that draws that kind of section. The caller passes the section plus callbacks, and
 * user actions never act on screens directly. Instead each click is turned into a
 * DynamicContentActions value and passed to onInteraction or onNavigation, so the host screen
 * decides what happens. Two exceptions run here: file downloads start in a composition-bound
 * coroutine, and mail-to buttons start an activity. Audio state is owned by the caller and passed
 * down, so every audio section sees the same playing id and change callback.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventProgramSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventSurveySection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondAddressSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondAnchoredContent
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondAudioSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondBrochureSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondCalendarSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondCallToActionSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondCardSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondDemoSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondMapSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondReadMoreSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondTabSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondTechnicalSpecSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.BeyondTextSection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components.getMimeTypeFromUrl
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.intent_actions.commonSendEmail
import com.dorrabex.qualaza.home_page.domain.models.AccessoriesCatalog
import com.dorrabex.qualaza.home_page.domain.models.ActionType
import com.dorrabex.qualaza.home_page.domain.models.AddressSection
import com.dorrabex.qualaza.home_page.domain.models.AudioSection
import com.dorrabex.qualaza.home_page.domain.models.BrochureSection
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.domain.models.CalendarSection
import com.dorrabex.qualaza.home_page.domain.models.CallToActionSection
import com.dorrabex.qualaza.home_page.domain.models.CardSection
import com.dorrabex.qualaza.home_page.domain.models.ConfigurationSection
import com.dorrabex.qualaza.home_page.domain.models.CrewSection
import com.dorrabex.qualaza.home_page.domain.models.DemoVehicleSection
import com.dorrabex.qualaza.home_page.domain.models.DiscoverMoreSection
import com.dorrabex.qualaza.home_page.domain.models.FileSection
import com.dorrabex.qualaza.home_page.domain.models.GallerySection
import com.dorrabex.qualaza.home_page.domain.models.ImageSection
import com.dorrabex.qualaza.home_page.domain.models.LinkSection
import com.dorrabex.qualaza.home_page.domain.models.MailToSection
import com.dorrabex.qualaza.home_page.domain.models.MapSection
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import com.dorrabex.qualaza.home_page.domain.models.QuoteSection
import com.dorrabex.qualaza.home_page.domain.models.ReadMoreSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.qualaza.home_page.domain.models.TabsSection
import com.dorrabex.qualaza.home_page.domain.models.TechnicalSpecificationSection
import com.dorrabex.qualaza.home_page.domain.models.TextSection
import com.dorrabex.qualaza.home_page.domain.models.TileSection
import com.dorrabex.qualaza.home_page.domain.models.TilesReadOnlySection
import com.dorrabex.qualaza.home_page.domain.models.VideoSection
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardImageGrid
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.quote_text.LamboQuoteText
import com.dorrabex.lamborghini_design_system.components.video_player.VideoPlayerCard
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Stateless singleton, so any screen can call render for each item of a section list and pass its
 * own theme and callbacks per call.
 */
object DynamicContentFactory {

    /**
     * Draws the section and returns true when its type has a branch here, or false for an
     * unsupported type so the caller can react. The debug label is drawn before the type check, so
     * it appears even when false is returned. The audio id and callback, the two action callbacks
     * and the flow are forwarded to nested composables, which may in turn draw more sections with
     * the same callbacks.
     */
    @Composable
    fun render(
        item: Section,
        sectionTitle: String?,
        theme: ComponentTheme = ComponentTheme.DARK,
        debugMode: Boolean = false,
        isStickyEnabled: Boolean = true,
        currentPlayingAudioSectionId: Int? = null,
        onAudioPlaybackChange: ((Int, Boolean) -> Unit)? = null,

        onInteraction: (DynamicContentActions.Interaction) -> Unit,

        onNavigation: (DynamicContentActions.Navigation) -> Unit,

        flow: String? = null
    ): Boolean {
        // Scope is tied to this composition, so a download launched from a click is cancelled if
        // the section leaves the composition before it finishes.
        val scope = rememberCoroutineScope()
        // The downloader is resolved from Koin rather than passed in, so the caller does not need
        // to know that file sections download anything.
        val mediaDownloaderUtils: MediaDownloaderUtils = koinInject<MediaDownloaderUtils>()
        // Captured once here because the click lambdas below run outside composition and cannot
        // read LocalContext themselves; it is used for the toast and for starting the mail
        // activity.
        val context = LocalContext.current

        // Debug overlay shows the runtime class name above the section, falling back to
        // "UnknownComponent" for classes without a simple name, such as anonymous ones.
        if (debugMode) {
            Text(
                text = "Component: ${item::class.simpleName ?: "UnknownComponent"}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Tokens.paddings.p2),
                color = Color.White,
                style = Tokens.typography.body3.bold
            )
        }

        // Each branch reads nullable model fields and substitutes "" or an empty list where the
        // target composable needs a non-null value, so missing CMS data shows blanks rather than
        // failing.
        when (item) {
            is DemoVehicleSection -> {
                // The demo section gets the interaction callback only and no navigation callback,
                // so its clicks can only raise interactions.
                BeyondDemoSection(theme = theme, demoVehicleSection = item, onInteraction = onInteraction)
            }
            is TextSection -> {
                // Each newline in the description is turned into a <br> tag, so "a\nb" becomes
                // "a<br>b" before it reaches the text section.
                BeyondTextSection(
                    theme = theme,
                    title = item.title ?: "",
                    body = (item.description ?: "").replace("\n", "<br>"),
                    subtitle = item.subheading
                )
            }

            is ImageSection -> {
                // Centres the image horizontally within the full row width, whatever the image's
                // own size.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Tapping opens the preview with a one-element list at index 0; a null image
                    // becomes a single "" entry rather than an empty list.
                    AsyncImage(
                        model = item.image,
                        contentDescription = null,
                        modifier = Modifier.clickableRippleEffects { onNavigation(
                            DynamicContentActions.Navigation.GoToImagePreview(
                                photoPreviewData = PhotoDetailsForPreview(
                                    index = 0,
                                    images = listOf(item.image ?: "")
                                )
                            )
                        ) },
                        alignment = Alignment.Center
                    )
                }
            }

            is CardSection -> {
                // Card content is itself a list of sections, drawn with a background, and padding
                // defaults to off when the model leaves it null.
                BeyondCardSection(
                    theme = theme,
                    sectionTitle = sectionTitle,
                    sections = item.content?.sections ?: emptyList(),
                    shouldApplyBackground = true,
                    shouldApplyPadding = item.padding ?: false,
                    currentPlayingAudioSectionId = currentPlayingAudioSectionId,
                    onAudioPlaybackChange = onAudioPlaybackChange,
                    onInteraction = onInteraction,
                    onNavigation = onNavigation,
                )
            }

            is GallerySection -> {
                // The grid reports which image was tapped, and that index becomes the starting
                // position of the preview over the whole gallery list.
                LamboCardImageGrid(
                    images = item.gallery ?: emptyList(),
                    withPadding = item.padding,
                    onGoToPhotoPreviewClick = {
                        onNavigation(
                            DynamicContentActions.Navigation.GoToImagePreview(
                                photoPreviewData = PhotoDetailsForPreview(
                                    index = it,
                                    images = item.gallery
                                )

                            )
                        )
                    }
                )
            }

            is TileSection -> {
                // A null tile list draws nothing, yet the function still returns true because the
                // type matched.
                item.tiles?.let { listCart ->
                    listCart.forEachIndexed { index, tile ->
                        LamboQuickActionsList(
                            title = tile.title ?: "",
                            theme = theme,
                            subtitle = tile.subheading,
                            leadingImage = tile.image,
                            trailingIcon = R.drawable.ic_arrow_right,
                            onClick = {
                                onInteraction(DynamicContentActions.Interaction.OnOpenTile(tile, onInteraction))
                            }
                        )
                        // Spacers go only between tiles: three tiles give spacers after indices 0
                        // and 1, so there are two spacers in total.
                        if (index < listCart.size - 1) {
                            Spacer(Modifier.height(Tokens.paddings.p2))
                        }
                    }
                }
            }
            is TilesReadOnlySection -> {
                // Read-only tiles have no theme, trailing icon or click handler, unlike the tile
                // branch above.
                item.tiles?.let {
                    it.forEachIndexed { index, tile ->
                        LamboQuickActionsList(
                            title = tile.title ?: "",
                            subtitle = tile.subheading,
                            leadingImage = tile.image
                        )
                        // Same between-items spacing rule as the tile list, keyed on the list
                        // size.
                        if (index < it.size - 1) {
                            Spacer(Modifier.height(Tokens.paddings.p2))
                        }
                    }
                }
            }
            is LinkSection -> {
                // One row with an arrow; what the tap does depends on which target the model
                // carries.
                LamboQuickActionsList(
                    title = item.linkLabel ?: "",
                    subtitle = item.description,
                    trailingIcon = R.drawable.ic_arrow_right,
                    theme = theme,
                    onClick = {
                        if (item.link != null) {
                            // An external link takes precedence: if both link and appSection are
                            // set, only the web view opens.
                            onNavigation(DynamicContentActions.Navigation.GoToWebView(item.link))
                        } else if (item.appSection != null) {
                            // Reached only when link is null; when both are null the tap does
                            // nothing.
                            onInteraction(DynamicContentActions.Interaction.OpenAppSection(item.appSection))
                        }
                    }
                )
            }

            is FileSection -> {
                // The download icon marks this row as a file; the tap starts a download and does
                // not navigate.
                LamboQuickActionsList(
                    title = item.title ?: "",
                    subtitle = item.subtitle,
                    trailingIcon = R.drawable.ic_download,
                    theme = theme,
                    onClick = {
                        scope.launch {
                            // Suspends until the download ends. A null file gives an empty url and
                            // mime lookup, and a null title gives the name "file_download".
                            val success = mediaDownloaderUtils.download(
                                url = item.file ?: "",
                                fileName = item.title ?: "file_download",
                                mimeType = getMimeTypeFromUrl(item.file ?: ""),
                                toastOnCompletion = true
                            )
                            // Only a true result shows the extra toast; a false result raises
                            // nothing from this branch.
                            if(success) {
                                // The message text is looked up by translation key at click time,
                                // and the context captured during composition hosts the toast.
                                Toast.makeText(context, TranslationProvider.translateString("download_success"), Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                )
            }

            is VideoSection -> {
                // Two callbacks fire in order: the video data is handed over first, then
                // navigation to the player, so the player screen can read what was just supplied.
                // The numeric id is passed as text.
                VideoPlayerCard(
                    backgroundImageUrl = item.videoImage ?: "",
                    onClick = {
                        onInteraction(DynamicContentActions.Interaction.OpenVideo(
                            videoUrl = item.video ?: "",
                            imageUrl = item.videoImage ?: "",
                            videoId = item.id.toString()
                        ))
                        onNavigation(DynamicContentActions.Navigation.GoToVideoPlayer)
                    })
            }

            is QuoteSection -> {
                // Always drawn in the quote style flagged by isLamboQuote; author and author info
                // may be null.
                LamboQuoteText(
                    theme = theme,
                    isLamboQuote = true,
                    text = item.quoteText ?: "",
                    userName = item.author,
                    userPosition = item.authorInfo
                )
            }
            is MailToSection -> {
                // The button text is passed as is, and the tap starts the email intent straight
                // from this composable without going through the action callbacks.
                ButtonPrimary(
                    Modifier.fillMaxWidth(),
                    text = item.buttonText,
                    theme = theme,
                    onClick = {
                        context.startActivity(
                            commonSendEmail(
                                address = item.toAddress,
                                subject = item.subject ?: "",
                                body = item.defaultBody ?: ""
                            )
                        )
                    }
                )
            }
            is ReadMoreSection -> {
                // Title, body and summary each default to "" so the read-more section always gets
                // strings.
                BeyondReadMoreSection(
                    theme = theme,
                    title = item.title ?: "",
                    body = item.description ?: "",
                    summary = item.summary ?: ""
                )
            }
            is BrochureSection -> {
                // Only the first brochure's url is used; with no brochures, or a first one without
                // a url, the button url is "". The flow is passed on, so the component can act
                // differently per flow.
                BeyondBrochureSection(
                    flow = flow,
                    theme = theme,
                    title = item.title ?: "",
                    subtitle = item.subheading,
                    imageURL = item.image ?: "",
                    buttonUrl = item.brochures?.firstOrNull()?.url ?: ""
                )
            }
            is CalendarSection -> {
                // The calendar takes the caller's section title instead of a title from its own
                // model.
                BeyondCalendarSection(
                    calendarSection = item,
                    title = sectionTitle
                )
            }
            is AudioSection -> {
                // The label is uppercased with Locale.ROOT so casing does not change with the
                // device language (for example the Turkish dotted and dotless i). The section id
                // is compared with the caller's playing id, so playback state lives with the
                // caller rather than in each audio section.
                BeyondAudioSection(
                    style = item.style,
                    theme = theme,
                    buttonLabel = (item.buttonLabel ?: "").uppercase(Locale.ROOT),
                    soundUrl = item.audioStream,
                    sectionId = item.id,
                    currentPlayingSectionId = currentPlayingAudioSectionId,
                    onPlaybackChange = onAudioPlaybackChange
                )
            }
            is TabsSection -> {
                // Tabs take the whole model and every callback, because their content is more
                // sections that need the same audio and action wiring.
                BeyondTabSection(
                    tabs = item,
                    sectionTitle = sectionTitle,
                    theme = theme,
                    currentPlayingAudioSectionId = currentPlayingAudioSectionId,
                    onAudioPlaybackChange = onAudioPlaybackChange,
                    onInteraction = onInteraction,
                    onNavigation = onNavigation
                )
            }
            is CallToActionSection -> {
                // The CTA model builds its own action. When toDynamicContentActions returns null
                // the click is dropped silently.
                val action = { type: ActionType ->
                    val callToAction = item.toDynamicContentActions()
                    if (callToAction != null) {
                        // Only interactions are produced here; a CTA cannot trigger navigation
                        // through this branch.
                        onInteraction(callToAction)
                    }
                }

                // The component reports clicks through onButtonClicked, which runs the lambda
                // above.
                BeyondCallToActionSection(
                    theme = theme,
                    cta = item,
                    onButtonClicked = action
                )
            }
            is MapSection -> {
                // The map receives the navigation callback, so its taps leave the screen through
                // the host's navigation handling.
                BeyondMapSection(
                    theme = theme,
                    map = item,
                    onNavigation = onNavigation
                )
            }
            is AddressSection -> {
                // The description is built by the model's getCompleteAddress, and the place name,
                // or "" when missing, is the title.
                BeyondAddressSection(
                    theme = theme,
                    title = item.place ?: "",
                    description = item.getCompleteAddress(),
                    onNavigation = onNavigation
                )
            }

            is CrewSection -> {
                // The crew shows as one row with a translated title. Its image is the first member
                // that has a non-null image, or none if no member has one.
                LamboQuickActionsList(
                    theme = theme,
                    title = TranslationProvider.translateString("the_crew"),
                    trailingIcon = R.drawable.ic_arrow_right,
                    leadingImage = item.members?.firstNotNullOfOrNull { it.image },
                    onClick = {
                        if (flow == "events") {
                            // Analytics is sent only when flow equals "events" exactly, and it is
                            // sent before the interaction is dispatched.
                            AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.TheCrew)
                        }
                        onInteraction(DynamicContentActions.Interaction.OnSelectCrew(item))
                    }
                )
            }

            is TechnicalSpecificationSection -> {
                // The model is passed whole; this branch needs no theme or callbacks.
                BeyondTechnicalSpecSection(item = item)
            }

            is DiscoverMoreSection -> {

                // When discoverMore is null nothing is drawn, but the function still returns true.
                if (item.discoverMore != null) {
                    // Reuses the card section without a background, unlike the CardSection branch,
                    // and takes padding straight from the model.
                    BeyondCardSection(
                        theme = theme,
                        sectionTitle = sectionTitle,
                        sections = item.discoverMore?.sections ?: emptyList(),
                        shouldApplyBackground = false,
                        shouldApplyPadding = item.padding,
                        currentPlayingAudioSectionId = currentPlayingAudioSectionId,
                        onAudioPlaybackChange = onAudioPlaybackChange,
                        onInteraction = onInteraction,
                        onNavigation = onNavigation,
                    )
                }
            }

            is AccessoriesCatalog -> {
                // The button text is translated and then uppercased, and the card shows both a
                // plain subtitle and an HTML description.
                LamboCardInfo(
                    title = item.title,
                    description = item.subtitle,
                    buttonText = TranslationProvider.translateString("beyond_discover_more").uppercase(),
                    imageUrl = item.image,
                    htmlText = item.description,
                    theme = theme,
                    onButtonClick = {
                        onInteraction(
                            DynamicContentActions.Interaction.OnOpenAccessories(
                                item.modelType ?: "",
                                item.modelYear ?: "",
                                item.carLine ?: ""
                            )
                        )
                    }
                )
            }
            is ConfigurationSection -> {
                // A missing configurator link becomes "", which is still sent as a web view
                // navigation.
                LamboCardInfo(
                    title = item.title,
                    buttonText = TranslationProvider.translateString("vehicle_configuration_configure_button"),
                    buttonIconRes = R.drawable.ic_external_link,
                    onButtonClick = {
                        val configuratorLink = item.link ?: ""
                        onNavigation(DynamicContentActions.Navigation.GoToWebView(configuratorLink))
                    },
                    buttonSize = ButtonSize.Small,
                    description = item.description,
                    imageUrl = item.image,
                    theme = theme
                )
            }
            is EventSurveySection -> {

                // The survey card opens its link in the web view, and a null link is sent as "".
                LamboCardInfo(
                    title = item.title,
                    buttonText = TranslationProvider.translateString("start_survey"),
                    htmlText = item.body,
                    imageUrl = item.image,
                    theme = theme,
                    onButtonClick = {
                        val surveyLink = item.surveyLink ?: ""
                        onNavigation(DynamicContentActions.Navigation.GoToWebView(surveyLink))
                    }
                )
            }
            is EventProgramSection -> {
                // Program cards are read-only: they have no button text or click handler.
                LamboCardInfo(
                    title = item.title,
                    htmlText = item.body,
                    imageUrl = item.image,
                    theme = theme
                )
            }
            is OpportunityCtaSection -> {
                // Routes by business line using a case-insensitive substring match, checked in
                // this order. "Events, Accessory" matches events first, so the booking opens. A
                // null CTA or business line falls through to the generic screen.
                val onClickMainAction = {
                    if (item.opportunityCTA?.businessLine?.contains(BusinessLine.EVENTS.value, ignoreCase = true) == true) {
                        // Booking is the only target that receives the flow, so the booking screen
                        // can know which flow it came from.
                        onInteraction(DynamicContentActions.Interaction.OnOpenBooking(booking = item, flow = flow))
                    } else if (item.opportunityCTA?.businessLine?.contains(BusinessLine.ACCESSORY.value, ignoreCase = true) == true) {
                        // Accessory lines open the accessory request with the whole section model.
                        onInteraction(DynamicContentActions.Interaction.OnOpenRequestAccessories(item))
                    } else if (item.opportunityCTA?.businessLine?.contains( BusinessLine.PARTNERSHIP.value, ignoreCase = true) == true) {
                        // Partnership lines leave the app: the external link opens in a web view,
                        // and a null link becomes "".
                        onNavigation(DynamicContentActions.Navigation.GoToWebView(item.opportunityCTA.externalLink ?: ""))
                    } else {
                        // Fallback for any other business line, and also for a null CTA.
                        onInteraction(DynamicContentActions.Interaction.OnOpenGenericOpportunityScreen(item))
                    }
                }
                // The sticky layout is used only when the model asks to be anchored and the caller
                // allows it. With isStickyEnabled false, the same section draws as an inline
                // button.
                if (item.opportunityCTA?.anchored == true && isStickyEnabled) {
                    // Links to other app sections, reported by the anchored content, are mapped to
                    // landing-page navigation, while other navigation goes through onNavigation
                    // unchanged.
                    BeyondAnchoredContent(
                        item = item,
                        onNavigation = onNavigation,
                        onInternalAppNavigation = { onNavigation(DynamicContentActions.Navigation.GoToLandingPage(it)) }
                    ) {
                        // The anchored main button runs the same routing as the inline button.
                        onClickMainAction()
                    }
                } else {
                    // The external-link icon is added only for partnership lines, the one case
                    // above that leaves the app.
                    ButtonPrimary(
                        modifier = Modifier.fillMaxWidth(),
                        text = item.buttonTitle,
                        theme = theme,
                        onClick = onClickMainAction,
                        trailingIcon = if (item.opportunityCTA?.businessLine?.contains( BusinessLine.PARTNERSHIP.value, ignoreCase = true) == true) R.drawable.ic_external_link else null
                    )
                }
            }
            // Unsupported section types are not rendered
            else -> return false
        }

        // True means a branch matched, even if that branch drew nothing, as with a null tile list
        // or null discoverMore.
        return true
    }
}
