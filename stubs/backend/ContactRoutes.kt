/*
 * Stand-in for the gateway's routes that the app's contact & help and marketplace parts call
 * (contact_and_help/data/remote, marketplace/data/remote, routes in SupportCasesApiRoutes.kt,
 * OpportunitiesApiRoutes.kt and MarketplaceApiRoutes.kt): the user's support cases with their
 * timeline and attachments, opportunities (appointments and other requests) and the aftersales
 * services catalogue, the connected services of a car (bought, expiring, withdrawn or buyable) and
 * their setup guides. Not the real service: the state is the cases, opportunities, products and
 * purchases; each answer is computed from them and the request, in the shapes the data sources
 * decode; every gateway route needs a live session, whose user the answers are computed for.
 *
 * The payment provider of the marketplace (its "unicapay/user-info" page, reached through the
 * quixMarketplaceBaseUrl) is a billing service and is not rebuilt: this plain stand-in answers
 * that the product is unpaid, unless a test's own call to [Shop.pay] has paid it.
 */
package backend.standin

import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** One attachment of a case: its id, title, type (file extension) and content as a data URI. */
class Attachment(val id: String, val title: String, val type: String, val dataUri: String)

/**
 * One support case of a user. [type] is the contact reason the app sent ("Complaint", "Request/General
 * Information", "NEW CAR", "Delete Ownership"); [status] the case's stage ("New", "In Progress",
 * "Closed"); [recalls] the call-back timeslots the user asked for.
 */
class Case(
    val id: String,
    val number: String,
    val owner: String,
    val type: String,
    val topic: String?,
    val message: String,
    val vin: String?,
    val dealerId: String?,
    val contactMethod: String?,
    val parentCaseId: String?,
    val opened: LocalDate,
) {
    @Volatile var status: String = "New"
    @Volatile var accepted: LocalDate? = null
    @Volatile var closed: LocalDate? = null
    @Volatile var solution: String? = null
    val recalls: MutableList<String> = CopyOnWriteArrayList()
    val attachments: MutableList<Attachment> = CopyOnWriteArrayList()
}

/**
 * A connected service that can be bought for a car: [validityMonths] from its activation; [services]
 * are the features it includes; [related] are the product codes offered with it as a pack.
 */
class Product(
    val code: String,
    val name: String,
    val price: Double,
    val currencyCode: String = "EUR",
    val validityMonths: Int = 12,
    val services: List<String> = emptyList(),
    val related: List<String> = emptyList(),
    val image: String = "",
    val setupGuide: String? = null,
)

/** A bought service of a car: since when it runs; [withdrawal] is set once the user asked to withdraw. */
class Purchase(val id: String, val vin: String, val productCode: String, val activated: LocalDate) {
    @Volatile var withdrawal: LocalDate? = null
}

/** The marketplace: products on sale, purchases, payments made. */
class Shop(private val today: () -> LocalDate) {
    val products: MutableList<Product> = CopyOnWriteArrayList()

    val purchases: MutableList<Purchase> = CopyOnWriteArrayList()

    /**
     * The payment provider's stand-in: a product is paid for a car only after a test calls this.
     * Paying records the purchase, active from today.
     */
    fun pay(vin: String, productCode: String, on: LocalDate = today()): Purchase =
        Purchase("tx-${UUID.randomUUID()}", vin, productCode, on).also { purchases += it }

    fun isPaid(vin: String, productCode: String) = purchases.any { it.vin == vin && it.productCode == productCode }

    fun product(code: String) = products.firstOrNull { it.code == code }

    /**
     * The status of a purchase today: a withdrawal asked within a day is pending, then cancelled;
     * otherwise expired after its validity, expiring in its last 30 days, else active.
     */
    fun status(purchase: Purchase): String {
        val now = today()
        val expires = purchase.activated.plusMonths((product(purchase.productCode)?.validityMonths ?: 12).toLong())
        purchase.withdrawal?.let { return if (it.isBefore(now)) "Cancelled" else "Request For Withdrawal" }
        return when {
            !expires.isAfter(now) -> "Expired"
            !expires.isAfter(now.plusDays(30)) -> "Expiring"
            else -> "Active"
        }
    }

    fun expiration(purchase: Purchase): LocalDate =
        purchase.activated.plusMonths((product(purchase.productCode)?.validityMonths ?: 12).toLong())
}

class ContactDesk {
    /** The stand-in's calendar; tests may move it. */
    @Volatile var today: () -> LocalDate = { LocalDate.now() }

    val cases: MutableList<Case> = CopyOnWriteArrayList()
    private val caseNumbers = AtomicInteger(1000)

    /** Opportunities by id, as OpportunityDto, with the user they belong to. */
    val opportunities = ConcurrentHashMap<String, Pair<String, JsonObject>>()

    /** The aftersales services catalogue by language code, as AftersalesServiceDto. */
    val services = ConcurrentHashMap<String, List<JsonObject>>()

    val shop = Shop { today() }

    fun open(owner: String, type: String, message: String, topic: String? = null, vin: String? = null,
             dealerId: String? = null, contactMethod: String? = null, parentCaseId: String? = null): Case =
        Case("case-${UUID.randomUUID()}", "CS-${caseNumbers.incrementAndGet()}", owner, type, topic, message, vin,
            dealerId, contactMethod, parentCaseId, today()).also { cases += it }

    /** A customer care agent takes the case in hand. */
    fun accept(case: Case) {
        case.status = "In Progress"
        case.accepted = today()
    }

    /** A customer care agent closes the case with its solution. */
    fun close(case: Case, solution: String) {
        case.status = "Closed"
        case.closed = today()
        case.solution = solution
    }

    fun caseOf(owner: String, id: String) = cases.firstOrNull { it.id == id && it.owner == owner }
}

internal fun BackendStandIn.contactRoutes() {
    val my = "/api/unica/my"
    fun Call.case() = contact.caseOf(user, params.getValue("caseId"))
    route("GET", "$my/cases", protected = true) { call ->
        Reply.json(JsonArray(contact.cases.filter { it.owner == call.user }.map { it.summary() }))
    }
    route("POST", "$my/cases", protected = true) { call ->
        val body = call.json()
        val missing = listOf("accountId", "language", "country", "contactReason", "message")
            .filter { body.text(it).isNullOrBlank() }
        if (missing.isNotEmpty()) return@route Reply.error(400, "BAD_REQUEST", "Missing $missing")
        val parent = body.text("parentCaseId")?.let { contact.caseOf(call.user, it) }
        if (body.text("parentCaseId") != null && parent == null) {
            return@route Reply.error(404, "NOT_FOUND", "No case ${body.text("parentCaseId")}")
        }
        val case = contact.open(
            call.user, body.text("contactReason")!!, body.text("message")!!, body.text("topic"), body.text("vin"),
            body.text("dealer"), body.text("contactMethod"), parent?.id,
        )
        (body["attachments"] as? JsonArray).orEmpty().forEach { case.attach(it.jsonPrimitive.content) }
        Reply.json(buildJsonObject { put("caseId", case.id) }, 201)
    }
    route("GET", "$my/cases/{caseId}", protected = true) { call ->
        call.case()?.let { Reply.json(it.detail()) } ?: call.noCase()
    }
    route("PUT", "$my/cases/{caseId}", protected = true) { call ->
        val case = call.case() ?: return@route call.noCase()
        val body = call.json()
        val timeslot = body.text("contactTimeslot")
        val attachments = (body["attachments"] as? JsonArray).orEmpty()
        if (timeslot == null && attachments.isEmpty()) return@route Reply.error(400, "BAD_REQUEST", "Nothing to update")
        if (case.status == "Closed") return@route Reply.error(409, "CASE_CLOSED", "Case ${case.number} is closed")
        timeslot?.let { case.recalls += it }
        attachments.forEach { case.attach(it.jsonPrimitive.content) }
        Reply(204)
    }
    route("GET", "$my/cases/{caseId}/attachments/{contentVersionId}", protected = true) { call ->
        val case = call.case() ?: return@route call.noCase()
        case.attachments.firstOrNull { it.id == call.params["contentVersionId"] }
            ?.let { Reply.json(buildJsonObject { put("url", it.dataUri) }) }
            ?: Reply.error(404, "NOT_FOUND", "No attachment ${call.params["contentVersionId"]}")
    }
    route("DELETE", "$my/cases/{caseId}/attachments/{contentVersionId}", protected = true) { call ->
        val case = call.case() ?: return@route call.noCase()
        if (case.status == "Closed") return@route Reply.error(409, "CASE_CLOSED", "Case ${case.number} is closed")
        if (case.attachments.removeIf { it.id == call.params["contentVersionId"] }) Reply(204)
        else Reply.error(404, "NOT_FOUND", "No attachment ${call.params["contentVersionId"]}")
    }

    route("GET", "$my/opportunities", protected = true) { call ->
        adoptPostedOpportunities()
        Reply.json(JsonArray(contact.opportunities.values.filter { it.first == call.user }.map { it.second }
            .sortedBy { it.text("createdDate") }))
    }
    route("PUT", "$my/opportunities/{id}", protected = true) { call ->
        adoptPostedOpportunities()
        val id = call.params.getValue("id")
        val (owner, opportunity) = contact.opportunities[id]?.takeIf { it.first == call.user }
            ?: return@route Reply.error(404, "NOT_FOUND", "No opportunity $id")
        val changes = call.json().filterValues { it !is JsonNull }
        if (changes.isEmpty()) return@route Reply.error(400, "BAD_REQUEST", "Nothing to update")
        contact.opportunities[id] = owner to JsonObject(opportunity + changes)
        Reply(204)
    }
    route("DELETE", "$my/opportunities/{id}", protected = true) { call ->
        adoptPostedOpportunities()
        val id = call.params.getValue("id")
        if (contact.opportunities[id]?.first != call.user) return@route Reply.error(404, "NOT_FOUND", "No opportunity $id")
        contact.opportunities.remove(id)
        Reply(204)
    }
    route("GET", "/api/carservice/aftersales/services", protected = true) { call ->
        val services = contact.services[call.query["lang"]] ?: contact.services["en"].orEmpty()
        Reply.json(JsonArray(services))
    }

    route("GET", "$my/transactions/{vin}", protected = true) { call ->
        val vin = call.params.getValue("vin")
        // The user's cars are those of their dashboards (HomeRoutes.kt).
        if (dashboards.carOf(call.user, vin) == null) return@route Reply.error(403, "FORBIDDEN", "Not a car of the user")
        // A pack's related products are listed inside it, not on their own.
        val shop = contact.shop
        Reply.json(JsonArray(shop.products.filter { p -> shop.products.none { p.code in it.related } }
            .map { shop.transaction(vin, it, withRelated = true) }))
    }
    route("PUT", "$my/transactions/{transactionId}/withdrawal", protected = true) { call ->
        val id = call.params.getValue("transactionId")
        val shop = contact.shop
        val purchase = shop.purchases.firstOrNull { it.id == id && dashboards.carOf(call.user, it.vin) != null }
            ?: return@route Reply.error(404, "NOT_FOUND", "No transaction $id")
        if (shop.status(purchase) != "Active" || purchase.activated.plusDays(14).isBefore(contact.today())) {
            return@route Reply.error(409, "WITHDRAWAL_NOT_ALLOWED", "Transaction $id can no longer be withdrawn")
        }
        purchase.withdrawal = contact.today()
        Reply(204)
    }
    route("GET", "$my/content/setup-guides", protected = true) { _ ->
        Reply.json(buildJsonObject {
            putJsonArray("items") {
                contact.shop.products.filter { it.setupGuide != null }.forEach { product ->
                    add(buildJsonObject {
                        put("productCode", product.code)
                        put("title", product.name)
                        put("image", product.image)
                        putJsonArray("sections") {
                            add(buildJsonObject {
                                put("type", "text")
                                put("id", 1)
                                put("title", product.name)
                                put("description", product.setupGuide)
                            })
                        }
                    })
                }
            }
        })
    }

    // The payment provider's page (billing service stand-in): unpaid unless a test paid the product.
    route("GET", "/unicapay/user-info") { call ->
        val vin = call.query["vin"].orEmpty()
        val productCode = call.query["prodottoId"].orEmpty()
        if (call.query["token"].isNullOrBlank() || contact.shop.product(productCode) == null) {
            return@route Reply.error(400, "BAD_REQUEST", "Unknown product or missing token")
        }
        Reply.json(buildJsonObject {
            put("productCode", productCode)
            put("vin", vin)
            put("purchaseType", call.query["purchaseType"])
            put("status", if (contact.shop.isPaid(vin, productCode)) "PAID" else "UNPAID")
        })
    }
}

private val Call.user: String get() = session!!.userId

private fun JsonObject.text(name: String) = (this[name] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

private fun JsonArray?.orEmpty(): List<kotlinx.serialization.json.JsonElement> = this ?: emptyList()

private fun Call.noCase() = Reply.error(404, "NOT_FOUND", "No case ${params["caseId"]}")

/** Opportunities posted through beyond's route become the user's opportunities, with an id. */
private fun BackendStandIn.adoptPostedOpportunities() {
    while (content.opportunities.isNotEmpty()) {
        val (user, posted) = content.opportunities.removeAt(0)
        val id = "opp-${UUID.randomUUID()}"
        contact.opportunities[id] = user to buildJsonObject {
            put("opportunityId", id)
            put("vin", posted.text("vin"))
            put("itemName", posted.text("itemName"))
            put("subTypology", posted.text("subTypology"))
            put("notes", posted.text("notes"))
            put("source", posted.text("source"))
            put("preferredContactChannel", posted.text("preferredContactChannel")?.lowercase())
            put("dealer", posted.text("dealerId"))
            put("startDate", posted.text("startDate"))
            put("modelTypeName", posted.text("modelType"))
            put("businessLine", posted.text("businessLine"))
            put("createdDate", contact.today().toString())
            put("stageName", "New")
        }
    }
}

private fun Case.attach(dataUri: String) {
    // "data:image/png;base64,..." gives the type "png".
    val type = dataUri.substringAfter('/', "").substringBefore(';').substringAfter('+').ifBlank { "bin" }
    attachments += Attachment("att-${UUID.randomUUID()}", "attachment-${attachments.size + 1}", type, dataUri)
}

/** The case as SupportCaseDto. */
private fun Case.summary() = buildJsonObject {
    put("caseId", id)
    put("caseNumber", number)
    put("type", type)
    put("topic", topic)
    put("status", status)
    put("vin", vin)
    put("message", message)
    put("openDate", opened.toString())
    put("closeDate", closed?.toString())
    dealerId?.let { putJsonObject("responsibleDealer") { put("id", it) } }
}

/** The case as DetailedSupportCaseDto, its call-backs as CALL_ME_BACK timeline items. */
private fun Case.detail() = buildJsonObject {
    put("caseId", id)
    put("caseNumber", number)
    put("type", type)
    put("topic", topic)
    put("status", status)
    put("vin", vin)
    put("message", message)
    put("contactMethod", contactMethod)
    put("solution", solution)
    put("getRecalled", recalls.isNotEmpty())
    putJsonObject("timeline") {
        put("openDate", opened.toString())
        put("acceptanceDate", accepted?.toString())
        put("closeDate", closed?.toString())
        putJsonArray("recall") {
            recalls.forEach { add(buildJsonObject { put("type", "CALL_ME_BACK"); put("timeslot", it) }) }
        }
    }
    putJsonArray("attachments") {
        attachments.forEach {
            add(buildJsonObject { put("contentVersionId", it.id); put("title", it.title); put("type", it.type) })
        }
    }
}

/**
 * The product for a car as MarketplaceTransactionDTO: its purchase (status and dates) when bought,
 * "Buyable" otherwise; a pack lists its related products the same way.
 */
private fun Shop.transaction(vin: String, product: Product, withRelated: Boolean): JsonObject {
    val purchase = purchases.lastOrNull { it.vin == vin && it.productCode == product.code }
    return buildJsonObject {
        put("transactionId", purchase?.id)
        put("productId", product.code)
        put("productName", product.name)
        put("productCode", product.code)
        put("productImg", product.image)
        put("status", purchase?.let { status(it) } ?: "Buyable")
        put("activationDate", purchase?.activated?.toString())
        put("expirationDate", purchase?.let { expiration(it).toString() })
        put("price", product.price)
        put("currencyCode", product.currencyCode)
        put("validityMonths", product.validityMonths)
        putJsonArray("services") { product.services.forEach { add(JsonPrimitive(it)) } }
        if (withRelated) {
            put("related", buildJsonArray {
                product.related.mapNotNull { product(it) }.forEach { add(transaction(vin, it, withRelated = false)) }
            })
        }
    }
}
