/*
 * Marker for errors raised by a connector, usable wherever an SDK error is expected.
 */
package technology.cariad.cat.httpclient

import technology.cariad.cat.utility.error.SDKError

interface ConnectorError : SDKError
