/*
 * Maps a numeric menu action to a single side effect, run when the handler is invoked: opening a
 * web page, sharing a download text, clearing the debug log, or copying log data to the clipboard
 * as JSON. Each call reads actionIndex once and runs exactly one branch. Any index outside 0 to 8,
 * including negatives, falls through to the share branch. The clipboard branches read the shared
 * DebugLog state, so running index 4 empties what indexes 3 and 7 would copy afterwards.
 */
package app.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import app.debuglog.DebugLog
import app.debuglog.LogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the Context used to start activities, fetch the clipboard service and show toasts. Because
 * the class is a no-argument function, an instance fits anywhere a () -> Unit callback is
 * expected.
 */
class MenuActionHandler(val context: Context, val actionIndex: Int) : () -> Unit {

    override fun invoke() {
        when (actionIndex) {
            0 -> {
                // Personvern
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://netvakt.example/personvern")))
            }
            1 -> {
                // Vilkår
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://netvakt.example/vilkar")))
            }
            2 -> {
                // Kontakt
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://netvakt.example/kontakt")))
            }
            3 -> {
                // Kopier kun feil og advarsler til utklippstavle
                val fullLog = JSONObject()
                // The device header is built first, so every export records the manufacturer,
                // model, OS release, app version and the local time of the copy in the device
                // locale.
                val deviceInfo = JSONObject().apply {
                    put("manufacturer", Build.MANUFACTURER)
                    put("model", Build.MODEL)
                    put("android_version", Build.VERSION.RELEASE)
                    put("app_version", DebugLog.appVersion)
                    put("export_timestamp", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
                }
                fullLog.put("device", deviceInfo)

                val errorsArray = JSONArray()
                // Only ERROR and WARN events pass the filter, kept in the order DebugLog.events
                // yields them. With none, the array stays empty and count becomes 0.
                DebugLog.events
                    .filter { it.level == LogLevel.ERROR || it.level == LogLevel.WARN }
                    .forEach { event ->
                        val eventObj = JSONObject().apply {
                            put("time", DebugLog.timeFormat.format(Date(event.timestamp)))
                            put("level", event.level.name)
                            put("category", event.category)
                            put("action", event.action)
                            // The error and details keys are left out instead of being written as
                            // null or empty, so anything reading the export must treat them as
                            // optional.
                            if (event.error != null) put("error", event.error)
                            if (event.details.isNotEmpty()) {
                                val detailsObj = JSONObject()
                                // Each detail value goes through DebugLog.maskDetail with its key
                                // before it is stored.
                                event.details.forEach { (key, value) ->
                                    detailsObj.put(key, DebugLog.maskDetail(key, value))
                                }
                                put("details", detailsObj)
                            }
                        }
                        errorsArray.put(eventObj)
                    }
                fullLog.put("errors_and_warnings", errorsArray)
                // count mirrors the array length, so two errors and one warning give 3.
                fullLog.put("count", errorsArray.length())

                // toString(2) indents each nesting level by two spaces, which makes the pasted
                // text readable.
                val jsonString = fullLog.toString(2)
                // Unlike index 7, this branch has no try, so an exception from the cast or from
                // setPrimaryClip propagates to the caller and no toast is shown.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("NetVakt Errors", jsonString))
                Toast.makeText(context, "📋 Kun feil/advarsler kopiert!", Toast.LENGTH_SHORT).show()
            }
            4 -> {
                // Tøm feillogg
                DebugLog.clear()
                Toast.makeText(context, "🗑️ Feillogg tømt", Toast.LENGTH_SHORT).show()
            }
            5 -> {
                // Last ned mobil app APK
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://files.example/wp-content/uploads/apk/app-release.apk")))
            }
            6 -> {
                // Registrer ny
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://netvakt.example/registrer")))
            }
            7 -> {
                // Debug Logg - kopier til utklippstavle
                try {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // exportJson is called inside the try, so a failure in it or in the clipboard
                    // ends in the short error toast. The early return then skips the success
                    // toast.
                    clipboard.setPrimaryClip(ClipData.newPlainText("NetVakt Debug Log", DebugLog.exportJson()))
                } catch (e: Exception) {
                    Toast.makeText(context, "Kunne ikke kopiere", Toast.LENGTH_SHORT).show()
                    return
                }
                Toast.makeText(context, "Debug-logg kopiert til utklippstavle!", Toast.LENGTH_LONG).show()
            }
            8 -> {
                // Bestill
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://netvakt.example/bestill")))
            }
            else -> {
                // Del link
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "NetVakt - Trygg på nett")
                    putExtra(Intent.EXTRA_TEXT, "Prøv NetVakt! 🛡️\n\nBeskytter deg mot reklame, sporere og skadelig innhold.\n\nLast ned her: https://files.example/wp-content/uploads/apk/app-release.apk")
                }
                // createChooser makes the system show an app picker every time instead of sending
                // straight to a remembered default app.
                context.startActivity(Intent.createChooser(shareIntent, "Del NetVakt"))
            }
        }
    }
}
