/*
 * Launches whichever activity the merged manifest marks as launcher, with any requested device
 * features turned on, and renders its decor view to a PNG; it asserts nothing.
 */
package com.zenvorix.nfcchecker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does, through the manifest's launcher activity, under Robolectric, and
 * writes its screen to target/screenshot.png. Not a test: surefire runs it only when named,
 * `mvn -B test -Dtest=LaunchApp`; `-Dfeatures=android.hardware.nfc,...` gives the device features.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class LaunchApp {
  @Test
  fun launch() {
    val app = RuntimeEnvironment.getApplication()
    // An unset property gives one empty string after split; the filter drops it, so nothing is
    // registered.
    System.getProperty("features", "").split(",").filter { it.isNotEmpty() }
      .forEach { shadowOf(app.packageManager).setSystemFeature(it, true) }
    // Throws NullPointerException when the manifest declares no launcher activity.
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
    // setup() drives create, start, resume and visible; idling the main looper then runs the work
    // they posted.
    val activity = Robolectric.buildActivity(activityClass, launcher).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val screen = activity.window.decorView
    // createBitmap throws IllegalArgumentException if the view has zero width or height.
    val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
    screen.draw(Canvas(bitmap))
    // PNG ignores the quality argument; the target directory must already exist.
    FileOutputStream("target/screenshot.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
  }
}
