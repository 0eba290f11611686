/*
 * Mirrors GeneratedCrashType one to one and converts in both directions between cases of the same
 * name: toGenerated maps outward and from maps back.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedCrashType

/**
 * Defines Crash Types that can be handled with logging.
 */
enum class CrashType {
    /**
     * Null ptr exception type.
     */
    NULLPTR_EXCEPTION,

    /**
     * Stack overflow type.
     */
    STACK_OVERFLOW,

    /**
     * Assert call type.
     */
    ASSERT_CALL,

    /**
     * Abort call type.
     */
    ABORT_CALL;

    /**
     * The when has no else branch, so adding a case to this enum stops compilation until a mapping
     * is added here.
     */
    internal fun toGenerated(): GeneratedCrashType {
        return when (this) {
            NULLPTR_EXCEPTION -> GeneratedCrashType.NULLPTR_EXCEPTION
            STACK_OVERFLOW -> GeneratedCrashType.STACK_OVERFLOW
            ASSERT_CALL -> GeneratedCrashType.ASSERT_CALL
            ABORT_CALL -> GeneratedCrashType.ABORT_CALL
        }
    }

    companion object {
        /**
         * This is likewise exhaustive over GeneratedCrashType. A round trip holds, for example
         * from(ASSERT_CALL.toGenerated()) returns ASSERT_CALL.
         */
        internal fun from(generated: GeneratedCrashType): CrashType {
            return when (generated) {
                GeneratedCrashType.NULLPTR_EXCEPTION -> NULLPTR_EXCEPTION
                GeneratedCrashType.STACK_OVERFLOW -> STACK_OVERFLOW
                GeneratedCrashType.ASSERT_CALL -> ASSERT_CALL
                GeneratedCrashType.ABORT_CALL -> ABORT_CALL
            }
        }
    }
}
