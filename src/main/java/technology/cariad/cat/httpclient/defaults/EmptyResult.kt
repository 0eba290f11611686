package technology.cariad.cat.httpclient.defaults

/**
 * Empty result for generic request messages.
 */
object EmptyResult
