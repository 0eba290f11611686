/*
 * Subclasses decide showFuSiGridView, and forceCrash passes the crash type straight to AppModule's
 * static crash call.
 */
package technology.cariad.cat.remoteparkassist.configuration

import technology.cariad.cat.remoteparkassist.generatedviewmodels.CrashType

abstract class DebugSettings {
    abstract val showFuSiGridView: Boolean

    fun forceCrash(type: CrashType){
        AppModule.forceCrash(type)
    }
}
