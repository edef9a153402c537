/*
 * Starts the app the way a launcher would, follows the first activity the launch screen starts,
 * and prints that screen's class name and visible texts. It then draws the screen into a bitmap
 * and saves it as a PNG. Native graphics mode makes drawing the decor view into a Bitmap produce
 * real pixels.
 */
package com.garmetec.khanahona

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    /**
     * Depth-first walk collecting non-empty TextView texts; a view that is not VISIBLE drops its
     * whole subtree.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotEmpty() -> listOf(v.text.toString())
        else -> emptyList()
    }

    /**
     * Loads the activity class named by the intent's component and runs it through Robolectric's
     * setup lifecycle up to visible. Throws if the intent has no component.
     */
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    // the start command: launcher activity, the screen it opens, its texts and a screenshot
    @Test
    fun launch() {
        TestBackend.stub
        val app = RuntimeEnvironment.getApplication()
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // nextStartedActivity is null if the launch screen starts nothing, and start then throws.
        val screen = start(shadowOf(splash).nextStartedActivity)
        val root = screen.window.decorView
        println("screen: ${screen.javaClass.name}")
        texts(root).forEach { println("  text: $it") }
        // Sized from the decor view's laid-out width and height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/launch.png")
        // Creates target/screenshots relative to the working directory when it is missing.
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} ${bitmap.width}x${bitmap.height}")
    }
}
