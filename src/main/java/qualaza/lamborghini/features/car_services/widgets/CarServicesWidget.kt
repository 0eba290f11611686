/*
 * Hosts a horizontal, page-snapping list of car service banners for a home widget of type
 * CAR_SERVICES. The banners come in three kinds: forced enrollment, marketplace and La Prima.
 * setupWidget must run first because it creates the adapter, and every show, hide and callback
 * setter reaches the adapter through a safe call, so before setup those calls do nothing. Each of
 * those methods hands the adapter a new list for one banner kind and returns the widget so calls
 * can be chained; an empty list hides that kind. List overloads mark their items with showCarModel
 * true and single-car overloads with false.
 */
package qualaza.lamborghini.features.car_services.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.databinding.WidgetCarServicesBinding
import qualaza.lamborghini.features.car_services.adapters.CarServicesWidgetAdapter
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentCallback
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentItem
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.features.car_services.models.LaPrimaCallback
import qualaza.lamborghini.features.car_services.models.LaPrimaItem
import qualaza.lamborghini.features.car_services.models.MarketplaceCallback
import qualaza.lamborghini.features.car_services.models.MarketplaceItem
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration

class CarServicesWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so the child views exist before any
     * setter runs.
     */
    private val binding: WidgetCarServicesBinding =
        WidgetCarServicesBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Stays null until setupWidget runs; while it is null, every adapter call in this class is
     * skipped.
     */
    private var carServicesAdapter: CarServicesWidgetAdapter? = null

    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.CAR_SERVICES
    }

    fun setupWidget(): CarServicesWidget = binding.run {
        // The null check makes setup happen once; a second pass would add another indicator
        // decoration and attach another snap helper to the same list.
        if (carServicesAdapter == null) {
            carServicesAdapter = CarServicesWidgetAdapter()

            rvCarServices.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

            // Makes the horizontal list settle on one banner after each fling, like pages.
            PagerSnapHelper().attachToRecyclerView(rvCarServices)

            // Dot indicator for the pages; its height and the gap between dots come from 20 and 4
            // passed through ScreenUtils dpi.
            rvCarServices.addItemDecoration(
                CirclePagerIndicatorDecoration().apply {
                    height = with(ScreenUtils) { (20).dpi }
                    distanceBetweenDots = with(ScreenUtils) { (4).dpi }
                }
            )

            rvCarServices.adapter = carServicesAdapter
        }

        // Returns the widget itself, not the binding that run was called on, so callers can keep
        // chaining.
        return@run this@CarServicesWidget
    }

    /**
     * Show the forced enrollment banners for all cars
     */
    fun showForcedEnrollment(ownerships: List<Ownership>): CarServicesWidget {
        // A null or empty forceEnrollmentTaskList maps to CAN_BE_REQUESTED, and any task maps to
        // ALREADY_REQUESTED. showCarModel is true for every item, even when the list holds a
        // single ownership.
        carServicesAdapter?.updateForcedEnrollmentItems(
            ownerships.map { ownership ->
                ForcedEnrollmentItem(
                    state = if (ownership.forceEnrollmentTaskList.isNullOrEmpty()) {
                        ForcedEnrollmentState.CAN_BE_REQUESTED
                    } else {
                        ForcedEnrollmentState.ALREADY_REQUESTED
                    },
                    ownership = ownership,
                    showCarModel = true
                )
            }
        )

        return this
    }

    /**
     * Show the forced enrollment banner for 1 car
     */
    fun showForcedEnrollment(ownership: Ownership): CarServicesWidget {
        // Same state rule as the list overload, but showCarModel is false.
        carServicesAdapter?.updateForcedEnrollmentItems(
            listOf(
                ForcedEnrollmentItem(
                    state = if (ownership.forceEnrollmentTaskList.isNullOrEmpty()) {
                        ForcedEnrollmentState.CAN_BE_REQUESTED
                    } else {
                        ForcedEnrollmentState.ALREADY_REQUESTED
                    },
                    ownership = ownership,
                    showCarModel = false
                )
            )
        )

        return this
    }

    /**
     * Show all the marketplace transactions
     */
    fun showMarketplace(marketplaceTransactions: List<Transaction>, showCloseButton: Boolean): CarServicesWidget {
        // Every transaction gets the same showCloseButton flag; an empty list leaves no
        // marketplace items, just as hideMarketplace does.
        carServicesAdapter?.updateMarketplaceItems(
            marketplaceTransactions.map { transaction ->
                MarketplaceItem(
                    transaction = transaction,
                    showCloseButton = showCloseButton
                )
            }
        )

        return this
    }

    /**
     * Show the marketplace transaction for 1 car
     */
    fun showMarketplace(marketplaceTransaction: Transaction, showCloseButton: Boolean): CarServicesWidget {
        // Same result as the list overload given one transaction; MarketplaceItem takes its
        // arguments by position, with the transaction first.
        carServicesAdapter?.updateMarketplaceItems(
            listOf(
                MarketplaceItem(
                    marketplaceTransaction,
                    showCloseButton
                )
            )
        )
        return this
    }

    /**
     * Show all La Prima banners
     */
    fun showLaPrima(ownerships: List<Ownership>): CarServicesWidget {
        // Unlike forced enrollment, no state is derived here; each item holds only the ownership
        // and the flag.
        carServicesAdapter?.updateLaPrimaItems(
            ownerships.map { ownership ->
                LaPrimaItem(
                    ownership = ownership,
                    showCarModel = true
                )
            }
        )

        return this
    }

    /**
     * Show La Prima banner for 1 car
     */
    fun showLaPrima(ownership: Ownership): CarServicesWidget {
        carServicesAdapter?.updateLaPrimaItems(
            listOf(
                LaPrimaItem(
                    ownership = ownership,
                    showCarModel = false
                )
            )
        )

        return this
    }

    /**
     * Hide the list of the forced enrollment banners
     */
    fun hideForcedEnrollment(): CarServicesWidget {
        // The empty list clears only the forced enrollment items; marketplace and La Prima items
        // change only through their own update methods.
        carServicesAdapter?.updateForcedEnrollmentItems(listOf())

        return this
    }

    /**
     * Hide the list of the marketplace transactions
     */
    fun hideMarketplace(): CarServicesWidget {
        carServicesAdapter?.updateMarketplaceItems(listOf())

        return this
    }

    /**
     * Hide La Prima banner
     */
    fun hideLaPrima(): CarServicesWidget {
        carServicesAdapter?.updateLaPrimaItems(listOf())

        return this
    }

    /**
     * Set the callback for the forced enrollment banner widget
     */
    fun setForcedEnrollmentCallback(callback: ForcedEnrollmentCallback): CarServicesWidget {
        // Before setupWidget the callback is dropped, not stored, so all three callbacks must be
        // set after setup.
        carServicesAdapter?.setForcedEnrollmentCallback(callback)
        return this
    }

    /**
     * Set the callback for the marketplace banner widget
     */
    fun setMarketplaceCallback(callback: MarketplaceCallback): CarServicesWidget {
        carServicesAdapter?.setMarketplaceCallback(callback)
        return this
    }

    /**
     * Set the callback for the La Prima banner widget
     */
    fun setLaPrimaCallback(callback: LaPrimaCallback): CarServicesWidget {
        carServicesAdapter?.setLaPrimaCallback(callback)
        return this
    }

    /**
     * marginTop is a dimension resource id, not a pixel count. getDimension turns it into pixels
     * and toInt drops the fraction, so 12.75 px becomes 12. If mainLayout's params are not
     * ConstraintLayout params, the margin is left unchanged.
     */
    fun setMarginTop(marginTop: Int): CarServicesWidget = binding.run {
        (binding.mainLayout.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            topMargin = resources.getDimension(marginTop).toInt()
        }

        return@run this@CarServicesWidget
    }

}
