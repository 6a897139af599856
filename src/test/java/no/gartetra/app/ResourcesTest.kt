package no.gartetra.app

import android.app.Application
import android.content.ComponentName
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun widgetLayoutInflatesFromTheManifestsPackage() {
        val context = RuntimeEnvironment.getApplication()
        val views = RemoteViews(context.packageName, R.layout.widget_small)
        views.setTextViewText(R.id.tv_status, "Beskyttet")
        val root = views.apply(context, FrameLayout(context))
        assertEquals("Beskyttet", root.findViewById<TextView>(R.id.tv_status)!!.text.toString())
        val info = context.packageManager.getReceiverInfo(
            ComponentName(context, "no.gartetra.app.widget.VPNWidgetProvider"), 0)
        assertEquals("no.gartetra.app", info.packageName)
    }
}
