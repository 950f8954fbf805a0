/*
 * Any subclass's onCreate puts in a process-wide uncaught exception handler that logs under the
 * tag UnhandledException, then defers to the one it replaced.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: an uncaught exception is logged, then handed on to the handler that
 * was there before. The handler is installed once, however many screens are created.
 */
open class UnhandledExceptionLoggingActivity: AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    // The type check keeps a second or recreated screen from wrapping it again and logging each
    // crash twice.
    if (previous !is LoggingHandler) {
      Thread.setDefaultUncaughtExceptionHandler(LoggingHandler(previous))
    }
  }
  
  private class LoggingHandler(private val next: Thread.UncaughtExceptionHandler?): Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
      Log.e("UnhandledException", "Uncaught exception in thread ${thread.name}", error)
      // With no earlier handler the error is only logged.
      next?.uncaughtException(thread, error)
    }
  }
}
