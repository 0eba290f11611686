/*
 * Derives logger tags of the form "module: SimpleClassName" from the runtime class of any
 * receiver.
 */
package technology.cariad.cat.rcc.common.log

import technology.cariad.cat.rcc.common.annotations.InternalApi

@InternalApi
internal val Any.createModuleNameForLogger: String
    get() {
        // E.g. technology.cariad.cat.rcc.common.log.Foo yields rcc; names outside that prefix keep
        // their first package segment.
        return this::class.java.name
            .removePrefix("technology.cariad.cat.")
            .substringBefore('.')
    }

@InternalApi
internal val Any.TAG: String
    get() = createTagForLogger(createModuleNameForLogger, this::class.java.simpleName)


@InternalApi
internal fun createTagForLogger(moduleName: String, fileName: String): String {
    return "$moduleName: $fileName"
}
