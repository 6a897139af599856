// Stand-in for the servers the app talks to that can't be had here: the main API (SkyVPNApi), the
// external stats API (ExternalStatsApi), the OAuth sign-in service (authorize + token endpoint), the
// bug-report endpoint and the update host. One small HTTP server on 127.0.0.1 (a free port), with
// in-memory state; every answer is computed from that state and the request.
package server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.interfaces.XECPrivateKey
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Base URLs (after [start]): main API `<base>skyvpn/v1/`, external API `<base>external/v1/`. Keys and
 * OAuth client credentials are taken from the system properties when set, else made at random and
 * written there by [setSystemProperties], so the app's stand-ins read the same values.
 */
class StubServer(seedDir: File = File("stubs/server")) {
    private var http: HttpServer? = null
    lateinit var baseUrl: String
        private set

    val publicKey = prop("gartetra.api.publicKey")
    val secretKey = prop("gartetra.api.secretKey")
    val clientId = prop("gartetra.auth.clientId")
    val clientSecret = prop("gartetra.auth.clientSecret")

    internal val lock = Any()
    internal val main = MainApi(this)
    internal val external = ExternalApi(this, File(seedDir, "seed-events.csv"), File(seedDir, "seed-services.csv"))

    /** The WireGuard peer this server stands for; the public key goes into every config. */
    internal val wgPublicKey: String = x25519().second

    fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        return baseUrl
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** Points the app at this server; the code's own constants stay. */
    fun setSystemProperties() {
        mapOf(
            "gartetra.api.baseUrl" to "${baseUrl}skyvpn/v1/",
            "gartetra.api.externalBaseUrl" to "${baseUrl}external/v1/",
            "gartetra.api.publicKey" to publicKey,
            "gartetra.api.secretKey" to secretKey,
            "gartetra.auth.authUrl" to "$baseUrl$OAUTH/auth",
            "gartetra.auth.tokenUrl" to "$baseUrl$OAUTH/token",
            "gartetra.auth.clientId" to clientId,
            "gartetra.auth.clientSecret" to clientSecret,
            "gartetra.report.url" to "$baseUrl$REPORT",
            "gartetra.update.apkUrl" to "$baseUrl$APK",
            "gartetra.update.versionUrl" to "$baseUrl$VERSION",
        ).forEach { (k, v) -> System.setProperty(k, v) }
    }

    // ---- test-only state changes ----

    /** Adds an e-mail account (the app has no e-mail sign-up). */
    fun addAccount(email: String, password: String, name: String, phone: String? = null): Unit =
        synchronized(lock) { main.addAccount(email, password, name, phone) }

    fun addMessage(email: String, subject: String, message: String, priority: String = "normal"): Unit =
        synchronized(lock) { main.addMessage(email, subject, message, priority) }

    fun addBanner(title: String, message: String, type: String = "info"): Unit =
        synchronized(lock) { main.addBanner(title, message, type) }

    /** The person who is signed in at the sign-in service (who the authorize step answers for). */
    fun signInAs(name: String, email: String, phone: String? = null): Unit = synchronized(lock) {
        signedIn = Identity(UUID.nameUUIDFromBytes(email.toByteArray()).toString(), name, email, phone)
    }

    /** Puts a new APK on the update host: new Last-Modified and version info. */
    fun publishRelease(versionCode: Int, versionName: String, notes: String?): Unit = synchronized(lock) {
        release = Release(versionCode, versionName, notes, now().truncatedTo(ChronoUnit.SECONDS))
    }

    /** Bug reports received, oldest first. */
    val reports: List<Map<*, *>> get() = synchronized(lock) { reportList.toList() }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val req = Req(ex)
            synchronized(lock) { route(req) }
        } catch (e: HttpError) {
            fail(e.code, e.message ?: "Ugyldig forespørsel", e.error)
        } catch (e: Exception) {
            fail(500, e.toString(), "server_error")
        }
        ex.use {
            reply.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
            val bytes = when (val b = reply.body) {
                null -> ByteArray(0)
                is String -> b.toByteArray()
                else -> JSON.toJson(b).toByteArray()
            }
            if (reply.body != null && reply.body !is String) ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            if (ex.requestMethod == "HEAD" || bytes.isEmpty()) ex.sendResponseHeaders(reply.code, -1)
            else { ex.sendResponseHeaders(reply.code, bytes.size.toLong()); ex.responseBody.write(bytes) }
        }
    }

    private fun route(r: Req): Reply = when {
        r.under("skyvpn/v1") -> main.handle(r)
        r.under("external/v1") -> external.handle(r)
        r.under(OAUTH) -> r.at("GET", "auth")?.let { authorize(r) } ?: r.at("POST", "token")?.let { token(r) } ?: notFound()
        r.under(REPORT) && r.method == "POST" -> report(r)
        r.under(APK) && (r.method == "HEAD" || r.method == "GET") ->
            Reply(200, null, mapOf("Last-Modified" to HTTP_DATE.format(release.published.atOffset(ZoneOffset.UTC))))
        r.under(VERSION) && r.method == "GET" -> Reply(200, mapOf(
            "version_code" to release.code, "version_name" to release.name, "release_date" to iso(release.published),
            "release_notes" to release.notes, "download_url" to "$baseUrl$APK"))
        else -> notFound()
    }

    // ---- sign-in service ----

    internal class Identity(val sub: String, val name: String, val email: String, val phone: String?)
    private class Grant(val who: Identity, val redirect: String, val challenge: String, val nonce: String?, val scope: String, val until: Instant)
    private var signedIn = Identity(UUID.randomUUID().toString(), "Kari Nordmann", "kari@signin.test", "+4791234567")
    private val grants = HashMap<String, Grant>()
    private val accessTokens = HashMap<String, Pair<Identity, Instant>>()

    /** The sign-in person behind an access token that the token endpoint gave out and that is still valid. */
    internal fun identityOf(accessToken: String?): Identity? = accessTokens[accessToken]?.takeIf { it.second.isAfter(now()) }?.first

    private fun authorize(r: Req): Reply {
        val redirect = r.query["redirect_uri"] ?: return fail(400, "redirect_uri mangler", "invalid_request")
        val back = { params: Map<String, String?> ->
            val q = (params + ("state" to r.query["state"])).filterValues { it != null }
                .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
            Reply(302, null, mapOf("Location" to "$redirect${if ('?' in redirect) '&' else '?'}$q"))
        }
        val challenge = r.query["code_challenge"]
        return when {
            r.query["client_id"] != clientId -> fail(400, "Ukjent klient", "unauthorized_client")
            r.query["response_type"] != "code" -> back(mapOf("error" to "unsupported_response_type"))
            challenge.isNullOrEmpty() || r.query["code_challenge_method"] != "S256" ->
                back(mapOf("error" to "invalid_request", "error_description" to "PKCE (S256) kreves"))
            else -> {
                // In this stub the code is issued at once for the person set by signInAs, with no
                // sign-in page and no consent step. A real OAuth 2.0 authorization endpoint first
                // has the user sign in before it redirects back with a code.
                val code = randomHex(16)
                grants[code] = Grant(signedIn, redirect, challenge, r.query["nonce"], r.query["scope"] ?: "openid", now().plusSeconds(600))
                back(mapOf("code" to code))
            }
        }
    }

    private fun token(r: Req): Reply {
        val basic = r.header("Authorization")?.removePrefix("Basic ")?.let { runCatching { String(Base64.getDecoder().decode(it)) }.getOrNull() }
        if (basic != "$clientId:$clientSecret") return Reply(401, mapOf("error" to "invalid_client"))
        val form = r.form()
        if (form["grant_type"] != "authorization_code") return Reply(400, mapOf("error" to "unsupported_grant_type"))
        val g = grants.remove(form["code"])
        val verifier = form["code_verifier"] ?: ""
        val s256 = Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(verifier.toByteArray(Charsets.US_ASCII)))
        if (g == null || g.until.isBefore(now()) || g.redirect != form["redirect_uri"] || s256 != g.challenge)
            return Reply(400, mapOf("error" to "invalid_grant"))
        val access = randomHex(24)
        accessTokens[access] = g.who to now().plusSeconds(3600)
        val claims = mapOf("iss" to "$baseUrl$OAUTH", "sub" to g.who.sub, "aud" to clientId, "iat" to now().epochSecond,
            "exp" to now().epochSecond + 3600, "nonce" to g.nonce, "name" to g.who.name, "email" to g.who.email, "phone_number" to g.who.phone)
        val b64 = { s: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray()) }
        val unsigned = b64("""{"alg":"HS256","typ":"JWT"}""") + "." + b64(JSON.toJson(claims.filterValues { it != null }))
        val idToken = unsigned + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(clientSecret, unsigned))
        return Reply(200, mapOf("access_token" to access, "token_type" to "Bearer", "expires_in" to 3600, "scope" to g.scope, "id_token" to idToken))
    }

    // ---- bug reports and update host ----

    private val reportList = ArrayList<Map<*, *>>()
    private class Release(val code: Int, val name: String, val notes: String?, val published: Instant)
    private var release = Release(14, "2.1.2", null, now().truncatedTo(ChronoUnit.SECONDS))

    private fun report(r: Req): Reply {
        val body = r.json()
        if (r.str("title").isNullOrBlank() || r.str("description") == null) return fail(400, "title og description kreves", "invalid_report")
        reportList.add(body)
        val id = reportList.size
        return Reply(200, mapOf("success" to true, "message" to "Rapport mottatt", "issue_id" to id, "issue_url" to "$baseUrl$REPORT/$id"))
    }

    companion object {
        private const val OAUTH = "access-management-1.0/access/oauth2"
        private const val REPORT = "wp-json/skybug/v1/report"
        private const val APK = "wp-content/uploads/apk/app-release.apk"
        private const val VERSION = "wp-content/uploads/apk/version.json"
        private val HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME
        private fun prop(name: String) = System.getProperty(name) ?: randomHex(16)
    }
}

// ---- shared helpers (JSON, HTTP request/reply, crypto) ----

internal val JSON = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
private val random = SecureRandom()

internal class HttpError(val code: Int, message: String, val error: String = "bad_request") : Exception(message)

internal class Reply(val code: Int, val body: Any?, val headers: Map<String, String> = emptyMap())

internal fun ok(vararg fields: Pair<String, Any?>) = Reply(200, mapOf<String, Any?>("success" to true, *fields))
internal fun fail(code: Int, message: String, error: String) =
    Reply(code, mapOf("success" to false, "message" to message, "error" to error, "code" to error))
internal fun notFound() = fail(404, "Finnes ikke", "not_found")

/** One request; [rest] is the path (decoded segments) after the prefix that [under] took off. */
internal class Req(private val ex: HttpExchange) {
    val method: String = ex.requestMethod
    val rawPath: String = ex.requestURI.rawPath
    val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
    val query = params(ex.requestURI.rawQuery)
    val remote: String = ex.remoteAddress.address.hostAddress
    var rest = rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it.replace("+", "%2B")) }
        private set
    private var parsed: Map<*, *>? = null

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)

    fun under(prefix: String): Boolean {
        val p = prefix.split('/')
        if (rest.size < p.size || rest.subList(0, p.size) != p) return false
        rest = rest.drop(p.size)
        return true
    }

    /** The `*` segments of [pattern] when method and path match it. */
    fun at(m: String, pattern: String): List<String>? {
        val p = pattern.split('/')
        if (m != method || p.size != rest.size) return null
        return if (p.indices.all { p[it] == "*" || p[it] == rest[it] }) p.indices.filter { p[it] == "*" }.map { rest[it] } else null
    }

    fun json(): Map<*, *> = parsed ?: (if (body.isBlank()) emptyMap<String, Any>() else
        runCatching { JSON.fromJson(body) as Map<*, *> }.getOrElse { throw HttpError(400, "Ugyldig JSON") }).also { parsed = it }

    fun form(): Map<String, String> = params(body)
    fun str(key: String): String? = json()[key]?.let { it as? String ?: throw HttpError(400, "$key må være tekst") }
    fun int(key: String): Int? = json()[key]?.let { (it as? Number)?.toInt() ?: throw HttpError(400, "$key må være et tall") }
    fun bool(key: String): Boolean? = json()[key]?.let { it as? Boolean ?: throw HttpError(400, "$key må være true/false") }
    fun list(key: String): List<String>? = json()[key]?.let { v -> (v as? List<*>)?.map { it.toString() } ?: throw HttpError(400, "$key må være en liste") }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
}

internal fun now(): Instant = Instant.now()
internal fun iso(t: Instant): String = t.truncatedTo(ChronoUnit.SECONDS).toString()
internal fun randomHex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
internal fun sha256(b: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(b)
internal fun hmac(key: String, msg: String): ByteArray =
    Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA256")) }.doFinal(msg.toByteArray())

/** A fresh X25519 key pair as WireGuard writes keys: base64 of the raw 32 bytes (private, public). */
internal fun x25519(): Pair<String, String> {
    val kp = KeyPairGenerator.getInstance("X25519").generateKeyPair()
    val b64 = Base64.getEncoder()
    return b64.encodeToString((kp.private as XECPrivateKey).scalar.get()) to b64.encodeToString(kp.public.encoded.takeLast(32).toByteArray())
}
