package technology.cariad.cat.mbb.newsfeed

import java.util.Locale

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBRequest
import technology.cariad.cat.mbb.RefreshableService
import technology.cariad.cat.mbb.invokeOrPostCompletedOnWorkerHandler
import technology.cariad.cat.mbb.isValid
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.observing.Loadable
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.encodeLoadableResultNonNull
import technology.cariad.cat.observing.loadableProxy
import technology.cariad.cat.observing.loadableResultOrNull
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.observing.result
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Provides read access, and acts on, the stored list of [NewsFeed]s for a specific [Locale].
 *
 * @param mbbConnector The MBBConnector.
 * @param locale The user's locale.
 * @param newsFeedsResult The result of the last call to [newsFeeds] for this locale.
 */
class NewsFeedService
/**
 * The proxy's loader reads the property through this@NewsFeedService, so requests use the
 * validated locale rather than the constructor parameter of the same name.
 */
internal constructor(
    val mbbConnector: MBBConnector,
    locale: Locale,
    newsFeedsResult: LoadableResult<NewsFeedList>?
) : RefreshableService, JSONSerializable {

    /** @suppress */
    internal val newsFeedsProxy = loadableProxy(newsFeedsResult) { resultHandler ->
        GetFeedsRequest(
            mbbConnector,
            this@NewsFeedService.locale
        ).let { mbbConnector.performScheduledRequest(it, resultHandler) }
    }

    /** The locale used for all requests; falls back to [Locale.UK] if the given one is not valid. */
    val locale: Locale = if (locale.isValid()) locale else Locale.UK

    /**
     * @param mbbConnector The MBBConnector.
     * @param locale The user's locale.
     */
    constructor(
        mbbConnector: MBBConnector,
        locale: Locale = mbbConnector.locale
    ) : this(mbbConnector, locale, null)

    /** The last result of [refresh]ing for this locale. */
    val newsFeeds: Loadable<NewsFeedList, MBBError>
        get() = newsFeedsProxy.loadable

    /** True, is refreshing is allowed. False, is not. */
    override val isRefreshAllowed: Boolean = true

    /** Returns this NewsFeedService as a JSONObject. */
    override fun serialize(): JSONObject = JSONObject().let {
        // Only the newsFeeds result is written; the locale is not stored, which is why deserialize
        // takes it as a separate argument.
        it.encodeLoadableResultNonNull(newsFeeds.result, "newsFeeds")
    }

    // region Delete

    /**
     * Asynchronously deletes the feeds with [feedIds] from the list of [newsFeeds]. [newsFeeds] is updated with
     * the response of each successful request.
     *
     * @param feedIds A list of ids of feeds to delete.
     * @param completionHandler The completion handler of the response.
     * @param completion Called after the last request has deleted the last feed.
     */
    @JvmOverloads
    fun delete(
        feedIds: List<String>,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (List<MBBError>?) -> Unit
    ) {
        // One request per id, sent in list order. An empty list sends nothing and calls completion
        // with null.
        val requests = feedIds.map {
            DeleteFeedRequest(
                mbbConnector,
                locale,
                it
            )
        }

        // Requests run one after another. A failure does not stop the remaining ones, and each
        // success replaces newsFeeds with that response's list.
        performRequests(requests, completionHandler = completionHandler, completion = completion)
    }

    // endregion

    // region Update

    /**
     * Asynchronously updates the feeds in [feeds].
     *
     * @param feeds A list of NewsFeeds.
     * @param completionHandler The completion handler of the response.
     * @param completion Called after the last request has updated the last feed.
     */
    fun update(
        feeds: List<NewsFeed>,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (List<MBBError>?) -> Unit
    ) {
        // One request per feed, keyed by feed.id. An empty list sends nothing and calls completion
        // with null.
        val requests = feeds.map {
            UpdateFeedRequest(
                mbbConnector,
                locale,
                it
            )
        }

        performRequests(requests, completionHandler = completionHandler, completion = completion)
    }

    // endregion

    // region Refresh

    /**
     * Asynchronously refreshes [newsFeeds] from the server.
     */
    override fun refresh() {
        // The result lands in newsFeeds; callers that need to know when it finishes use the
        // overload with a handler.
        newsFeeds.reloadAsync()
    }

    /**
     * Asynchronously refreshes [newsFeeds] from the server.
     * @param resultHandler Called after having finished refreshing.
     */
    fun refresh(resultHandler: (Result<NewsFeedList, MBBError>) -> Unit) {
        newsFeeds.reloadAsync(resultHandler)
    }

    // endregion

    // region Add

    /**
     * Adds a new feed with the [feedUrl] to MBB by first validating it.
     * @param feedUrl The URL of the feed to add.
     * @param title The display title which is used in a list of feeds.
     * @param isActive True, is the feed is currently active. False, if not.
     * @param completionHandler The completion handler of the response.
     * @param completion Called after the operation has completed.
     */
    fun addFeed(
        feedUrl: String,
        title: String?=null,
        isActive: Boolean,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The feed is only added after the URL validates; the server's parsed feed becomes the
        // base of what is added.
        val validateRequest = ValidateFeedUrlRequest(
            mbbConnector,
            feedUrl
        )

        mbbConnector.performScheduledRequest(validateRequest) { validateResult ->
            when (validateResult) {
                is Success -> {
                    // A given title overrides the server's, but the server's feedUrl wins over the
                    // one passed in. The active flag is taken from isActive.
                    val preparedFeed = validateResult.result.copy(
                        title = title ?: validateResult.result.title,
                        feedUrl = validateResult.result.feedUrl ?: feedUrl,
                        active = isActive
                    )

                    val addFeedRequest = AddFeedRequest(
                        mbbConnector,
                        locale,
                        preparedFeed
                    )

                    mbbConnector.performScheduledRequest(addFeedRequest) { addResult ->
                        when (addResult) {
                            is Success -> {
                                // suspendSet suspends, so it runs in a coroutine; completion is
                                // posted only after newsFeeds holds the new list.
                                mbbConnector.launch {
                                    newsFeedsProxy.suspendSet(addResult.result)
                                    completionHandler.postWithCompletionHandler { completion(null) }
                                }
                            }
                            is Failure -> {
                                // On failure newsFeeds keeps its previous value.
                                invokeOrPostCompletedOnWorkerHandler(addResult.error, completionHandler,
                                    completion
                                )
                            }
                        }
                    }
                }
                is Failure -> {
                    // A URL that fails validation means the add request is never sent.
                    invokeOrPostCompletedOnWorkerHandler(validateResult.error, completionHandler,
                        completion
                    )
                }
            }
        }
    }

    // endregion

    // region Factory Reset


    /**
     * Asynchronously performs a factory reset of the news feeds.
     *
     * @param completionHandler The completion handler of the response.
     * @param completion Called after the operation has completed.
     */
    fun factoryReset(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        val factoryResetFeedRequest = FactoryResetFeedsRequest(mbbConnector)

        // The reset returns no body, so success is only the absence of an error; the list must be
        // fetched again afterwards.
        mbbConnector.performScheduledEmptyRequest(factoryResetFeedRequest) { error ->
            if (error != null) {
                invokeOrPostCompletedOnWorkerHandler(error, completionHandler, completion)
            } else {
                // The caller gets the reload's error, or null if the reload succeeded; a
                // successful reset with a failed reload still reports an error.
                newsFeeds.reloadAsync { result ->
                    invokeOrPostCompletedOnWorkerHandler(result.errorOrNull, completionHandler, completion)
                }
            }
        }
    }

    // endregion

    // region Overrides

    override fun equals(other: Any?): Boolean {
        // Equality ignores mbbConnector; two services are equal when their locale and last
        // newsFeeds result match.
        if (this === other) return true
        if (other !is NewsFeedService) return false

        if (newsFeeds.result != other.newsFeeds.result) return false
        if (locale != other.locale) return false

        return true
    }

    // Uses the same two fields as equals, combined with the usual 31 multiplier, so equal services
    // hash alike.
    override fun hashCode(): Int {
        var result = newsFeeds.result.hashCode()
        result = 31 * result + locale.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsFeedService(locale=$locale, newsFeeds=${newsFeeds.result})"
    }

    // endregion

    // region Private

    /**
     * Executes one request after another until all results are handled.
     *
     * @param requests A list of requests to perform.
     * @param errors This list is used to carry over errors which have occurred up to this point.
     * @param completionHandler The completion handler of the response.
     * @param completion Called after the last request has been performed, with the collected errors or null.
     */
    private fun performRequests(
        requests: List<MBBRequest<NewsFeedList>>,
        errors: MutableList<MBBError> = mutableListOf(),
        completionHandler: CompletionHandler,
        completion: (List<MBBError>?) -> Unit
    ) {
        // ------------------------------------------------------------------
        // If there are no more requests call completion,
        // otherwise invoke the next pending request.
        // ------------------------------------------------------------------
        if (requests.isEmpty()) {
            // completion receives null, never an empty list, when every request succeeded; toList
            // hands over a copy of the collected errors.
            if (errors.isNotEmpty()) {
                invokeOrPostCompletedOnWorkerHandler(errors.toList(), completionHandler,
                    completion
                )
            } else {
                invokeOrPostCompletedOnWorkerHandler(null, completionHandler,
                    completion
                )
            }
            return
        }

        // ------------------------------------------------------------------
        // Take the first request from the stack of requests
        // and execute it. When this is done, store its result
        // or error and invoke the next pending request.
        // ------------------------------------------------------------------
        requests.first().let { request ->
            mbbConnector.performScheduledRequest(request) { result ->
                mbbConnector.launch {
                    // The next request starts only after this result is stored, so responses are
                    // applied in request order and the last success decides newsFeeds.
                    when (result) {
                        is Success -> {
                            newsFeedsProxy.suspendSet(result.result)
                        }
                        is Failure -> {
                            // The error is kept and processing continues; completion reports all
                            // errors together.
                            errors.add(result.error)
                        }
                    }

                    // minus drops one occurrence of the request just performed, so the list
                    // shrinks by one each step and the recursion ends on the empty list.
                    performRequests(
                        requests.minus(request),
                        errors,
                        completionHandler,
                        completion
                    )
                }
            }
        }
    }

    // endregion

    companion object {

        /**
         * Instantiates a NewsFeedService with a given MbbConnector and a JSONObject.
         *
         * @param mbbConnector The MbbConnector.
         * @param serialized A serialized NewsFeedService.
         * @param locale The user's locale.
         * @return A NewsFeedService.
         */
        @Throws(JSONException::class)
        fun deserialize(
            mbbConnector: MBBConnector,
            locale: Locale,
            serialized: JSONObject
        ): NewsFeedService = NewsFeedService(
            mbbConnector,
            locale,
            serialized.loadableResultOrNull(NewsFeedList, "newsFeeds"),
        )
    }
}
