package technology.cariad.cat.httpclient.defaults

import org.json.JSONObject

/**
 * Base class for a JSON result.
 * @constructor Constructor for a JSON result.
 * @param jsonObject The JSON object from which this result should be constructed.
 */
abstract class JsonResult protected constructor(jsonObject: JSONObject)
