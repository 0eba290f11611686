package com.dorrabex.qualaza.home_page.data.mappers

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.data.mappers.toDealer
import com.dorrabex.qualaza.garage.data.mappers.toDealerDTO
import com.dorrabex.qualaza.home_page.data.local.models.MyDashboardEntity
import com.dorrabex.qualaza.home_page.data.remote.models.AccessoriesCatalogDTO
import com.dorrabex.qualaza.home_page.data.remote.models.AddressDTO
import com.dorrabex.qualaza.home_page.data.remote.models.AddressSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.AudioSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.BrochureSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.CalendarSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.CallToActionSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.CardSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.ConfigurationSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.ConnectivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.CrewSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.DemoVehicleSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.DetailDTO
import com.dorrabex.qualaza.home_page.data.remote.models.DiscoverMoreSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.EmissionDataDTO
import com.dorrabex.qualaza.home_page.data.remote.models.EmissionDataInfoDTO
import com.dorrabex.qualaza.home_page.data.remote.models.FileSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.GallerySectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.IdpTimelineDTO
import com.dorrabex.qualaza.home_page.data.remote.models.IdpTimelineItemDTO
import com.dorrabex.qualaza.home_page.data.remote.models.ImageSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.LinkSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.MailToSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.MapSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.MyDashboardDTO
import com.dorrabex.qualaza.home_page.data.remote.models.OpportunityCtaSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.QuoteSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.ReadMoreSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.ShakeSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TabsSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TechnicalSpecificationSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TextSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TileSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TilesReadOnlySectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TimeLineActivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.VideoSectionDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WarningDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WidgetConfigurationDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WidgetSettingsDTO
import com.dorrabex.qualaza.home_page.domain.models.AccessoriesCatalog
import com.dorrabex.qualaza.home_page.domain.models.ActionType
import com.dorrabex.qualaza.home_page.domain.models.Address
import com.dorrabex.qualaza.home_page.domain.models.AddressSection
import com.dorrabex.qualaza.home_page.domain.models.AudioSection
import com.dorrabex.qualaza.home_page.domain.models.BrochureLanguage
import com.dorrabex.qualaza.home_page.domain.models.BrochureSection
import com.dorrabex.qualaza.home_page.domain.models.CalendarSection
import com.dorrabex.qualaza.home_page.domain.models.CallToActionSection
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.CardSection
import com.dorrabex.qualaza.home_page.domain.models.ConfigurationSection
import com.dorrabex.qualaza.home_page.domain.models.Connectivity
import com.dorrabex.qualaza.home_page.domain.models.CrewSection
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.DemoVehicleSection
import com.dorrabex.qualaza.home_page.domain.models.Detail
import com.dorrabex.qualaza.home_page.domain.models.DetailType
import com.dorrabex.qualaza.home_page.domain.models.DiscoverMoreSection
import com.dorrabex.qualaza.home_page.domain.models.EmissionData
import com.dorrabex.qualaza.home_page.domain.models.EmissionDataInfo
import com.dorrabex.qualaza.home_page.domain.models.FileSection
import com.dorrabex.qualaza.home_page.domain.models.GallerySection
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineItem
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineType
import com.dorrabex.qualaza.home_page.domain.models.ImageSection
import com.dorrabex.qualaza.home_page.domain.models.LinkSection
import com.dorrabex.qualaza.home_page.domain.models.MailToSection
import com.dorrabex.qualaza.home_page.domain.models.MapSection
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import com.dorrabex.qualaza.home_page.domain.models.QuoteSection
import com.dorrabex.qualaza.home_page.domain.models.ReadMoreSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.qualaza.home_page.domain.models.ShakeSection
import com.dorrabex.qualaza.home_page.domain.models.TabsSection
import com.dorrabex.qualaza.home_page.domain.models.TechnicalSpecificationSection
import com.dorrabex.qualaza.home_page.domain.models.TextFormat
import com.dorrabex.qualaza.home_page.domain.models.TextSection
import com.dorrabex.qualaza.home_page.domain.models.TileSection
import com.dorrabex.qualaza.home_page.domain.models.TilesReadOnlySection
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivity
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivityType
import com.dorrabex.qualaza.home_page.domain.models.VideoSection
import com.dorrabex.qualaza.home_page.domain.models.Warning
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import java.util.Locale

/**
 * Builds the domain dashboard from the network payload. Each nested object is converted only when
 * present, so a missing block stays null. A dealer also needs a non-null id, because toDealer
 * takes the id as an argument; a dealer object without an id becomes null. colorHex is read as
 * base-16 without a prefix: "FF1A2B3C" gives 0xFF1A2B3C, while "#FF1A2B3C" fails because '#' is
 * not a hex digit. Ownership dates use the same yyyy_MM_dd pattern that toMyDashboardEntity
 * formats them with, so cached dates read back unchanged.
 */
fun MyDashboardDTO.toMyDashboard(): MyDashboard =
    MyDashboard(
        vin = vin,
        ownershipId = ownershipId,
        orderNumber = orderNumber,
        type = DashboardType.fromString(type),
        licensePlate = licensePlate,
        dashboardCarImageUrl = carImageUrl,
        carFamilyImageUrl = carFamilyImageUrl,
        // Falls back to a grey colour when the hex value is missing or invalid
        colorHex = colorHex?.toLongOrNull(16) ?: 0xFF626262,
        modelType = CarModel.from(modelType),
        modelTypeName = modelTypeName,
        modelYear = modelYear,
        buildCountry = buildCountry,
        connectivity = connectivity?.toConnectivity(),
        preferredAfterSalesDealer = preferredAfterSalesDealer?.let { d -> d.id?.let { d.toDealer(it) } },
        preferredServiceDealer = preferredServiceDealer?.let { d -> d.id?.let { d.toDealer(it) } },
        lastTimelineActivities = lastTimelineActivities?.map { it.toTimeLineActivity() },
        emissionData = emissionData?.toEmissionData(),
        widgetConfiguration = widgetConfiguration?.toWidgetConfiguration(),
        idpTimeline = idpTimeline?.toIdpTimelineList(),
        warnings = warnings?.toWarningList(),
        last4GalleryImages = last4GalleryImages,
        startOwnership = startOwnership?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) },
        endOwnership = endOwnership?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) },
        orderTrackingStatus = orderTrackingStatus,
        connectivityTCAccepted = connectivityTCAccepted
    )

// Address
fun AddressDTO.toAddress(): Address = Address(
    country = country,
    street = street,
    state = state,
    city = city,
    postalCode = postalCode
)

/**
 * Field-for-field inverse of toAddress, so an address survives a trip to the DTO and back
 * unchanged.
 */
fun Address.toAddressDTO(): AddressDTO = AddressDTO(
    country = country,
    street = street,
    state = state,
    city = city,
    postalCode = postalCode
)

// Warning
fun List<WarningDTO>.toWarningList(): List<Warning> = map { it.toWarning() }
/**
 * The details block is converted only when present; a warning without details keeps its type and
 * has null details.
 */
fun WarningDTO.toWarning(): Warning = Warning(
    type = type,
    details = details?.toDetail()
)

// Detail
fun DetailDTO.toDetail(): Detail = Detail(
    productId = productId,
    contentId = contentId,
    eventId = eventId,
    vehicleIdentifier = vehicleIdentifier,
    title = title,
    type = DetailType.fromValue(type)
)

// Connectivity
fun ConnectivityDTO.toConnectivity(): Connectivity = Connectivity(
    isConnectible = isConnectible,
    type = type,
    region = region,
    operationListStatus = operationListStatus,
    userRole = userRole,
    isForceEnrolmentEnabled = isForceEnrolmentEnabled
)

/**
 * Inverse of toConnectivity. toMyDashboardEntity uses it to store connectivity in the entity in
 * DTO form, and MyDashboardEntity.toMyDashboard reads it back through toConnectivity.
 */
fun Connectivity.toConnectivityDTO(): ConnectivityDTO = ConnectivityDTO(
    isConnectible = isConnectible,
    type = type,
    region = region,
    operationListStatus = operationListStatus,
    userRole = userRole,
    isForceEnrolmentEnabled = isForceEnrolmentEnabled
)

// Timeline Activity
fun TimeLineActivityDTO.toTimeLineActivity(): TimeLineActivity = TimeLineActivity(
    id = id,
    type = typeToTimeLineActivityType(type),
    date = date,
    nextDate = nextDate,
    mileage = mileage,
    mileageUnit = mileageUnit,
    dealer = dealer?.let { d -> d.id?.let { d.toDealer(it) } },
    address = address,
    campaignName = campaignName,
    opportunityId = opportunityId,
    confirmed = confirmed,
    serviceValue = serviceValue,
    packageType = packageType,
    nextNotificationDate = nextNotificationDate,
    lastModifiedDate = lastModifiedDate
)

/**
 * Writes type as the enum constant's name. typeToTimeLineActivityType reads it back with valueOf,
 * which matches exactly that name, so a cached type round-trips. A type that was unrecognised on
 * the way in is already null here and is written as null. The dealer is written with toDealerDTO,
 * so the inbound path can rebuild it only if the dealer DTO carries an id.
 */
fun TimeLineActivity.toTimeLineActivityDTO(): TimeLineActivityDTO = TimeLineActivityDTO(
    id = id,
    type = type?.name,
    date = date,
    nextDate = nextDate,
    mileage = mileage,
    mileageUnit = mileageUnit,
    dealer = dealer?.toDealerDTO(),
    address = address,
    campaignName = campaignName,
    opportunityId = opportunityId,
    confirmed = confirmed,
    serviceValue = serviceValue,
    packageType = packageType,
    nextNotificationDate = nextNotificationDate,
    lastModifiedDate = lastModifiedDate
)

// Emission Data
fun EmissionDataDTO.toEmissionData(): EmissionData = EmissionData(
    disclaimer = disclaimer,
    emissions = emissions?.toEmissionDataInfo(),
    consumption = consumption?.toEmissionDataInfo()
)

/**
 * Plain copy of the range bounds, unit and label; the range itself is not checked.
 */
fun EmissionDataInfoDTO.toEmissionDataInfo(): EmissionDataInfo = EmissionDataInfo(
    min = min,
    max = max,
    unit = unit,
    label = label
)

/**
 * Inverse of toEmissionData. Emissions and consumption are each converted only when present, so a
 * cached block keeps its null parts.
 */
fun EmissionData.toEmissionDataDTO(): EmissionDataDTO = EmissionDataDTO(
    disclaimer = disclaimer,
    emissions = emissions?.toEmissionDataInfoDTO(),
    consumption = consumption?.toEmissionDataInfoDTO()
)

/**
 * Inverse of toEmissionDataInfo, copying min, max, unit and label unchanged.
 */
fun EmissionDataInfo.toEmissionDataInfoDTO(): EmissionDataInfoDTO = EmissionDataInfoDTO(
    min = min,
    max = max,
    unit = unit,
    label = label
)

// Widget Configuration
fun WidgetConfigurationDTO.toWidgetConfiguration(): WidgetConfiguration = WidgetConfiguration(
    backgroundColor = backgroundColor.toLongOrNull(16) ?: 0xFF626262,
    widgetSize = WidgetSize.fromString(widgetSettings["property1"]?.size)
)

/**
 * Inverse of toWidgetConfiguration. The colour is written as uppercase base-16 without a prefix:
 * 0xFF626262 becomes "FF626262", which toLongOrNull(16) parses back to the same value.
 * Long.toString(16) drops leading zeros, but that does not change the parsed value. The size goes
 * under the same "property1" key the inbound converter reads, and a null size is written as "S".
 * Locale.ROOT keeps the uppercasing independent of the device language.
 */
fun WidgetConfiguration.toWidgetConfigurationDTO(): WidgetConfigurationDTO =
    WidgetConfigurationDTO(
        backgroundColor = backgroundColor.toString(16).uppercase(Locale.ROOT),
        widgetSettings = mapOf("property1" to WidgetSettingsDTO(size = widgetSize?.name ?: "S"))
    )

// Idp Timeline Item
fun IdpTimelineItemDTO.toIdpTimelineItem(): IdpTimelineItem = IdpTimelineItem(
    id = id,
    title = title,
    description = description,
    subtitle = subtitle,
    orderStatus = orderStatus,
    image = image,
    thronTag = thronTag,
    tag = tag,
    type = type?.let { IdpTimelineType.fromString(it) },
    sections = sections?.map { it.toDomainSection() },
    video = video
)

/**
 * Inverse of toIdpTimelineItem. type is written as its id. Each nested section goes through
 * toSectionDTO, so any section type that function does not handle makes this throw.
 */
fun IdpTimelineItem.toIdpTimelineItemDTO(): IdpTimelineItemDTO = IdpTimelineItemDTO(
    id = id,
    title = title,
    description = description,
    subtitle = subtitle,
    orderStatus = orderStatus,
    image = image,
    thronTag = thronTag,
    tag = tag,
    type = type?.id,
    sections = sections?.map { it.toSectionDTO() },
    video = video
)

// Idp Timeline
fun IdpTimelineDTO.toIdpTimelineList(): List<IdpTimelineItem> =
    items.map { it.toIdpTimelineItem() }

// Timeline Section
fun SectionDTO.toDomainSection(): Section = when (this) {
    is AddressSectionDTO -> toDomain()
    is AudioSectionDTO -> toDomain()
    is BrochureSectionDTO -> toDomain()
    is CalendarSectionDTO -> toDomain()
    is CallToActionSectionDTO -> toDomain()
    is DiscoverMoreSectionDTO -> toDomain()
    is FileSectionDTO -> toDomain()
    is GallerySectionDTO -> toDomain()
    is ImageSectionDTO -> toDomain()
    is LinkSectionDTO -> toDomain()
    is MailToSectionDTO -> toDomain()
    is MapSectionDTO -> toDomain()
    is OpportunityCtaSectionDTO -> toDomain()
    is QuoteSectionDTO -> toDomain()
    is ReadMoreSectionDTO -> toDomain()
    is ShakeSectionDTO -> toDomain()
    is TabsSectionDTO -> toDomain()
    is TechnicalSpecificationSectionDTO -> toDomain()
    is TextSectionDTO -> toDomain()
    is TileSectionDTO -> toDomain()
    is VideoSectionDTO -> toDomain()
    is AccessoriesCatalogDTO -> toDomain()
    is CardSectionDTO -> toDomain()
    is CrewSectionDTO -> toDomain()
    is ConfigurationSectionDTO -> toDomain()
    is DemoVehicleSectionDTO -> toDomain()
    is TilesReadOnlySectionDTO -> toDomain()
}

fun Section.toSectionDTO(): SectionDTO = when (this) {
    is AddressSection -> toDTO()
    is AudioSection -> toDTO()
    is BrochureSection -> toDTO()
    is CalendarSection -> toDTO()
    is CallToActionSection -> toDTO()
    is DiscoverMoreSection -> toDTO()
    is FileSection -> toDTO()
    is GallerySection -> toDTO()
    is ImageSection -> toDTO()
    is LinkSection -> toDTO()
    is MailToSection -> toDTO()
    is MapSection -> toDTO()
    is OpportunityCtaSection -> toDTO()
    is QuoteSection -> toDTO()
    is ReadMoreSection -> toDTO()
    is ShakeSection -> toDTO()
    is TabsSection -> toDTO()
    is TechnicalSpecificationSection -> toDTO()
    is TextSection -> toDTO()
    is TileSection -> toDTO()
    is VideoSection -> toDTO()
    is AccessoriesCatalog -> toDTO()
    is CardSection -> toDTO()
    is CrewSection -> toDTO()
    is ConfigurationSection -> toDTO()
    is DemoVehicleSection -> toDTO()
    is TilesReadOnlySection -> toDTO()
    else -> throw IllegalStateException("Unknown Section: ${this::class.qualifiedName}")
}

/**
 * style is nullable on this section and is written as the enum name or null. On read,
 * styleToIdpTimelineSectionStyle uppercases the name and calls valueOf, so a written name maps
 * back to the same constant.
 */
private fun AddressSection.toDTO(): AddressSectionDTO =
    AddressSectionDTO(
        id = id,
        style = style?.name,
        padding = padding,
        city = city,
        country = country,
        address = address,
        place = place
    )

/**
 * Writes style as the enum constant name, which styleToIdpTimelineSectionStyle turns back into the
 * same constant; the other fields are copied unchanged.
 */
private fun AudioSection.toDTO(): AudioSectionDTO =
    AudioSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        audioStream = audioStream,
        buttonLabel = buttonLabel
    )

/**
 * Each brochure is converted with Brochure.toDTO; a null list stays null and an empty list stays
 * empty.
 */
private fun BrochureSection.toDTO(): BrochureSectionDTO =
    BrochureSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        title = title,
        subheading = subheading,
        image = image,
        brochures = brochures?.map { it.toDTO() }
    )

/**
 * Writes the language as the lowercase constant name: EN gives "en" and IT gives "it". These are
 * the two strings stringToBrochureLanguage matches.
 */
private fun BrochureSection.Brochure.toDTO(): BrochureSectionDTO.BrochureDTO =
    BrochureSectionDTO.BrochureDTO(
        language = language.name.lowercase(),
        url = url
    )

/**
 * The domain start and end date-times go to the DTO fields startDate and endDate as they are,
 * without reformatting.
 */
private fun CalendarSection.toDTO(): CalendarSectionDTO =
    CalendarSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        startDate = startDateTime,
        endDate = endDateTime
    )

/**
 * A null actionType stays null. Otherwise toActionTypeKey gives the camel-case key that
 * stringToActionType matches on read.
 */
private fun CallToActionSection.toDTO(): CallToActionSectionDTO =
    CallToActionSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        label = label,
        actionType = actionType?.toActionTypeKey(),
        actionParam = actionParam
    )

/**
 * The nested discover-more block is converted only when present; its sections are converted in
 * DiscoverMore.toDTO.
 */
private fun DiscoverMoreSection.toDTO(): DiscoverMoreSectionDTO =
    DiscoverMoreSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        discoverMore = discoverMore?.toDTO()
    )

/**
 * Holds a nested list of sections, so each child is converted back through the general dispatcher.
 */
private fun DiscoverMoreSection.DiscoverMore.toDTO(): DiscoverMoreSectionDTO.DiscoverMoreDTO =
    DiscoverMoreSectionDTO.DiscoverMoreDTO(
        id = id,
        sections = sections?.map {
            // The recursion ends at sections that hold no children. Any section type, including
            // another discover-more block, may appear here.
            it.toSectionDTO()
        }
    )

/**
 * Copies title, subtitle and file unchanged; style is written as the constant name for the inbound
 * style lookup.
 */
private fun FileSection.toDTO(): FileSectionDTO =
    FileSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        title = title,
        subtitle = subtitle,
        file = file
    )

/**
 * The gallery value is passed through unchanged; only style is converted.
 */
private fun GallerySection.toDTO(): GallerySectionDTO =
    GallerySectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        gallery = gallery
    )

/**
 * The image value is copied as it is; style is written as its name.
 */
private fun ImageSection.toDTO(): ImageSectionDTO =
    ImageSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        image = image
    )

/**
 * Link, label, app-section and description are copied unchanged; style is written as its name.
 */
private fun LinkSection.toDTO(): LinkSectionDTO =
    LinkSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        link = link,
        linkLabel = linkLabel,
        appSection = appSection,
        description = description
    )

/**
 * Mail fields (recipient, subject, default body, button text) are copied unchanged; style is
 * written as its name.
 */
private fun MailToSection.toDTO(): MailToSectionDTO =
    MailToSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        buttonText = buttonText,
        toAddress = toAddress,
        subject = subject,
        defaultBody = defaultBody
    )

/**
 * location is converted only when present, and its coordinates likewise inside Location.toDTO.
 */
private fun MapSection.toDTO(): MapSectionDTO =
    MapSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        place = place,
        location = location?.toDTO()
    )

/**
 * Address is copied; the coordinates are converted only when present.
 */
private fun MapSection.Location.toDTO(): MapSectionDTO.LocationDTO =
    MapSectionDTO.LocationDTO(
        address = address,
        coordinates = coordinates?.toDTO()
    )

/**
 * Copies latitude and longitude unchanged, with no range check.
 */
private fun MapSection.Coordinates.toDTO(): MapSectionDTO.CoordinatesDTO =
    MapSectionDTO.CoordinatesDTO(
        lat = lat,
        lng = lng
    )

/**
 * The nested CTA payload is converted only when present; buttonTitle and anchored are copied
 * unchanged.
 */
private fun OpportunityCtaSection.toDTO(): OpportunityCtaSectionDTO =
    OpportunityCtaSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        buttonTitle = buttonTitle,
        anchored = anchored,
        opportunityCTA = opportunityCTA?.toDTO()
    )

/**
 * The domain anchoredPosition is not written back to the DTO. Reading a cached dashboard therefore
 * gives the CTA whatever fromValue returns for an empty string. Models and accessories are
 * converted item by item, and null lists stay null.
 */
private fun OpportunityCtaSection.OpportunityCta.toDTO(): OpportunityCtaSectionDTO.OpportunityCtaDTO =
    OpportunityCtaSectionDTO.OpportunityCtaDTO(
        subType = subType,
        businessLine = businessLine,
        channel = channel,
        source = source,
        campaignId = campaignId,
        afterSalesName = afterSalesName,
        anchored = anchored,
        anchoredText = anchoredText,
        afterSalesServiceSubTypology = afterSalesServiceSubTypology,
        models = models?.map { it.toDTO() },
        accessories = accessories?.map { it.toDTO() },
        externalLink = externalLink
    )

/**
 * Copies genericModel and modelType as plain values, with no CarModel conversion.
 */
private fun OpportunityCtaSection.Model.toDTO(): OpportunityCtaSectionDTO.ModelDTO =
    OpportunityCtaSectionDTO.ModelDTO(
        genericModel =genericModel,
        modelType = modelType
    )

/**
 * Copies the accessory name and subtypology unchanged.
 */
private fun OpportunityCtaSection.Accessory.toDTO(): OpportunityCtaSectionDTO.AccessoryDTO =
    OpportunityCtaSectionDTO.AccessoryDTO(
        accessoryName = accessoryName,
        accessorySubtypology = accessorySubtypology
    )

/**
 * Author, author info and quote text are copied unchanged.
 */
private fun QuoteSection.toDTO(): QuoteSectionDTO =
    QuoteSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        author = author,
        authorInfo = authorInfo,
        quoteText = quoteText
    )

/**
 * Title, description and summary are copied unchanged.
 */
private fun ReadMoreSection.toDTO(): ReadMoreSectionDTO =
    ReadMoreSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        title = title,
        description = description,
        summary = summary
    )

/**
 * Each shake entry is converted with Shake.toDTO; a null list stays null.
 */
private fun ShakeSection.toDTO(): ShakeSectionDTO =
    ShakeSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        shake = shake?.map { it.toDTO() }
    )

/**
 * Copies label, value and unit of measure unchanged.
 */
private fun ShakeSection.Shake.toDTO(): ShakeSectionDTO.ShakeDTO =
    ShakeSectionDTO.ShakeDTO(
        label = label,
        value = value,
        unitOfMeasure = unitOfMeasure
    )

/**
 * style is nullable here, like AddressSection, so a missing style is written as null.
 */
private fun TabsSection.toDTO(): TabsSectionDTO =
    TabsSectionDTO(
        id = id,
        style = style?.name,
        padding = padding,
        tabs = tabs?.map { it.toDTO() }
    )

/**
 * Each tab holds its own section list and recurses through toSectionDTO, so tabs may nest any
 * section type.
 */
private fun TabsSection.Tab.toDTO(): TabsSectionDTO.TabDTO =
    TabsSectionDTO.TabDTO(
        id = id,
        title = title,
        sections = sections?.map { it.toSectionDTO() }
    )

/**
 * Writes the style name with underscores replaced by hyphens, so a constant named A_B is written
 * as "A-B". This is the only section converter in this file that reshapes the style name.
 */
private fun TechnicalSpecificationSection.toDTO(): TechnicalSpecificationSectionDTO =
    TechnicalSpecificationSectionDTO(
        id = id,
        style = style.name.replace('_', '-'),
        padding = padding,
        technicalSpecifications = technicalSpecifications?.map { it.toDTO() }
    )

/**
 * Copies the spec's open and closed images, title and description unchanged.
 */
private fun TechnicalSpecificationSection.TechnicalSpecification.toDTO(): TechnicalSpecificationSectionDTO.TechnicalSpecificationDTO =
    TechnicalSpecificationSectionDTO.TechnicalSpecificationDTO(
        id = id,
        title = title,
        imageOpen = imageOpen,
        imageClose = imageClose,
        description = description
    )

/**
 * Writes textFormat in lowercase with hyphens. TITLE_BODY gives "title-body" and
 * TITLE_SUBHEADING_BODY gives "title-subheading-body", both matched exactly by stringToTextFormat.
 * SUBHEADING_TITLE_BODY gives "subheading-title-body", which reaches the else branch and still
 * maps back to SUBHEADING_TITLE_BODY.
 */
private fun TextSection.toDTO(): TextSectionDTO =
    TextSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        textFormat = textFormat?.name?.lowercase()?.replace('_', '-'),
        title = title,
        subheading = subheading,
        description = description
    )

/**
 * Each tile is converted with Tile.toDTO, which recurses into the tile's own sections.
 */
private fun TileSection.toDTO(): TileSectionDTO =
    TileSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        tiles = tiles?.map { it.toDTO() }
    )

/**
 * A tile can hold child sections, converted through the general dispatcher like tabs and
 * discover-more blocks.
 */
private fun TileSection.Tile.toDTO(): TileSectionDTO.TileDTO =
    TileSectionDTO.TileDTO(
        id = id,
        image = image,
        title = title,
        subheading = subheading,
        sections = sections?.map { it.toSectionDTO() }
    )

/**
 * The video, preview image and autoplay flag are copied unchanged.
 */
private fun VideoSection.toDTO(): VideoSectionDTO =
    VideoSectionDTO(
        id = id,
        style = style.name,
        padding = padding,
        video = video,
        videoImage = videoImage,
        autoplay = autoplay
    )

/**
 * As in every DTO-to-domain section converter that calls styleToIdpTimelineSectionStyle, a missing
 * or unknown style becomes WHITE rather than failing.
 */
private fun AddressSectionDTO.toDomain(): AddressSection =
    AddressSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        city = city,
        country = country,
        address = address,
        place = place
    )

/**
 * Button label and audio stream are copied unchanged; style is resolved with the WHITE fallback.
 */
private fun AudioSectionDTO.toDomain(): AudioSection =
    AudioSection(
        id = id,
        buttonLabel = buttonLabel,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        audioStream = audioStream
    )

private fun BrochureSectionDTO.toDomain(): BrochureSection =
    BrochureSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        title = title,
        subheading = subheading,
        image = image,
        brochures = brochures?.map { it.toDomain() }
    )

/**
 * A missing language is treated as "en". Any other unmatched string also ends as EN through
 * stringToBrochureLanguage.
 */
private fun BrochureSectionDTO.BrochureDTO.toDomain(): BrochureSection.Brochure =
    BrochureSection.Brochure(
        language = (language ?: "en").stringToBrochureLanguage(),
        url = url
    )

/**
 * The match is exact and case-sensitive: "it" gives IT, but "IT" or "it-IT" fall to the else
 * branch and give EN.
 */
private fun String.stringToBrochureLanguage(): BrochureLanguage = when (this) {
    "en" -> BrochureLanguage.EN
    "it" -> BrochureLanguage.IT
    else -> BrochureLanguage.EN
}

/**
 * Copies the DTO startDate and endDate into startDateTime and endDateTime without parsing them.
 */
private fun CalendarSectionDTO.toDomain(): CalendarSection =
    CalendarSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        startDateTime = startDate,
        endDateTime = endDate
    )

/**
 * An unrecognised or null action type becomes null, and actionParam is kept anyway.
 */
private fun CallToActionSectionDTO.toDomain(): CallToActionSection =
    CallToActionSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        label = label,
        actionType = actionType.stringToActionType(),
        actionParam = actionParam
    )

/**
 * Case-sensitive match on camel-case keys: "callDealer" gives CALL_DEALER, but "calldealer" or
 * null give null.
 */
private fun String?.stringToActionType(): ActionType? = when (this) {
    "carConfigurator" -> ActionType.CAR_CONFIGURATOR
    "contactSC" -> ActionType.CONTACT_SC
    "marketplace" -> ActionType.MARKETPLACE
    "callDealer" -> ActionType.CALL_DEALER
    else -> null
}

/**
 * Inverse of stringToActionType for the four listed constants. Any other constant is written as
 * its lowercase name, which stringToActionType does not match, so it reads back as null.
 */
private fun ActionType.toActionTypeKey(): String = when (this) {
    ActionType.CAR_CONFIGURATOR -> "carConfigurator"
    ActionType.CONTACT_SC -> "contactSC"
    ActionType.MARKETPLACE -> "marketplace"
    ActionType.CALL_DEALER -> "callDealer"
    else -> name.lowercase()
}

private fun DiscoverMoreSectionDTO.toDomain(): DiscoverMoreSection =
    DiscoverMoreSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        discoverMore = discoverMore?.toDomain()
    )

private fun DiscoverMoreSectionDTO.DiscoverMoreDTO.toDomain(): DiscoverMoreSection.DiscoverMore =
    DiscoverMoreSection.DiscoverMore(
        id = id,
        sections = sections?.map { it.toDomainSection() }
    )

/**
 * Title, subtitle and file are copied unchanged.
 */
private fun FileSectionDTO.toDomain(): FileSection =
    FileSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        title = title,
        subtitle = subtitle,
        file = file
    )

/**
 * The gallery value is passed through unchanged.
 */
private fun GallerySectionDTO.toDomain(): GallerySection =
    GallerySection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        gallery = gallery
    )

/**
 * The image value is passed through unchanged.
 */
private fun ImageSectionDTO.toDomain(): ImageSection =
    ImageSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        image = image
    )

/**
 * Link fields are copied unchanged; style is resolved with the WHITE fallback.
 */
private fun LinkSectionDTO.toDomain(): LinkSection =
    LinkSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        link = link,
        linkLabel = linkLabel,
        appSection = appSection,
        description = description
    )

/**
 * Mail fields are copied unchanged; style is resolved with the WHITE fallback.
 */
private fun MailToSectionDTO.toDomain(): MailToSection =
    MailToSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        buttonText = buttonText,
        toAddress = toAddress,
        subject = subject,
        defaultBody = defaultBody
    )

private fun MapSectionDTO.toDomain(): MapSection =
    MapSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        place = place,
        location = location?.toDomain()
    )

/**
 * Keeps the address text and converts coordinates only when present.
 */
private fun MapSectionDTO.LocationDTO.toDomain(): MapSection.Location =
    MapSection.Location(
        address = address,
        coordinates = coordinates?.toDomain()
    )

/**
 * Copies lat and lng unchanged.
 */
private fun MapSectionDTO.CoordinatesDTO.toDomain(): MapSection.Coordinates =
    MapSection.Coordinates(
        lat = lat,
        lng = lng
    )

/**
 * The nested CTA payload is converted only when present.
 */
private fun OpportunityCtaSectionDTO.toDomain(): OpportunityCtaSection =
    OpportunityCtaSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        buttonTitle = buttonTitle,
        anchored = anchored,
        opportunityCTA = opportunityCTA?.toDomain()
    )

/**
 * A missing anchoredPosition is passed to fromValue as an empty string, so fromValue always
 * receives a non-null value.
 */
private fun OpportunityCtaSectionDTO.OpportunityCtaDTO.toDomain(): OpportunityCtaSection.OpportunityCta =
    OpportunityCtaSection.OpportunityCta(
        subType = subType,
        businessLine = businessLine,
        channel = channel,
        source = source,
        campaignId = campaignId,
        afterSalesName = afterSalesName,
        anchored = anchored,
        anchoredText = anchoredText,
        anchoredPosition = OpportunityCtaSection.AnchoredPosition.fromValue(anchoredPosition ?: ""),
        afterSalesServiceSubTypology = afterSalesServiceSubTypology,
        models = models?.map { it.toDomain() },
        accessories = accessories?.map { it.toDomain() },
        externalLink = externalLink
    )

/**
 * Copies genericModel and modelType unchanged.
 */
private fun OpportunityCtaSectionDTO.ModelDTO.toDomain(): OpportunityCtaSection.Model =
    OpportunityCtaSection.Model(
        genericModel = genericModel,
        modelType = modelType
    )

/**
 * Copies accessory name and subtypology unchanged.
 */
private fun OpportunityCtaSectionDTO.AccessoryDTO.toDomain(): OpportunityCtaSection.Accessory =
    OpportunityCtaSection.Accessory(
        accessoryName = accessoryName,
        accessorySubtypology = accessorySubtypology
    )

/**
 * Quote fields are copied unchanged; style is resolved with the WHITE fallback.
 */
private fun QuoteSectionDTO.toDomain(): QuoteSection =
    QuoteSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        author = author,
        authorInfo = authorInfo,
        quoteText = quoteText
    )

/**
 * Title, description and summary are copied unchanged.
 */
private fun ReadMoreSectionDTO.toDomain(): ReadMoreSection =
    ReadMoreSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        title = title,
        description = description,
        summary = summary
    )

private fun ShakeSectionDTO.toDomain(): ShakeSection =
    ShakeSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        shake = shake?.map { it.toDomain() }
    )

/**
 * Copies label, value and unit of measure unchanged.
 */
private fun ShakeSectionDTO.ShakeDTO.toDomain(): ShakeSection.Shake =
    ShakeSection.Shake(
        label = label,
        value = value,
        unitOfMeasure = unitOfMeasure
    )

/**
 * Tabs are converted one by one, each recursing into its own sections.
 */
private fun TabsSectionDTO.toDomain(): TabsSection =
    TabsSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        tabs = tabs?.map { it.toDomain() }
    )

private fun TabsSectionDTO.TabDTO.toDomain(): TabsSection.Tab =
    TabsSection.Tab(
        id = id,
        title = title,
        sections = sections?.map { it.toDomainSection() }
    )

/**
 * Style goes through the common lookup, which uppercases the string and calls valueOf.
 */
private fun TechnicalSpecificationSectionDTO.toDomain(): TechnicalSpecificationSection =
    TechnicalSpecificationSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        technicalSpecifications = technicalSpecifications?.map { it.toDomain() }
    )

/**
 * Copies id, title, both images and description unchanged.
 */
private fun TechnicalSpecificationSectionDTO.TechnicalSpecificationDTO.toDomain(): TechnicalSpecificationSection.TechnicalSpecification =
    TechnicalSpecificationSection.TechnicalSpecification(
        id = id,
        title = title,
        imageOpen = imageOpen,
        imageClose = imageClose,
        description = description
    )

/**
 * A missing textFormat is passed on as an empty string, which stringToTextFormat maps to
 * SUBHEADING_TITLE_BODY.
 */
private fun TextSectionDTO.toDomain(): TextSection =
    TextSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        textFormat = (textFormat ?: "").stringToTextFormat(),
        title = title,
        subheading = subheading,
        description = description
    )

/**
 * Exact, case-sensitive match on the hyphenated forms. "title-body" gives TITLE_BODY, while "",
 * "TITLE-BODY" or any other string give SUBHEADING_TITLE_BODY.
 */
private fun String.stringToTextFormat(): TextFormat = when (this) {
    "title-body" -> TextFormat.TITLE_BODY
    "title-subheading-body" -> TextFormat.TITLE_SUBHEADING_BODY
    else -> TextFormat.SUBHEADING_TITLE_BODY
}

/**
 * Tiles are converted one by one, each recursing into its own sections.
 */
private fun TileSectionDTO.toDomain(): TileSection =
    TileSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        tiles = tiles?.map { it.toDomain() }
    )

private fun TileSectionDTO.TileDTO.toDomain(): TileSection.Tile =
    TileSection.Tile(
        id = id,
        image = image,
        title = title,
        subheading = subheading,
        sections = sections?.map { it.toDomainSection() }
    )

/**
 * Video, preview image and autoplay flag are copied unchanged.
 */
private fun VideoSectionDTO.toDomain(): VideoSection =
    VideoSection(
        id = id,
        style = styleToIdpTimelineSectionStyle(style),
        padding = padding,
        video = video,
        videoImage = videoImage,
        autoplay = autoplay
    )

/**
 * Resolves a section style by uppercasing the raw string and looking up the enum constant,
 * returning WHITE on any failure. "white" gives WHITE; null becomes "" and valueOf throws, so it
 * also gives WHITE; an unrecognised name gives WHITE. It never returns null and never lets an
 * exception escape.
 */
fun styleToIdpTimelineSectionStyle(style: String?): Section.IdpTimelineSectionStyle =
    try {
        // Locale.ROOT keeps uppercasing independent of the device language; under a Turkish locale
        // "i" would uppercase to a dotted capital and miss the constant.
        Section.IdpTimelineSectionStyle.valueOf(style?.uppercase(Locale.ROOT) ?: "")
    } catch (e: Exception) {
        // Catching Exception covers the IllegalArgumentException from valueOf for both the empty
        // string and an unknown name.
        Section.IdpTimelineSectionStyle.WHITE
    }

/**
 * Unlike the style lookup, this does not uppercase, so only the exact constant name matches. A
 * null type becomes "", valueOf throws, and the result is null, as it is for any unknown name.
 */
private fun typeToTimeLineActivityType(type: String?): TimeLineActivityType? =
    try {
        TimeLineActivityType.valueOf(type ?: "")
    } catch (e: Exception) {
        null
    }

/**
 * Inverse of toWarning. Details are converted only when present.
 */
fun Warning.toWarningDTO(): WarningDTO = WarningDTO(
    type = type,
    details = details?.toDetailDTO()
)

/**
 * Writes the detail type as its value property, which is what DetailType.fromValue receives on the
 * way in; a null type stays null.
 */
fun Detail.toDetailDTO(): DetailDTO = DetailDTO(
    productId = productId,
    contentId = contentId,
    eventId = eventId,
    vehicleIdentifier = vehicleIdentifier,
    title = title,
    type = type?.value
)

/**
 * Unlike most sections, style is passed through as the raw value, without the WHITE fallback
 * lookup.
 */
fun AccessoriesCatalogDTO.toDomain(): AccessoriesCatalog =
    AccessoriesCatalog(
        id = id,
        style = style,
        padding = padding,
        title = title,
        subtitle = subtitle,
        image = image,
        carLine = carLine,
        modelType = modelType,
        modelYear = modelYear,
        description = description
    )

fun AccessoriesCatalog.toDTO(): AccessoriesCatalogDTO =
    AccessoriesCatalogDTO(
        id = id,
        style = style,
        padding = padding,
        title = title,
        subtitle = subtitle,
        image = image,
        carLine = carLine,
        modelType = modelType,
        modelYear = modelYear,
        description = description
    )

/**
 * Style is copied raw rather than resolved; the content block, when present, is converted with
 * toCardContent.
 */
fun CardSectionDTO.toDomain(): CardSection =
    CardSection(
        id = id,
        style = style,
        padding = padding,
        content = content?.toCardContent()
    )

fun CardSectionDTO.CardContentDTO.toCardContent(): CardSection.CardContent =
    CardSection.CardContent(
        id = id,
        sections = sections?.map { it.toDomainSection() }
    )

fun CardSection.toDTO(): CardSectionDTO =
    CardSectionDTO(
        id = id,
        style = style,
        padding = padding,
        content = content?.toCardContentDTO()
    )

/**
 * Child sections go through toSectionDTO, so an unhandled section type inside a card throws there.
 */
fun CardSection.CardContent.toCardContentDTO(): CardSectionDTO.CardContentDTO =
    CardSectionDTO.CardContentDTO(
        id = id,
        sections = sections?.map { it.toSectionDTO() }
    )

/**
 * Carries only an id and members, with no style or padding to convert.
 */
fun CrewSectionDTO.toDomain(): CrewSection =
    CrewSection(
        id = id,
        members = members?.map { it.toMember() }
    )

/**
 * Copies member fields, including phone number, unchanged.
 */
fun CrewSectionDTO.MemberDTO.toMember(): CrewSection.Member =
    CrewSection.Member(
        id = id,
        name = name,
        role = role,
        image = image,
        phoneNumber = phoneNumber
    )

/**
 * Members are converted one by one with toMemberToDTO; a null list stays null.
 */
fun CrewSection.toDTO(): CrewSectionDTO =
    CrewSectionDTO(
        id = id,
        members = members?.map { it.toMemberToDTO() }
    )

/**
 * Inverse of MemberDTO.toMember, copying each field unchanged.
 */
fun CrewSection.Member.toMemberToDTO(): CrewSectionDTO.MemberDTO =
    CrewSectionDTO.MemberDTO(
        id = id,
        name = name,
        role = role,
        image = image,
        phoneNumber = phoneNumber
    )

/**
 * Carries no style or padding; title, description, image and link are copied unchanged.
 */
fun ConfigurationSectionDTO.toDomain(): ConfigurationSection =
    ConfigurationSection(
        id = id,
        title = title,
        description = description,
        image = image,
        link = link
    )

fun ConfigurationSection.toDTO(): ConfigurationSectionDTO =
    ConfigurationSectionDTO(
        id = id,
        title = title,
        description = description,
        image = image,
        link = link
    )

/**
 * The demo vehicle is converted only when present, with its model string resolved through
 * CarModel.from.
 */
fun DemoVehicleSectionDTO.toDomain(): DemoVehicleSection =
    DemoVehicleSection(
        id = id,
        demoVehicle = demoVehicle?.toDemoVehicle()
    )


/**
 * Style is copied raw, as for cards and the accessories catalog; tiles are converted one by one.
 */
fun TilesReadOnlySectionDTO.toDomain(): TilesReadOnlySection =
    TilesReadOnlySection(
        id = id,
        style = style,
        padding = padding,
        tiles = tiles?.map { it.toDomain() }
    )

/**
 * Read-only tiles have no child sections, so no recursion happens here.
 */
fun TilesReadOnlySectionDTO.TileReadOnlyDTO.toDomain(): TilesReadOnlySection.TilesReadOnly =
    TilesReadOnlySection.TilesReadOnly(
        id = id,
        image = image,
        title = title,
        subheading = subheading
    )

private fun TilesReadOnlySection.toDTO(): TilesReadOnlySectionDTO =
    TilesReadOnlySectionDTO(
        id = id,
        style = style,
        padding = padding,
        tiles = tiles?.map { it.toDTO() }
    )

/**
 * A null id is written as "", so after a round trip a missing id reads back as an empty string
 * rather than null.
 */
private fun TilesReadOnlySection.TilesReadOnly.toDTO(): TilesReadOnlySectionDTO.TileReadOnlyDTO =
    TilesReadOnlySectionDTO.TileReadOnlyDTO(
        id = id ?: "",
        image = image,
        title = title,
        subheading = subheading
    )

/**
 * The model string becomes a CarModel through CarModel.from. The reverse writes carModel.value, so
 * a resolved model round-trips through its value.
 */
fun DemoVehicleSectionDTO.DemoVehicleDTO.toDemoVehicle(): DemoVehicleSection.DemoVehicle =
    DemoVehicleSection.DemoVehicle(
        id = id,
        carLine = carLine,
        carModel = CarModel.from(modelType),
        modelYear = modelYear,
        images = images?.map { it.toDemoVehicleImages() }
    )

/**
 * Copies image type and url unchanged.
 */
fun DemoVehicleSectionDTO.DemoVehicleImagesDTO.toDemoVehicleImages(): DemoVehicleSection.DemoVehicleImages =
    DemoVehicleSection.DemoVehicleImages(
        type = type,
        url = url
    )

fun DemoVehicleSection.toDTO(): DemoVehicleSectionDTO =
    DemoVehicleSectionDTO(
        id = id,
        demoVehicle = demoVehicle?.toDemoVehicleDTO()
    )

/**
 * A null carModel writes a null modelType.
 */
fun DemoVehicleSection.DemoVehicle.toDemoVehicleDTO(): DemoVehicleSectionDTO.DemoVehicleDTO =
    DemoVehicleSectionDTO.DemoVehicleDTO(
        id = id,
        carLine = carLine,
        modelType = carModel?.value,
        modelYear = modelYear,
        images = images?.map { it.toDemoVehicleImagesDTO() }
    )

/**
 * Copies image type and url unchanged.
 */
fun DemoVehicleSection.DemoVehicleImages.toDemoVehicleImagesDTO(): DemoVehicleSectionDTO.DemoVehicleImagesDTO =
    DemoVehicleSectionDTO.DemoVehicleImagesDTO(
        type = type,
        url = url
    )

/**
 * Rebuilds the domain dashboard from the cache. colorHex and modelType are already in domain form
 * in the entity, so they are copied, not parsed. The nested objects are stored as DTOs and go
 * through the same inbound converters as the network path, so dealers again need an id.
 * idpTimeline is stored as a plain item list, not the DTO wrapper, so items are mapped directly.
 */
fun MyDashboardEntity.toMyDashboard(): MyDashboard =
    MyDashboard(
        vin = vin,
        ownershipId = ownershipId,
        orderNumber = orderNumber,
        type = DashboardType.fromString(type),
        licensePlate = licensePlate,
        dashboardCarImageUrl = dashboardCarImageUrl,
        carFamilyImageUrl = carFamilyImageUrl,
        colorHex = colorHex,
        modelType = modelType,
        modelTypeName = modelTypeName,
        modelYear = modelYear,
        buildCountry = buildCountry,
        connectivity = connectivity?.toConnectivity(),
        preferredAfterSalesDealer = preferredAfterSalesDealer?.let { d -> d.id?.let { d.toDealer(it) } },
        preferredServiceDealer = preferredServiceDealer?.let { d -> d.id?.let { d.toDealer(it) } },
        lastTimelineActivities = lastTimelineActivities?.map { it.toTimeLineActivity() },
        emissionData = emissionData?.toEmissionData(),
        widgetConfiguration = widgetConfiguration?.toWidgetConfiguration(),
        idpTimeline = idpTimeline?.map { it.toIdpTimelineItem() },
        warnings = warnings?.toWarningList(),
        last4GalleryImages = last4GalleryImages,
        startOwnership = startOwnership?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) },
        endOwnership = endOwnership?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) },
        orderTrackingStatus = orderTrackingStatus,
        connectivityTCAccepted = connectivityTCAccepted
    )

/**
 * Flattens the domain dashboard into the entity using the outbound converters, so each nested
 * field is stored in its DTO shape. A null ownershipId is stored as "". The dashboard type is
 * stored through its type property. Both image URLs are stored with toString(). Dates are
 * formatted with the same pattern MyDashboardEntity.toMyDashboard parses with. An unhandled
 * section type anywhere in idpTimeline makes this throw via toSectionDTO.
 */
fun MyDashboard.toMyDashboardEntity(): MyDashboardEntity =
    MyDashboardEntity(
        vin = vin,
        ownershipId = ownershipId ?: "",
        orderNumber = orderNumber,
        type = type?.type,
        licensePlate = licensePlate,
        dashboardCarImageUrl = dashboardCarImageUrl?.toString(),
        carImageUrl = carImageUrl?.toString(),
        carFamilyImageUrl = carFamilyImageUrl,
        modelYear = modelYear,
        modelType = modelType,
        modelTypeName = modelTypeName,
        colorHex = colorHex,
        buildCountry = buildCountry,
        connectivity = connectivity?.toConnectivityDTO(),
        preferredAfterSalesDealer = preferredAfterSalesDealer?.toDealerDTO(),
        preferredServiceDealer = preferredServiceDealer?.toDealerDTO(),
        lastTimelineActivities = lastTimelineActivities?.map { it.toTimeLineActivityDTO() },
        emissionData = emissionData?.toEmissionDataDTO(),
        widgetConfiguration = widgetConfiguration?.toWidgetConfigurationDTO(),
        idpTimeline = idpTimeline?.map { it.toIdpTimelineItemDTO() },
        warnings = warnings?.map { it.toWarningDTO() },
        startOwnership = startOwnership?.let { DateUtils.format(it, DatePattern.yyyy_MM_dd) },
        endOwnership = endOwnership?.let { DateUtils.format(it, DatePattern.yyyy_MM_dd) },
        last4GalleryImages = last4GalleryImages,
        orderTrackingStatus = orderTrackingStatus,
        connectivityTCAccepted = connectivityTCAccepted
    )
