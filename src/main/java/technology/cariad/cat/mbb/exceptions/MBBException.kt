/*
 * Abstract Exception, also an SDKError, whose subclasses each expose an MBBError.
 */
package technology.cariad.cat.mbb.exceptions

import technology.cariad.cat.utility.error.SDKError

abstract class MBBException : Exception(), SDKError {
    abstract val error: MBBError
}
