/*
 * Drives the app under Robolectric from text steps. It starts a StubServer, creates the launcher
 * activity through its lifecycle, and runs each step line against the Compose screen, the server,
 * notifications, widgets, the tile service or the network state. On each 10 ms slice, settle
 * follows activities the app starts, creates or destroys its services, prints the screen tree when
 * it changes and prints new toasts. launch must run before step or settle, since it sets
 * controller.
 */
package no.gartetra.app.start

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ClipboardManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Looper
import android.service.quicksettings.TileService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.platform.ComposeScreen
import java.io.Closeable
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import server.StubServer

/**
 * Runs the app as a device would, under Robolectric: the replacement server, the launcher activity, and user
 * steps (README "Start"). Each screen is printed when its tree changes; [shown] keeps them.
 */
class AppRunner(private val out: PrintStream = System.out) : Closeable {
    /**
     * The server starts together with the runner, before the app makes any call, and close stops
     * it.
     */
    val server = StubServer().apply { start(); setSystemProperties() }
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<out Activity>
    val shown = mutableListOf<String>()
    /**
     * The last toast already printed, compared by identity, so the same toast object is printed
     * only once.
     */
    private var toast: Toast? = null
    /**
     * Service controllers keyed by class name, so a service started again gets its new intent on
     * the same instance and a stopped one can be destroyed.
     */
    private val services = HashMap<String, ServiceController<out Service>>()

    /**
     * Fails with the message below if ComposeScreen.of finds nothing for the current activity.
     */
    val screen: ComposeScreen get() = checkNotNull(ComposeScreen.of(controller.get())) { "MainActivity has no content" }

    // Notifications are allowed, as the user allows them in the system settings (the app asks for none).
    init { shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) }

    fun launch() {
        val launcher = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher activity" }
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).create()
        // show is hooked in as onWork and called once, so the tree after create is printed before
        // start, resume and visible run.
        screen.onWork = ::show
        show()
        controller.start().postCreate(null).resume().visible()
        settle(300)
    }

    /** Runs one line of a steps file. */
    fun step(line: String) {
        // A line splits at its first space into verb and argument; for example "type Name = Ola"
        // gives verb type and argument "Name = Ola". Blank lines and lines starting with # are
        // skipped without being printed.
        val verb = line.trim().substringBefore(' ')
        val arg = line.trim().substringAfter(' ', "")
        if (verb.isEmpty() || verb.startsWith("#")) return
        out.println("> $line")
        // In type and message the argument splits at " = " into target and value, and a literal \n
        // in a typed value becomes a line break; signin-as passes its second word before its
        // first, and account splits into at most three parts so the name may contain spaces.
        when (verb) {
            "click" -> check(screen.click(arg)) { "nothing clickable shows \"$arg\"" }
            "type" -> check(screen.type(arg.substringBefore(" = "), arg.substringAfter(" = ").replace("\\n", "\n"))) { "no field \"$arg\"" }
            "back" -> controller.get().run { onBackPressed(); if (isFinishing) out.println("the activity finished") }
            "wait" -> settle(arg.toLong())
            "open" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
            "widget" -> showWidget(Class.forName("no.gartetra.app.widget.$arg"))
            "tile" -> {
                // The tile service is built anew for each tile step, told it is listening, then
                // clicked, and its label and state are printed after 200 ms.
                @Suppress("UNCHECKED_CAST")
                val tile = Robolectric.buildService(Class.forName("no.gartetra.app.tile.VPNTileService") as Class<Service>).create().get() as TileService
                tile.onStartListening()
                tile.onClick()
                settle(200)
                out.println("tile: ${tile.qsTile?.label} state=${tile.qsTile?.state}")
            }
            "release" -> server.publishRelease(arg.substringBefore(' ').toInt(), arg.substringAfter(' '), null)
            "reports" -> server.reports.forEach { out.println("report: ${it["severity"]} ${it["title"]}") }
            "stop" -> server.stop()
            "restart" -> { controller.pause().stop().destroy(); launch() }
            "wifi" -> joinWifi(app, arg)
            "tap" -> tap(arg)
            "notifications" -> notifications()
                .map { "${it.extras.getString(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}${it.actions.orEmpty().joinToString("") { a -> " [${a.title}]" }}" }
                .ifEmpty { listOf("none") }.forEach { out.println("notification: $it") }
            "clipboard" -> out.println("clipboard: ${clipboard()}")
            "paste" -> check(screen.type(arg, clipboard().toString())) { "no field \"$arg\"" }
            "signin-as" -> server.signInAs(arg.substringAfter(' '), arg.substringBefore(' '))
            "account" -> arg.split(' ', limit = 3).let { (email, password, name) -> server.addAccount(email, password, name) }
            "message" -> server.addMessage(arg.substringBefore(' '), arg.substringAfter(' ').substringBefore(" = "), arg.substringAfter(" = "))
            else -> error("unknown step: $line")
        }
        settle(200)
    }

    /** Lets the app work for [millis] ms of real time (server calls, delays), showing each new screen. */
    fun settle(millis: Long) {
        // The do-while runs at least one slice even for wait 0; each slice advances the main
        // looper 10 ms of its clock and sleeps 10 ms of real time, so work on other threads such
        // as server calls can finish.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            screen.advance()
            followStartedActivity()
            runServices()
            show()
            // A toast is printed only when it is a new object, so the same text shown in a fresh
            // toast is printed again.
            ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; out.println("toast: ${ShadowToast.getTextOfLatestToast()}") }
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Presses the notification action titled [title]; an activity of the app it opens gets the intent. */
    private fun tap(title: String) {
        // The actions of all posted notifications are searched by title, and the first match's
        // PendingIntent is sent.
        val action = checkNotNull(notifications().flatMap { it.actions.orEmpty().asList() }.find { it.title == title }) { "no notification action \"$title\"" }
        action.actionIntent.send()
        // Only a started activity of the running activity's class gets the intent through
        // newIntent; any other started activity is only printed.
        val started = shadowOf(app).nextStartedActivity ?: return
        out.println("started: ${started.action} ${started.component?.className}")
        if (started.component?.className == controller.get().javaClass.name) controller.newIntent(started)
    }

    private fun clipboard() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text

    /** Places the widget (its provider gets the update) and prints the texts it shows. */
    private fun showWidget(provider: Class<*>) {
        val info = app.packageManager.getReceiverInfo(ComponentName(app, provider), PackageManager.GET_META_DATA)
        val xml = info.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        // The parser advances to the appwidget-provider element so initialLayout can be read, with
        // 0 as the fallback when the attribute is missing.
        while (xml.name != "appwidget-provider") xml.next()
        val layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        @Suppress("UNCHECKED_CAST")
        val id = manager.createWidget(provider as Class<AppWidgetProvider>, layout)
        settle(200)
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Texts are gathered depth-first from TextViews inside ViewGroups, and empty ones are
        // dropped.
        out.println("widget ${provider.simpleName}: ${texts(manager.getViewFor(id)).filter { it.isNotEmpty() }}")
    }

    private fun show() {
        val tree = screen.printTree()
        // Comparing with the last printed tree keeps an unchanged screen from printing on every
        // slice.
        if (tree == shown.lastOrNull()) return
        shown.add(tree)
        out.print(tree)
        out.println()
    }

    /** An opened page on the replacement server (the sign-in custom tab) is fetched; a redirect to the app comes
     *  back as a deep link. Other pages are only printed as started. */
    private fun followStartedActivity() {
        // The for-result entry is read before nextStartedActivity is consumed; a requestCode of 0
        // or more marks a real request for a result, which is answered with RESULT_OK and no data.
        val forResult = shadowOf(controller.get()).nextStartedActivityForResult
        val started = shadowOf(app).nextStartedActivity ?: return
        val url = started.dataString
        out.println("started: ${started.action ?: started.component?.className} $url")
        // A consent asked for a result (the VPN dialog) is answered as the user's OK.
        if (forResult != null && forResult.requestCode >= 0) {
            out.println("answered OK")
            return shadowOf(controller.get()).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        }
        if (url == null || !url.startsWith(server.baseUrl)) return
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the redirect's own Location header is read instead of the
        // page it points to.
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        out.println("page answered ${connection.responseCode} $location")
        if (location != null && location.startsWith("skyvpn://")) controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
    }

    /** Services the app starts are created and handed their intent; those it stops are destroyed. */
    private fun runServices() {
        // Both queues are drained on every settle slice; a stopped service this runner never
        // created is skipped without output.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            out.println("service started: ${intent.action}")
            @Suppress("UNCHECKED_CAST")
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                .withIntent(intent).startCommand(0, 0)
        }
        while (true) {
            val intent = shadowOf(app).nextStoppedService ?: break
            services.remove(intent.component!!.className)?.destroy()?.let { out.println("service stopped: ${intent.component!!.shortClassName}") }
        }
    }

    override fun close() {
        controller.pause().stop().destroy()
        server.stop()
    }
}

/** Joins the Wi-Fi network [ssid]: it becomes the default network, and the callbacks on it hear of it. */
@Suppress("DEPRECATION")
fun joinWifi(context: Context, ssid: String) {
    // The Wi-Fi capabilities are set on connectivity.activeNetwork only after the active network
    // info is replaced, so they attach to the network just made active.
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    shadowOf(context.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
    val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
