// Stand-in for the main API server behind SkyVPNApi (can't be had here): accounts, sessions, devices
// with WireGuard configs (for an active subscription only), subscription, messages, banners, referral codes. Part of StubServer.
package server

import java.security.MessageDigest
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Keeps a main API in memory: each account owns its devices, messages and dismissed banner ids,
 * while a token-keyed session map, a banner list and an audit list sit beside them, and nextId
 * numbers accounts, devices, messages, banners and audit entries from one counter. Tests add
 * accounts, messages and banners through addAccount, addMessage and addBanner, and every new
 * account gets an invite code that no other account has plus a welcome message. handle first
 * checks the request signature, except on paths that contain /config but not /device. It then
 * serves config, email login and the two sign-in routes without a session. Every other route needs
 * a bearer token whose session has not expired, and that session supplies the account and its
 * current device. Login finds the device by device_id or adds one while the account has fewer than
 * MAX_DEVICES. It opens a 30-day session and returns a WireGuard config only while the
 * subscription is active.
 */
internal class MainApi(private val s: StubServer) {
    class Account(val id: Long, val email: String?, val name: String, val phone: String?, val subject: String?,
                  val password: ByteArray?, val code: String, val createdAt: Instant) {
        var expires: Instant? = null
        var referredBy: Account? = null
        var referredAt: Instant? = null
        var pendingDays = 0
        val devices = ArrayList<Device>()
        val messages = ArrayList<Message>()
        val dismissed = HashSet<Long>()
    }
    class Device(val id: Long, val account: Account, val clientId: String, var name: String, val ip: String,
                 val createdAt: Instant, val keys: Pair<String, String>, val token: String) {
        var lastConnected: Instant = createdAt
        var fcmToken: String? = null
    }
    class Message(val id: Long, val subject: String, val text: String, val priority: String, val at: Instant,
                  var read: Boolean, val sender: String, val parent: Long?)
    class Banner(val id: Long, val title: String, val message: String, val type: String)
    class Session(val account: Account, val device: Device, val expires: Instant)
    class Audit(val id: Long, val action: String, val account: Account?, val device: Device?, val source: String,
                val ip: String, val agent: String?, val meta: Map<String, Any?>, val at: Instant)

    val accounts = ArrayList<Account>()
    private val sessions = HashMap<String, Session>()
    private val banners = ArrayList<Banner>()
    val audit = ArrayList<Audit>()
    private var ids = 0L
    private fun nextId() = ++ids

    val devices get() = accounts.flatMap { it.devices }
    fun account(email: String?) = accounts.firstOrNull { it.email != null && it.email.equals(email, ignoreCase = true) }

    // ---- state changes from StubServer's test methods ----

    fun addAccount(email: String, password: String, name: String, phone: String?) {
        require(account(email) == null) { "Kontoen finnes: $email" }
        newAccount(email, name, phone, null, hash(email, password))
    }

    fun addMessage(email: String, subject: String, text: String, priority: String) {
        val a = requireNotNull(account(email)) { "Ukjent konto: $email" }
        require(priority in listOf("low", "normal", "high", "urgent")) { "Ukjent prioritet: $priority" }
        a.messages += Message(nextId(), subject, text, priority, now(), false, "Kundeservice", null)
    }

    fun addBanner(title: String, message: String, type: String) {
        require(type in listOf("info", "warning", "promo", "update", "alert")) { "Ukjent type: $type" }
        banners += Banner(nextId(), title, message, type)
    }

    private fun newAccount(email: String?, name: String, phone: String?, subject: String?, password: ByteArray?): Account {
        var code: String
        do code = randomHex(4).uppercase() while (accounts.any { it.code == code })
        val a = Account(nextId(), email, name, phone, subject, password, code, now())
        accounts += a
        a.messages += Message(nextId(), "Velkommen, $name!", "Din invitasjonskode er $code. Del den med venner.", "normal", now(), false, "Kundeservice", null)
        return a
    }

    private fun hash(email: String, password: String) = sha256("${email.lowercase()}:$password".toByteArray())

    // ---- HTTP ----

    fun handle(r: Req): Reply {
        if (!r.rawPath.contains("/config") || r.rawPath.contains("/device")) checkSignature(r)?.let { return it }
        r.at("GET", "config")?.let { return config() }
        r.at("POST", "auth/login")?.let { return emailLogin(r) }
        r.at("POST", "auth/cyrazo")?.let { return signInLogin(r, register = false) }
        r.at("POST", "register/cyrazo")?.let { return signInLogin(r, register = true) }
        val token = r.header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")
        val sess = sessions[token]
        if (sess == null || sess.expires.isBefore(now())) {
            record(r, "unauthorized", null, null, mapOf("path" to r.rest.joinToString("/")))
            return fail(401, "Du er ikke logget inn", if (sess == null) "invalid_token" else "token_expired")
        }
        val a = sess.account
        r.at("POST", "auth/logout")?.let { sessions.remove(token); record(r, "logout", a, sess.device); return ok("message" to "Logget ut") }
        r.at("POST", "auth/refresh")?.let {
            sessions.remove(token)
            val (t, exp) = newSession(a, sess.device)
            record(r, "token_refresh", a, sess.device)
            return ok("data" to mapOf("token" to t, "expires_at" to exp.epochSecond))
        }
        r.at("GET", "devices")?.let {
            return ok("data" to mapOf("devices" to a.devices.map { device(it, sess.device) }, "max_devices" to MAX_DEVICES))
        }
        r.at("GET", "devices/config")?.let {
            if (status(a) != "active") return fail(403, "Du trenger et aktivt abonnement", "subscription_required")
            return ok("data" to mapOf("device" to device(sess.device, sess.device), "wireguard_config" to wireguard(sess.device)))
        }
        r.at("DELETE", "devices/*")?.let { (id) ->
            val d = a.devices.firstOrNull { it.id.toString() == id } ?: return fail(404, "Enheten finnes ikke", "device_not_found")
            a.devices.remove(d)
            sessions.values.removeIf { it.device == d }
            record(r, "device_delete", a, d)
            return ok("message" to "Enheten ${d.name} er fjernet")
        }
        r.at("PUT", "devices/*")?.let { (id) ->
            val d = a.devices.firstOrNull { it.id.toString() == id } ?: return fail(404, "Enheten finnes ikke", "device_not_found")
            d.name = r.str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: return fail(400, "Navn mangler", "invalid_name")
            record(r, "device_update", a, d, mapOf("name" to d.name))
            return ok("data" to device(d, sess.device))
        }
        r.at("GET", "stats")?.let { return ok("data" to s.external.accountStats(a)) }
        r.at("GET", "subscription/status")?.let { return ok("data" to subscription(a)) }
        r.at("POST", "purchase/verify")?.let {
            val product = r.str("product_id")
            if (r.str("purchase_token").isNullOrEmpty() || product == null) return fail(400, "Kjøpsdata mangler", "invalid_purchase")
            record(r, "purchase_verify", a, sess.device, mapOf("product_id" to product, "verified" to false))
            // There is no store to check a purchase with, so none is ever verified.
            return Reply(200, mapOf("success" to false, "message" to "Kjøpet kunne ikke verifiseres",
                "data" to mapOf("verified" to false, "subscription_type" to status(a), "expires_at" to a.expires?.let(::iso))))
        }
        r.at("GET", "messages")?.let { return ok("data" to a.messages.sortedByDescending { it.at }.map(::message)) }
        r.at("GET", "messages/unread-count")?.let { return ok("data" to mapOf("count" to a.messages.count { !it.read })) }
        r.at("POST", "messages/*/read")?.let { (id) ->
            val m = a.messages.firstOrNull { it.id.toString() == id } ?: return fail(404, "Meldingen finnes ikke", "message_not_found")
            m.read = true
            return ok("message" to "Markert som lest")
        }
        r.at("POST", "messages/reply")?.let {
            val parent = r.json()["parent_id"]?.let { p -> a.messages.firstOrNull { it.id == (p as? Number)?.toLong() } }
                ?: return fail(404, "Meldingen finnes ikke", "message_not_found")
            val text = r.str("message")?.trim()?.takeIf { it.isNotEmpty() } ?: return fail(400, "Tom melding", "empty_message")
            val reply = Message(nextId(), "Re: " + parent.subject.removePrefix("Re: "), text, parent.priority, now(), true, a.name, parent.id)
            a.messages += reply
            return ok("data" to message(reply))
        }
        r.at("POST", "push/register")?.let {
            val fcm = r.str("fcm_token")?.takeIf { it.isNotBlank() } ?: return fail(400, "fcm_token mangler", "invalid_token")
            val d = a.devices.firstOrNull { it.clientId == r.str("device_id") } ?: return fail(404, "Enheten finnes ikke", "device_not_found")
            d.fcmToken = fcm
            return ok("message" to "Registrert")
        }
        r.at("GET", "banners/active")?.let { return ok("data" to banners.filter { it.id !in a.dismissed }.map(::banner)) }
        r.at("POST", "banners/*/dismiss")?.let { (id) ->
            val b = banners.firstOrNull { it.id.toString() == id } ?: return fail(404, "Banneret finnes ikke", "banner_not_found")
            a.dismissed += b.id
            return ok("message" to "Skjult")
        }
        r.at("GET", "referral/code")?.let {
            return ok("data" to mapOf("code" to a.code, "referral_code" to a.code, "share_url" to "${s.baseUrl}r/${a.code}",
                "referral_url" to "${s.baseUrl}r/${a.code}", "share_text" to "Bruk koden ${a.code} og få $BONUS_DAYS ekstra dager"))
        }
        r.at("POST", "referral/apply")?.let { return applyReferral(r, a, sess.device) }
        r.at("GET", "referral/stats")?.let {
            val refs = accounts.filter { it.referredBy == a }
            return ok("data" to mapOf("total_referrals" to refs.size, "successful_referrals" to refs.size, "pending_referrals" to 0,
                "bonus_days_earned" to refs.size * BONUS_DAYS, "free_days_earned" to refs.size * BONUS_DAYS, "pending_rewards" to a.pendingDays,
                "referrals" to refs.map { mapOf("date" to iso(it.referredAt!!), "status" to "completed", "bonus_days" to BONUS_DAYS) }))
        }
        return notFound()
    }

    private fun checkSignature(r: Req): Reply? {
        val ts = r.header("X-Timestamp")?.toLongOrNull()
        val expected = hmac(s.secretKey, r.method + r.rawPath + ts + r.body).joinToString("") { "%02x".format(it) }
        val why = when {
            r.header("X-API-Key") != s.publicKey -> "Ukjent API-nøkkel"
            ts == null || Math.abs(now().epochSecond - ts) > 300 -> "Ugyldig tidsstempel"
            !MessageDigest.isEqual(expected.toByteArray(), r.header("X-Signature")?.toByteArray()) -> "Ugyldig signatur"
            else -> return null
        }
        record(r, "unauthorized", null, null, mapOf("reason" to why))
        return fail(403, why, "invalid_signature")
    }

    private fun config() = ok("data" to mapOf("trial_days" to 0, "show_referral_banner" to true, "min_android_version" to 26,
        "maintenance_mode" to false, "maintenance_message" to "", "feature_auto_connect" to true, "feature_widget" to true,
        "vpn_endpoint" to WG_ENDPOINT, "purchase_enabled" to true, "force_update_version" to "1.0.0",
        "support_email" to "support@${s.baseUrl.substringAfter("//").substringBefore(':')}",
        "privacy_url" to "${s.baseUrl}personvern/", "terms_url" to "${s.baseUrl}vilkar/"))

    private fun emailLogin(r: Req): Reply {
        val email = r.str("email")
        val a = account(email)
        if (a?.password == null || !MessageDigest.isEqual(a.password, hash(email!!, r.str("password") ?: ""))) {
            record(r, "login_failed", a, null, mapOf("email" to email))
            return fail(401, "Feil e-post eller passord", "invalid_credentials")
        }
        return loggedIn(r, a, "login")
    }

    private fun signInLogin(r: Req, register: Boolean): Reply {
        val who = s.identityOf(r.str("cyrazo_token")) ?: return fail(401, "Ugyldig innloggingstoken", "cyrazo_auth_failed")
        val existing = accounts.firstOrNull { it.subject == who.sub } ?: account(who.email)
        if (register && existing != null) return fail(409, "Kontoen finnes allerede", "already_registered")
        if (!register && existing == null) return fail(404, "Ingen konto for denne brukeren", "user_not_found")
        val a = existing ?: newAccount(who.email, who.name, who.phone, who.sub, null)
        return loggedIn(r, a, if (register) "register" else "login")
    }

    private fun loggedIn(r: Req, a: Account, action: String): Reply {
        val clientId = r.str("device_id")?.takeIf { it.isNotEmpty() } ?: return fail(400, "device_id mangler", "invalid_request")
        val d = a.devices.firstOrNull { it.clientId == clientId } ?: run {
            if (a.devices.size >= MAX_DEVICES) return fail(403, "Maks $MAX_DEVICES enheter", "max_devices")
            val n = ipCounter++
            Device(nextId(), a, clientId, r.str("device_name") ?: "Android", "10.8.${n / 250}.${n % 250 + 2}", now(), x25519(), randomHex(16))
                .also { a.devices += it }
        }
        d.lastConnected = now()
        r.str("fcm_token")?.let { d.fcmToken = it }
        val (token, exp) = newSession(a, d)
        record(r, action, a, d)
        val status = status(a)
        val expires = a.expires?.let(::iso) ?: ""
        return ok("data" to mapOf("token" to token, "expires_at" to exp.epochSecond, "user_id" to a.id,
            "account" to mapOf("id" to a.id, "phone" to a.phone, "email" to a.email, "name" to a.name, "subscription_type" to status,
                "subscription_expires" to expires, "trial_days_remaining" to 0, "referral_code" to a.code),
            "user" to mapOf("name" to a.name, "phone" to a.phone, "email" to a.email),
            "subscription" to mapOf("status" to status, "expires_at" to expires, "days_remaining" to daysLeft(a)),
            "wireguard_config" to wireguard(d).takeIf { status == "active" }))
    }

    private var ipCounter = 0L

    private fun newSession(a: Account, d: Device): Pair<String, Instant> {
        val t = randomHex(24)
        val exp = now().plus(30, ChronoUnit.DAYS)
        sessions[t] = Session(a, d, exp)
        return t to exp
    }

    private fun applyReferral(r: Req, a: Account, d: Device): Reply {
        val code = r.str("referral_code")?.trim()?.uppercase()
        val owner = accounts.firstOrNull { it.code == code }
        val result = when {
            code.isNullOrEmpty() || !code.matches(Regex("[0-9A-Z]{4,16}")) -> fail(400, "Ugyldig kode", "invalid_referral_code")
            owner == a -> fail(400, "Du kan ikke bruke din egen kode", "own_referral_code")
            owner == null -> fail(404, "Koden finnes ikke", "invalid_referral_code")
            a.referredBy != null -> fail(409, "Du har allerede brukt en kode", "referral_already_used")
            else -> null
        }
        record(r, "referral_apply", a, d, mapOf("code" to code, "ok" to (result == null)))
        if (result != null) return result
        a.referredBy = owner
        a.referredAt = now()
        // Bonus days lengthen a running subscription; without one they wait as pending rewards.
        listOf(a, owner!!).forEach { if (status(it) == "active") it.expires = it.expires!!.plus(BONUS_DAYS.toLong(), ChronoUnit.DAYS) else it.pendingDays += BONUS_DAYS }
        return ok("data" to mapOf("bonus_days" to BONUS_DAYS, "reward_amount" to BONUS_DAYS, "reward_type" to "days",
            "new_expiry" to a.expires?.takeIf { status(a) == "active" }?.let(::iso),
            "message" to "Koden er brukt: $BONUS_DAYS ekstra dager" + if (status(a) == "active") "" else " når du har et abonnement"))
    }

    // ---- JSON shapes ----

    private fun status(a: Account) = a.expires?.let { if (it.isAfter(now())) "active" else "expired" } ?: "none"
    private fun daysLeft(a: Account) = a.expires?.let { maxOf(0L, ChronoUnit.DAYS.between(now(), it)).toInt() } ?: 0

    private fun subscription(a: Account): Map<String, Any?> {
        val st = status(a)
        return mapOf("status" to st, "type" to if (st == "none") null else "premium", "expires_at" to a.expires?.let(::iso),
            "trial_days_remaining" to 0, "days_remaining" to daysLeft(a), "auto_renew" to false, "payment_method" to null,
            "can_upgrade" to (st != "active"), "features" to mapOf("max_devices" to MAX_DEVICES, "kill_switch" to true,
                "split_tunneling" to true, "custom_dns" to true),
            "is_active" to (st == "active"), "show_upgrade_prompt" to (st != "active"), "purchase_url" to null)
    }

    private fun device(d: Device, current: Device) = mapOf("id" to d.id, "name" to d.name, "type" to "android", "vpn_ip" to d.ip,
        "created_at" to iso(d.createdAt), "last_connected" to iso(d.lastConnected), "is_current" to (d == current))

    fun wireguard(d: Device) = mapOf("private_key" to d.keys.first, "public_key" to s.wgPublicKey, "endpoint" to WG_ENDPOINT,
        "address" to "${d.ip}/32", "dns" to "10.8.0.1", "allowed_ips" to "0.0.0.0/0, ::/0", "persistent_keepalive" to 25, "mtu" to 1420)

    private fun message(m: Message) = mapOf("id" to m.id, "subject" to m.subject, "message" to m.text, "priority" to m.priority,
        "created_at" to iso(m.at), "is_read" to m.read, "sender" to m.sender, "category" to if (m.parent != null) "reply" else "info")

    private fun banner(b: Banner) = mapOf("id" to b.id, "title" to b.title, "message" to b.message, "type" to b.type,
        "dismissible" to true, "priority" to 0)

    fun record(r: Req, action: String, a: Account?, d: Device?, meta: Map<String, Any?> = emptyMap(), source: String = "app") {
        audit += Audit(nextId(), action, a, d, source, r.remote, r.header("User-Agent"), meta.toMap(), now())
    }

    companion object {
        const val MAX_DEVICES = 5
        const val BONUS_DAYS = 7
        const val WG_ENDPOINT = "127.0.0.1:51820"
    }
}
