/*
 * Converts network transaction entities, both TransactionEntity and RelatedTransactionEntity, into
 * domain Transaction objects. Each mapping looks up the vehicle ownership by VIN through
 * OwnershipRepository to fill in car model, production year, model type and generic model. It also
 * builds a display price by padding the rounded price and appending a currency symbol. The symbol
 * comes from one NumberFormat field whose currency is reassigned on each call. The
 * TransactionEntity path also reads a per-product hideNewStatus flag from private shared
 * preferences through the application context.
 */
package qualaza.lamborghini.core.domain.entities.transaction

import android.content.Context

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.model.network.RelatedTransactionEntity
import qualaza.lamborghini.core.model.network.TransactionEntity
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.roundTo

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.NumberFormat
import java.util.Currency

import javax.inject.Inject

class TransactionMapper @Inject constructor(
    private val ownershipRepository: OwnershipRepository,
    @ApplicationContext
    private val context: Context
) :
    Mapper<TransactionEntity, Transaction> {

    /**
     * Currency formatter for the default locale, kept for the mapper's lifetime and used only to
     * resolve a symbol. Its currency is overwritten by every mapping whose entity carries a
     * currency code.
     */
    private val priceFormat: NumberFormat = NumberFormat.getCurrencyInstance()

    override fun mapTo(objToMap: TransactionEntity): Transaction {
        // A null VIN is looked up as an empty string. With no ownership, year, model type and
        // generic model stay null and carModel falls back to URUS.
        val ownership = ownershipRepository.getOwnershipByVin(objToMap.vin ?: "")
        // Pads the decimal part of the price to two digits
        var formattedPrice = objToMap.price?.roundTo(2, decimalsSeparators = ",")?.padEnd(3 + (objToMap.price?.roundTo(2, decimalsSeparators = ",")?.split(
                ","
            )?.get(0)?.length ?: 0), '0')
        // The symbol is appended only when a price string exists and a currency code is present,
        // for example "12,50" with "EUR" becomes "12,50 " followed by that currency's symbol in
        // the default locale. Currency.getInstance throws IllegalArgumentException for a code that
        // is not valid ISO 4217.
        if (formattedPrice != null) objToMap.currencyCode?.let { currency ->
            priceFormat.currency = Currency.getInstance(currency)
            formattedPrice += " ${priceFormat.currency?.symbol ?: ""}"
        }
        // hideNewStatus is a per-product flag read from private preferences under the product
        // code. It defaults to false when missing.
        return Transaction(
            transactionId = objToMap.transactionId,
            status = TransactionStatus.getByValue(objToMap.status),
            productCode = objToMap.productCode,
            productId = objToMap.productId,
            productName = objToMap.productName,
            productImg = objToMap.productImg,
            productDescription = objToMap.productDescription,
            activationDate = objToMap.activationDate,
            expirationDate = objToMap.expirationDate,
            nextExpirationDate = objToMap.nextExpirationDate,
            price = objToMap.price,
            currencyCode = objToMap.currencyCode,
            purchasedDate = objToMap.purchasedDate,
            vin = objToMap.vin,
            vehicleName = objToMap.vehicleName,
            isFinalized = objToMap.isFinalized,
            showButtons = objToMap.showButtons,
            validityMonths = objToMap.validityMonths,
            carModel = ownership?.carModel ?: CarModel.URUS,
            priceString = formattedPrice,
            modelYear = ownership?.vehicle?.productionYear,
            modelType = ownership?.vehicle?.modelType,
            genericModel = ownership?.vehicle?.genericModel,
            hideNewStatus = context.getSharedPreferences("PREFERENCE_TRANSACTIONS", Context.MODE_PRIVATE)
                ?.getBoolean(objToMap.productCode ?: "", false) ?: false,
            services = objToMap.services,
            deprecated = objToMap.deprecated
        )
    }

    /**
     * Uses the same ownership lookup and price formatting as mapTo, but also sets isPackage. The
     * padding and symbol steps run inside let, so a null price leaves priceString null.
     */
    fun mapRelatedToTransaction(objToMap: RelatedTransactionEntity): Transaction {
        val ownership = ownershipRepository.getOwnershipByVin(objToMap.vin ?: "")
        // Worked example: if roundTo returns "12,5", the integer part "12" gives a target length
        // of 3 + 2 = 5, so padEnd yields "12,50".
        var formattedPrice =
            objToMap.price?.roundTo(2, decimalsSeparators = ",")?.let { padEndPrice ->
                var initFormattedPrice = padEndPrice.padEnd(
                    3 + (objToMap.price?.roundTo(2, decimalsSeparators = ",")?.split(
                        ","
                    )?.get(0)?.length ?: 0), '0'
                )
                // Only when the padded text ends in ".0" or ",0" are those two-character sequences
                // deleted with replace, before the symbol is added.
                if (initFormattedPrice.endsWith(".0") || initFormattedPrice.endsWith(",0")) {
                    initFormattedPrice =
                        initFormattedPrice.replace(".0", "").replace(",0", "")
                }
                objToMap.currencyCode?.let { currency ->
                    priceFormat.currency =
                        Currency.getInstance(currency)
                    initFormattedPrice += " ${priceFormat.currency?.symbol ?: ""}"
                }
                initFormattedPrice
            }
        // A null id becomes an empty string and null flags become false. hideNewStatus is always
        // false and deprecated is always null here.
        return Transaction(
            transactionId = objToMap.transactionId ?: "",
            status = TransactionStatus.getByValue(objToMap.status),
            productCode = objToMap.productCode,
            productId = objToMap.productId,
            productName = objToMap.productName,
            productImg = objToMap.productImg,
            productDescription = objToMap.productDescription,
            activationDate = objToMap.activationDate,
            expirationDate = objToMap.expirationDate,
            nextExpirationDate = objToMap.nextExpirationDate,
            price = objToMap.price,
            currencyCode = objToMap.currencyCode,
            purchasedDate = objToMap.purchasedDate,
            vin = objToMap.vin,
            vehicleName = objToMap.vehicleName,
            isFinalized = objToMap.isFinalized ?: false,
            showButtons = objToMap.showButtons ?: false,
            validityMonths = objToMap.validityMonths,
            carModel = ownership?.carModel ?: CarModel.URUS,
            isPackage = objToMap.isPackage,
            modelYear = ownership?.vehicle?.productionYear,
            modelType = ownership?.vehicle?.modelType,
            genericModel = ownership?.vehicle?.genericModel,
            hideNewStatus = false,
            services = objToMap.services,
            priceString = formattedPrice,
            deprecated = null
        )
    }
}
