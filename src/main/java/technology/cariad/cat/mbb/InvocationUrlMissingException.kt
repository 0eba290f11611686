/*
 * Declares a second internal Exception with no fields that likewise implements SDKError.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.utility.error.SDKError

internal class InvocationUrlMissingException : Exception(), SDKError
