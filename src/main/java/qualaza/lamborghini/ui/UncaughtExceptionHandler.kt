package qualaza.lamborghini.ui

import android.app.Activity
import android.os.Process
import timber.log.Timber
import kotlin.system.exitProcess

/**
 * Process-wide crash handler that LamboActivity installs: logs the uncaught exception, closes the
 * activity's task and ends the process, as the platform's default handler would.
 */
class UncaughtExceptionHandler(private val activity: Activity) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Timber.e(throwable, "Uncaught exception in thread ${thread.name}")
        activity.finishAffinity()
        Process.killProcess(Process.myPid())
        exitProcess(10)
    }
}
