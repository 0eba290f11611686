/*
 * Exception raised when a push notification Bundle cannot be parsed; the public constructor wraps
 * a plain reason string in a ContextualizedErrorContext, and that context's reason becomes the
 * exception message.
 */
package technology.cariad.cat.mbb.push

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.reason
import technology.cariad.cat.utility.error.withReason

class PushNotificationBundleParseException private constructor(override val context: ContextualizedErrorContext) :
    Exception(context.reason), ContextualizedError {

    constructor(reason: String) : this(ContextualizedErrorContext.withReason(reason))
}
