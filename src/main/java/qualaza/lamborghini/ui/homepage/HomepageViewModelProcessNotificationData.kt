/*
 * Routes a tapped notification to a homepage destination. The notification type chooses a branch,
 * and the notification id, and sometimes vin or serviceId, is parsed and used to load data from a
 * repository. The loaded data is then passed to homePageNavigation or openDashboard. As a suspend
 * extension on HomepageViewModel it must run in a coroutine and uses that view model's
 * repositories, mappers and navigation. Calls through a null homePageNavigation are skipped, and
 * types with no branch do nothing.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.presentation.model.news.CarCatalogueFamilyUI
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.widgets.common.HomeOwnershipAction

suspend fun HomepageViewModel.processNotificationData(notificationData: NotificationData) {
        when (NotificationType.getByValue(notificationData.notificationType)) {
            NotificationType.NEWS -> {
                // toInt sits inside the try, so a non-numeric id is caught here as well as any
                // repository failure. In both cases mNews is null and no navigation happens.
                val mNews = try {
                    newsRepository.getNewsDetail(notificationData.notificationId.toInt())
                } catch (e: Exception) {
                    null
                }

                mNews?.let {
                    homePageNavigation?.goToNewsEvent(DynamicContentType.NEWS,
                        newsMapper.mapTo(it)
                    )
                }

            }

            NotificationType.EVENTS -> {
                // As with news, a bad id or a failed lookup yields null and nothing opens.
                val mEvent = try {
                    eventsRepository.getEventDetail(notificationData.notificationId.toInt())
                } catch (e: Exception) {
                    null
                }

                mEvent?.let {
                    homePageNavigation?.goToNewsEvent(DynamicContentType.EVENTS,
                        eventMapper.mapTo(it)
                    )
                }
            }

            NotificationType.CARS -> {
                // An id such as "ABC123_LaPrima" leads to the La Prima details. substringBefore
                // keeps the text before the first underscore, so the vin here is "ABC123".
                if (notificationData.notificationId.contains("_LaPrima")) {
                    val vin = notificationData.notificationId.substringBefore("_")

                    // If no ownership matches the vin, the branch ends without navigating.
                    val ownership = ownershipRepository.getOwnershipById(vin)

                    ownership?.let {
                        homePageNavigation?.goToLaPrimaDetails(ownership)
                    }
                } else {
                    // This download has no try/catch, so a failure propagates to the caller and
                    // skips the navigation below. When vin is null, the notification id is used in
                    // its place.
                    orderStatusTimeLineRepository.downloadOrderTimeLine(
                        notificationData.notificationId,
                        notificationData.vin ?: notificationData.notificationId
                    )

                    homePageNavigation?.goToInfoDuringProduction(
                        notificationData.vin ?: notificationData.notificationId
                    )
                }
            }

            NotificationType.CARING -> {
                // For "x|service", action is "service". If the id has no "|", substringAfter
                // returns the whole id.
                val action = notificationData.notificationId.substringAfter("|")

                homePageNavigation?.goToCaring(action)
            }

            NotificationType.MEDIA_GALLERY -> {
                // An empty serviceId selects the one-argument overload, so only the id is passed.
                if (notificationData.serviceId.isEmpty()) {
                    homePageNavigation?.goToMediaGallery(notificationData.notificationId)
                } else {
                    homePageNavigation?.goToMediaGallery(
                        notificationData.notificationId,
                        notificationData.serviceId
                    )
                }
            }

            // Link notifications take the same media gallery route as MEDIA_GALLERY.
            NotificationType.MEDIA_GALLERY_LINK -> {
                if (notificationData.serviceId.isEmpty()) {
                    homePageNavigation?.goToMediaGallery(notificationData.notificationId)
                } else {
                    homePageNavigation?.goToMediaGallery(
                        notificationData.notificationId,
                        notificationData.serviceId
                    )
                }
            }

            NotificationType.CARS_CATALOG -> {
                // collect suspends until the flow completes and handles every emission. Each
                // Success with data can trigger another navigation, while any other result is
                // ignored.
                carCatalogueRepository.getCarsList().collect { result ->
                    when (result) {
                        is Result.Success -> {
                            result.data?.let { cars ->
                                if (cars.isNotEmpty()) {
                                    // Families are ordered by familyPriority, and each car is
                                    // mapped to its UI model before the family is built.
                                    val carCatalogues =
                                        cars.sortedBy { it.familyPriority }
                                            .map { family ->

                                                val familyCar = family.familyCars
                                                    .map { car ->
                                                        car.let {
                                                            CarsCatalogCarUI(
                                                                id = it.id,
                                                                title = it.title,
                                                                subtitle = it.subtitle,
                                                                video = it.videoPath,
                                                                image = it.coverImage,
                                                                emissionId = it.emissionModel,
                                                                modelPriority = it.modelPriority
                                                            )
                                                        }
                                                    }.sortedBy { it.title }
                                                    .sortedBy {
                                                        // sortedBy is stable, so this second sort keeps the
                                                        // title order among cars with equal modelPriority.
                                                        // For example, priorities (2,"B"), (1,"C"), (1,"A")
                                                        // end as A, C, B.
                                                        it.modelPriority
                                                    }

                                                CarCatalogueFamilyUI(
                                                    familyPriority = family.familyPriority,
                                                    image = family.image,
                                                    title = family.title,
                                                    subtitle = family.subtitle,
                                                    familyCar = familyCar
                                                )

                                            }

                                    // A non-numeric id gives null, so neither a family nor a car
                                    // is found and nothing opens.
                                    val carId = notificationData.notificationId.toIntOrNull()
                                    // Takes the first family whose cars include the id. If ids
                                    // repeat across families, the earlier family in priority order
                                    // wins.
                                    val catalogFamily = carId?.let { id ->
                                        carCatalogues.firstOrNull { it.familyCar?.any { it.id == id } == true }
                                    }

                                    val currentCar = catalogFamily?.familyCar?.find { it.id == carId }

                                    currentCar?.let {

                                        homePageNavigation?.goToCarCatalog(
                                            DynamicContentType.CAR_CATALOG,
                                            it
                                        )

                                    }

                                }
                            }
                        }

                        else -> {
                            //nothing
                        }
                    }
                }
            }

            NotificationType.PAIRING -> {
                // The notification id is used as the vin for a local database lookup. The branch
                // does nothing when no ownership is stored.
                val ownership =
                    ownershipRepository.getOwnershipByVinFromDB(notificationData.notificationId)
                ownership?.let {
                    val mappedOwnership = ownershipMapper.mapTo(it)
                    openDashboard(
                        ownershipUI = mappedOwnership,
                        action = HomeOwnershipAction.PAIRING,
                        isFromNotification = true
                    )
                }
            }

            NotificationType.ADD_CAR -> {
                // The notification id is handed straight to the add-car screen.
                homePageNavigation?.goToAddCar(notificationData.notificationId)
            }

            NotificationType.MARKETPLACE_LINK -> {
                // Any id containing "orders" anywhere calls goToMarketplace(true) with no id.
                // Every other id is passed along with false.
                if (notificationData.notificationId.contains("orders")) {
                    homePageNavigation?.goToMarketplace(true)
                } else {
                    homePageNavigation?.goToMarketplace(
                        false,
                        notificationData.notificationId
                    )
                }
            }

            NotificationType.DASHBOARD -> {
                // This works the same as PAIRING, but the dashboard opens with the CLICKED action.
                val ownership =
                    ownershipRepository.getOwnershipByVinFromDB(notificationData.notificationId)
                ownership?.let {
                    val mappedOwnership = ownershipMapper.mapTo(it)
                    openDashboard(
                        ownershipUI = mappedOwnership,
                        action = HomeOwnershipAction.CLICKED,
                        isFromNotification = true
                    )
                }
            }

            else -> {}
        }
    }
