// Stand-in for the external stats API server behind ExternalStatsApi (can't be had here): users and
// devices are the main API's, stats are computed from the seed events (seed-events.csv), parental
// blocking from the service list (seed-services.csv) and in-memory settings. Part of StubServer.
package server

import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset.UTC
import java.time.temporal.ChronoUnit

/**
 * Keeps the seed events, the service list and the per-device parental state in memory. handle
 * answers one request by method and path, and accountStats serves the main API. Event times are
 * fixed once, relative to when this object is built, so every run sees the same event ages.
 */
internal class ExternalApi(private val s: StubServer, eventsFile: File, servicesFile: File) {
    /**
     * One seed row. A type ending in _blocked, or parental_block, counts as blocked, and its rx
     * then counts as saved rather than received. For example, an ad_blocked row with rx 5000 adds
     * 5000 to saved and 0 to received, while its tx still counts as sent.
     */
    class Event(val at: Instant, val ip: String, val type: String, val domain: String, val provider: String, rx: Long, val tx: Long) {
        val blocked = type.endsWith("_blocked") || type == "parental_block"
        /**
         * Every type except connect and disconnect is counted as a DNS query by volume and device.
         */
        val query = type != "connect" && type != "disconnect"
        val received = if (blocked) 0 else rx
        val saved = if (blocked) rx else 0
        /**
         * Removes _blocked and then _block, so malware_blocked gives malware and parental_block
         * gives parental. Types without either suffix, such as connect, stay as they are.
         */
        val category get() = type.removeSuffix("_blocked").removeSuffix("_block")
        val severity get() = when (type) { "malware_blocked", "phishing_blocked" -> "high"; "cryptominer_blocked" -> "medium"; else -> "low" }
    }
    class Service(val id: String, val name: String, val category: String, val presets: List<String>)

    private val start = now()
    /**
     * Column 0 is minutes before start, so a row with 90 lies 90 minutes before construction;
     * columns 5 and 6 are rx and tx. The list is sorted by time, so lastOrNull, takeLast and the
     * per-day groupings below all see events oldest first.
     */
    val events = csv(eventsFile).map { c ->
        Event(start.minus(c[0].toLong(), ChronoUnit.MINUTES), c[1], c[2], c[3], c[4], c[5].toLong(), c[6].toLong())
    }.sortedBy { it.at }
    /**
     * The fourth column holds preset names separated by spaces; the empty pieces that doubled
     * spaces produce are dropped.
     */
    private val services = csv(servicesFile).map { Service(it[0], it[1], it[2], it[3].split(' ').filter(String::isNotEmpty)) }
    /**
     * Blocked service ids keyed by the numeric device id, created lazily by blockedOf and kept in
     * insertion order.
     */
    private val blocked = HashMap<Int, MutableSet<String>>()
    /**
     * Per-device settings keyed by device token, created by newSettings.
     */
    private val settings = HashMap<String, MutableMap<String, Any?>>()
    /**
     * Filters in creation order. A filter's id is the list size plus one, which stays unique
     * because entries are only ever added.
     */
    private val filters = ArrayList<Map<String, Any?>>()

    /**
     * Drops blank lines and lines starting with #, then skips the first remaining line as the
     * header. Fields are split on every comma with no quoting, so no field can hold a comma.
     */
    private fun csv(f: File) = f.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.drop(1).map { it.split(',') }

    /**
     * Routes are tried from top to bottom, and the first whose r.at matches returns. The first
     * destructured component of a match is used as the email or the device token. Bad input
     * surfaces as HttpError, and an unmatched request gives notFound.
     */
    fun handle(r: Req): Reply {
        r.at("GET", "status")?.let {
            return ok("status" to "ok", "server_time" to iso(now()), "devices" to s.main.devices.size, "events" to events.size)
        }
        r.at("GET", "user/*")?.let { (e) ->
            val a = user(e)
            return ok("data" to mapOf("id" to a.id.toInt(), "email" to a.email, "name" to a.name, "created_at" to iso(a.createdAt),
                "device_count" to a.devices.size, "is_active" to (a.expires?.isAfter(now()) == true)))
        }
        r.at("GET", "user/*/quota")?.let { (e) ->
            val a = user(e)
            // Used bandwidth is received plus sent bytes over all of the account's events. A
            // blocked event adds only its tx, since its received is 0. The result is given in GB
            // to three places.
            val used = eventsOf(a.devices).sumOf { it.received + it.tx }
            return ok("data" to mapOf("max_devices" to MainApi.MAX_DEVICES, "current_devices" to a.devices.size,
                "remaining_devices" to MainApi.MAX_DEVICES - a.devices.size, "bandwidth_limit_gb" to null, "bandwidth_used_gb" to round(used / 1e9, 3)))
        }
        r.at("GET", "user/*/shares")?.let { (e) ->
            val a = user(e)
            return ok("data" to mapOf("user_email" to a.email, "samba_username" to a.email!!.substringBefore('@'), "share_count" to 0,
                "shares" to emptyList<Any>(), "vpn_required" to true, "vpn_note" to "Delte mapper nås bare gjennom VPN"))
        }
        r.at("POST", "devices")?.let {
            return ok("data" to mapOf("devices" to user(r.str("email") ?: throw HttpError(400, "email mangler")).devices.map(::device)))
        }
        // Without an email in the body, every device of the main API is listed.
        r.at("POST", "devices/status")?.let { return ok("data" to mapOf("devices" to devicesOf(r.str("email")).map(::device))) }
        r.at("GET", "device/*")?.let { (t) -> return ok("data" to (settingsOf(t) ?: throw HttpError(404, "Ukjent enhet", "device_not_found"))) }
        r.at("PUT", "device/*")?.let { (t) ->
            // Settings are kept per token; a token seen for the first time gets its own entry.
            val set = settingsOf(t) ?: newSettings(t)
            r.bool("safe_search")?.let { set["safe_search"] = it }
            r.bool("safe_youtube")?.let { set["safe_youtube"] = it }
            // Fields are applied one at a time, so an unknown dns_profile gives 400 after
            // safe_search and safe_youtube have already been stored.
            r.str("dns_profile")?.let { if (it !in listOf("default", "family", "strict")) throw HttpError(400, "Ukjent DNS-profil: $it"); set["dns_profile"] = it }
            // updated_at is set on every PUT, even one that changes no field.
            set["updated_at"] = iso(now())
            s.main.record(r, "device_settings_update", null, null, set, "parental")
            return ok("data" to set)
        }
        r.at("GET", "device/*/blocking")?.let { (t) -> return ok("data" to blocking(t)) }
        // deviceByToken runs first, so an unknown token gives 404 before any state changes.
        r.at("PUT", "device/*/blocking")?.let { (t) ->
            val d = deviceByToken(t)
            // A blocklists list replaces the whole set. clear runs before known checks the ids
            // inside addAll, so an unknown id gives 400 with the set already emptied.
            r.list("blocklists")?.let { blockedOf(d.id.toInt()).apply { clear(); addAll(known(it)) } }
            // settingsOf cannot give null here, because deviceByToken has just found a device with
            // this token, so an entry is found or created.
            r.bool("safe_search")?.let { settingsOf(t)!!["safe_search"] = it }
            r.bool("safe_youtube")?.let { settingsOf(t)!!["safe_youtube"] = it }
            s.main.record(r, "device_blocking_update", d.account, d, emptyMap(), "parental")
            return ok("data" to blocking(t))
        }
        r.at("GET", "parental/services")?.let {
            return ok("data" to mapOf("services" to services.map { mapOf("id" to it.id, "name" to it.name, "category" to it.category, "icon_url" to null) }))
        }
        r.at("GET", "parental/blocklist")?.let {
            // device_id is read from the query string, not the body. A device that was never given
            // a set gets an empty list, and blockedOf stores that empty set.
            val ids = blockedOf(queryDevice(r))
            return ok("data" to mapOf("blocked_services" to services.filter { it.id in ids }
                .map { mapOf("service" to it.id, "name" to it.name, "category" to it.category, "enabled" to true) }))
        }
        r.at("POST", "parental/blocklist")?.let {
            val id = r.int("device_id") ?: throw HttpError(400, "device_id mangler")
            val ids = known(r.list("services") ?: throw HttpError(400, "services mangler"))
            // Here known has already checked every id, so an unknown id leaves the existing set
            // unchanged.
            blockedOf(id).apply { clear(); addAll(ids) }
            s.main.record(r, "blocklist_update", null, null, mapOf("device_id" to id, "services" to ids.joinToString(",")), "parental")
            return ok("message" to "${ids.size} tjenester blokkert")
        }
        r.at("GET", "parental/filters")?.let { val id = queryDevice(r); return ok("data" to mapOf("filters" to filters.filter { it["device_id"] == id })) }
        r.at("POST", "parental/filters")?.let {
            // Accepts 00:00 through 23:59 with two-digit hours; 9:30 and 24:00 both fail. Start is
            // not compared with end.
            val time = Regex("([01]\\d|2[0-3]):[0-5]\\d")
            val from = r.str("start_time"); val to = r.str("end_time")
            if (from == null || to == null || !time.matches(from) || !time.matches(to)) throw HttpError(400, "Tid må være TT:MM")
            // Fields are checked in order: device_id, then name. A null schedule_type becomes
            // daily, and a missing blocked_services becomes an empty list.
            val f = mapOf("id" to filters.size + 1, "device_id" to (r.int("device_id") ?: throw HttpError(400, "device_id mangler")),
                "name" to (r.str("name") ?: throw HttpError(400, "name mangler")), "schedule_type" to (r.str("schedule_type") ?: "daily"),
                "start_time" to from, "end_time" to to, "blocked_services" to known(r.list("blocked_services") ?: emptyList()), "is_active" to true)
            filters += f
            return ok("data" to f)
        }
        r.at("POST", "parental/presets")?.let {
            val id = r.int("device_id") ?: throw HttpError(400, "device_id mangler")
            val preset = r.str("preset")
            // A preset selects every service that lists it. With no match, or with no preset at
            // all (null is in no list), the request fails with 400 before the set is touched.
            val ids = services.filter { preset in it.presets }.map { it.id }
            if (ids.isEmpty()) throw HttpError(400, "Ukjent forhåndsvalg: $preset")
            blockedOf(id).apply { clear(); addAll(ids) }
            s.main.record(r, "preset_apply", null, null, mapOf("device_id" to id, "preset" to preset), "parental")
            return ok("message" to "Forhåndsvalg $preset: ${ids.size} tjenester blokkert")
        }
        r.at("POST", "stats/summary")?.let { return summary(days(r, 7)) }
        r.at("POST", "stats/providers")?.let {
            val d = days(r, 7)
            // Covers all devices. Each provider's percentage is its share of all blocks, so 3 of 8
            // gives 37.5, and providers are sorted with the highest count first.
            val ev = eventsOf(s.main.devices, d).filter { it.blocked }
            return ok("period_days" to d, "total_blocks" to ev.size, "providers" to ev.groupBy { it.provider }.map { (p, l) ->
                mapOf("provider" to p, "count" to l.size, "percentage" to pct(l.size, ev.size), "event_types" to l.groupingBy { it.type }.eachCount())
            }.sortedByDescending { it["count"] as Int })
        }
        r.at("POST", "stats/trends")?.let { return trends(days(r, 30), r.str("metric") ?: "all") }
        // One row per device id, one row for all devices under a constant key, or one row per
        // owner's email.
        r.at("POST", "stats/dns-volume")?.let { return volume(days(r, 7), { it.id.toString() }, { it.name }) }
        r.at("POST", "stats/device-categories")?.let { return volume(days(r, 7), { "android" }, { "android" }) }
        r.at("POST", "stats/top-blocked-per-user")?.let { return volume(days(r, 7), { it.account.email ?: "" }, { it.account.email ?: it.account.name }) }
        r.at("POST", "stats/devices/realtime")?.let {
            val list = devicesOf(r.str("email")).map(::device)
            val online = list.count { it["status"] == "online" }
            // The casts hold because device puts Long sums under these keys.
            val rx = list.sumOf { it["bytes_received"] as Long }
            val tx = list.sumOf { it["bytes_sent"] as Long }
            return ok("data" to mapOf("timestamp" to iso(now()), "devices" to list, "summary" to mapOf("total_devices" to list.size,
                "online" to online, "offline" to list.size - online, "total_bytes_received" to rx, "total_bytes_sent" to tx, "total_bandwidth" to rx + tx)))
        }
        r.at("POST", "stats/blocking")?.let {
            val period = r.str("period") ?: "24h"
            // The period must be a whole number followed by h or d, so 7d gives 168 hours; forms
            // such as 1w or 24 give 400.
            val hours = Regex("(\\d+)([hd])").matchEntire(period)?.destructured?.let { (n, u) -> n.toLong() * if (u == "d") 24 else 1 }
                ?: throw HttpError(400, "Ukjent periode: $period")
            val since = now().minus(hours, ChronoUnit.HOURS)
            val ev = eventsOf(devicesOf(r.str("email"))).filter { it.blocked && it.at.isAfter(since) }
            return ok("data" to mapOf("total_blocked" to ev.size, "blocked_by_type" to ev.groupingBy { it.type }.eachCount(), "period" to period))
        }
        r.at("POST", "stats/security")?.let { return security(r) }
        r.at("POST", "user/stats")?.let {
            val a = user(r.str("email") ?: throw HttpError(400, "email mangler"))
            val period = r.str("period") ?: "week"
            // day, week and month map to 1, 7 and 30 days; any other value gives 400.
            val d = mapOf("day" to 1, "week" to 7, "month" to 30)[period] ?: throw HttpError(400, "Ukjent periode: $period")
            val ev = eventsOf(a.devices, d)
            val rx = ev.sumOf { it.received }
            val tx = ev.sumOf { it.tx }
            return ok("data" to mapOf("user" to mapOf("email" to a.email, "name" to a.name), "period" to period,
                "bandwidth" to mapOf("total_received" to rx, "total_sent" to tx, "total" to rx + tx),
                "devices" to a.devices.map { dev ->
                    mapOf("device_id" to dev.id.toInt(), "device_name" to dev.name, "ip_address" to dev.ip,
                        "daily_stats" to ev.filter { it.ip == dev.ip }.groupBy { it.at.atZone(UTC).toLocalDate().toString() }.map { (date, l) ->
                            mapOf("date" to date, "bytes_received" to l.sumOf { it.received }, "bytes_sent" to l.sumOf { it.tx })
                        })
                }))
        }
        r.at("POST", "stats/audit")?.let { return audit(r) }
        return notFound()
    }

    /** The main API's GET stats for one account. */
    fun accountStats(a: MainApi.Account): Map<String, Any?> {
        // Minutes use integer division of seconds. The hours value is minutes / 60 rounded to two
        // places, so 135 minutes gives 2.25.
        val all = eventsOf(a.devices)
        val minutes = connectedSeconds(all) / 60
        val c = counts(all)
        return mapOf("today" to daily(eventsOf(a.devices, 1)), "this_week" to daily(eventsOf(a.devices, 7)),
            "all_time" to mapOf("blocked_total" to c.values.sum(), "connection_time_minutes" to minutes, "ads_blocked" to c["ad_blocked"],
                "trackers_blocked" to c["tracker_blocked"], "threats_blocked" to threats(c), "data_saved_mb" to savedMb(all)),
            "connection_time_hours" to round(minutes / 60.0))
    }

    // ---- computations ----

    private fun user(email: String) = s.main.account(email) ?: throw HttpError(404, "Ukjent bruker: $email", "user_not_found")
    /**
     * A null email means every device of the main API; an unknown email gives 404.
     */
    private fun devicesOf(email: String?) = if (email == null) s.main.devices else user(email).devices

    /**
     * Events are matched to devices by IP. A null days means all time; otherwise only events
     * strictly after now minus that many days are kept.
     */
    private fun eventsOf(ds: List<MainApi.Device>, days: Int? = null): List<Event> {
        val ips = ds.map { it.ip }.toSet()
        val since = days?.let { now().minus(it.toLong(), ChronoUnit.DAYS) }
        return events.filter { it.ip in ips && (since == null || it.at.isAfter(since)) }
    }

    /**
     * The result has an entry for every type in TYPES, even when the count is 0. That is why the
     * !! in threats and the lookups in daily never meet null. Types outside TYPES, such as
     * connect, are not counted.
     */
    private fun counts(ev: List<Event>) = TYPES.associateWith { t -> ev.count { it.type == t } }
    private fun threats(c: Map<String, Int>) = c["malware_blocked"]!! + c["phishing_blocked"]!! + c["cryptominer_blocked"]!!
    private fun savedMb(ev: List<Event>) = round(ev.sumOf { it.saved } / 1e6)

    private fun daily(ev: List<Event>): Map<String, Any?> {
        val c = counts(ev)
        return mapOf("ads_blocked" to c["ad_blocked"], "trackers_blocked" to c["tracker_blocked"], "threats_blocked" to threats(c),
            "data_saved_mb" to savedMb(ev), "blocked_total" to c.values.sum(), "trackers" to c["tracker_blocked"],
            "malware" to c["malware_blocked"], "phishing" to c["phishing_blocked"], "ads" to c["ad_blocked"])
    }

    /** Time inside the tunnel: connect to disconnect per device; a session still open counts up to now. */
    private fun connectedSeconds(ev: List<Event>): Long = ev.groupBy { it.ip }.values.sumOf { list ->
        var since: Instant? = null
        var sum = 0L
        for (e in list) when (e.type) {
            "connect" -> since = e.at
            "disconnect" -> { since?.let { sum += Duration.between(it, e.at).seconds }; since = null }
        }
        sum + (since?.let { Duration.between(it, now()).seconds } ?: 0L)
    }

    private fun device(d: MainApi.Device): Map<String, Any?> {
        // Status is online when the latest event that is not a query is connect. last_handshake is
        // the newest event of any type, or null for a device with no events.
        val ev = events.filter { it.ip == d.ip }
        val seen = ev.lastOrNull()?.at
        return mapOf("device_id" to d.id.toInt(), "device_name" to d.name, "device_type" to "android", "user_email" to d.account.email,
            "vpn_ip" to d.ip, "status" to if (ev.lastOrNull { !it.query }?.type == "connect") "online" else "offline",
            "last_handshake" to seen?.let(::iso), "last_handshake_seconds_ago" to seen?.let { Duration.between(it, now()).seconds.toInt() },
            "bytes_received" to ev.sumOf { it.received }, "bytes_sent" to ev.sumOf { it.tx }, "last_seen_at" to seen?.let(::iso))
    }

    /**
     * Threats are blocks with medium or high severity, and the score is their percentage to one
     * place. For example, 4 of 50 gives 8.0, which is low; from 10 up to under 30 is medium, and
     * 30 or more is high. first cannot fail, since every event's IP comes from a device.
     */
    private fun summary(d: Int): Reply {
        val ev = eventsOf(s.main.devices, d).filter { it.blocked }
        val threats = ev.count { it.severity != "low" }
        val score = if (ev.isEmpty()) 0.0 else round(100.0 * threats / ev.size, 1)
        return ok("period_days" to d, "total_events" to ev.size, "by_event_type" to counts(ev),
            "by_severity" to ev.groupingBy { it.severity }.eachCount(), "by_category" to ev.groupingBy { it.category }.eachCount(),
            "top_devices" to ev.groupBy { it.ip }.map { (ip, l) -> mapOf("device_name" to s.main.devices.first { it.ip == ip }.name, "count" to l.size) }
                .sortedByDescending { it["count"] as Int }.take(5),
            "threat_score" to mapOf("score" to score, "risk_level" to when { score < 10 -> "low"; score < 30 -> "medium"; else -> "high" },
                "description" to "$threats av ${ev.size} blokkeringer var trusler"))
    }

    /**
     * byDay has one entry per UTC date, from d - 1 days ago to today, including dates with no
     * events. Growth compares the later half with the earlier; for an odd d the later half gets
     * the extra day. For example, 10 then 15 gives 50.0, which is up, and 0 then any count gives
     * 100.
     */
    private fun trends(d: Int, metric: String): Reply {
        if (metric != "all" && metric !in TYPES) throw HttpError(400, "Ukjent metric: $metric")
        val ev = eventsOf(s.main.devices, d).filter { it.blocked && (metric == "all" || it.type == metric) }
        val today = LocalDate.now(UTC)
        val byDay = (d - 1 downTo 0).map { back ->
            val date = today.minusDays(back.toLong())
            val l = ev.filter { it.at.atZone(UTC).toLocalDate() == date }
            mapOf("date" to date.toString(), "total" to l.size) + counts(l)
        }
        val totals = counts(ev) + ("total" to ev.size)
        val first = byDay.take(d / 2).sumOf { it["total"] as Int }
        val second = byDay.drop(d / 2).sumOf { it["total"] as Int }
        val growth = if (first == 0) (if (second > 0) 100.0 else 0.0) else round((second - first) * 100.0 / first, 1)
        // Each average is the period total divided by d, rounded to two places.
        return ok("period_days" to d, "daily_data" to byDay, "totals" to totals, "averages" to totals.mapValues { round(it.value.toDouble() / d) },
            "growth_rate_percent" to growth, "trend_direction" to when { growth > 5 -> "up"; growth < -5 -> "down"; else -> "stable" })
    }

    /** DNS queries per group of devices (by device, by type or by owner). */
    private fun volume(d: Int, key: (MainApi.Device) -> String, name: (MainApi.Device) -> String): Reply {
        // Rows are sorted by blocked queries, most first. block_rate is the blocked percentage of
        // the group's queries, and device_name comes from the group's first device.
        val ev = eventsOf(s.main.devices, d).filter { it.query }
        val rows = s.main.devices.groupBy(key).values.map { ds ->
            val ips = ds.map { it.ip }
            val l = ev.filter { it.ip in ips }
            val b = l.count { it.blocked }
            mapOf("ip" to ips.joinToString(", "), "device_name" to name(ds[0]), "device_type" to "android", "total_queries" to l.size,
                "blocked_queries" to b, "allowed_queries" to l.size - b, "block_rate" to pct(b, l.size))
        }.sortedByDescending { it["blocked_queries"] as Int }
        return ok("period_days" to d, "total_devices" to s.main.devices.size, "devices" to rows)
    }

    private fun security(r: Req): Reply {
        val d = days(r, 7)
        val groupBy = r.str("group_by") ?: "category"
        // An unknown group_by gives 400 before any events are read.
        val key: (Event) -> String = when (groupBy) {
            "category" -> { e -> e.category }
            "type" -> { e -> e.type }
            "severity" -> { e -> e.severity }
            else -> throw HttpError(400, "Ukjent group_by: $groupBy")
        }
        // A given device_id narrows the list to that device. An id that matches no device leaves
        // an empty list and zero counts, not an error.
        val ds = devicesOf(r.str("email")).filter { dev -> r.int("device_id")?.let { it == dev.id.toInt() } ?: true }
        val ev = eventsOf(ds, d).filter { it.blocked }
        return ok("data" to mapOf("period_days" to d, "total_events" to ev.size, "grouped_by" to groupBy,
            "statistics" to ev.groupingBy(key).eachCount().map { (g, n) -> mapOf("group_name" to g, "count" to n) },
            "severity_breakdown" to ev.groupingBy { it.severity }.eachCount(),
            "recent_events" to ev.takeLast(10).reversed().map { e -> mapOf("type" to e.type, "category" to e.category, "severity" to e.severity,
                "occurred_at" to iso(e.at), "details" to mapOf("domain" to e.domain, "provider" to e.provider, "vpn_ip" to e.ip)) },
            "threats_blocked_today" to eventsOf(ds, 1).count { it.blocked && it.severity != "low" }))
    }

    private fun audit(r: Req): Reply {
        // The statistics come from all entries in the period for the account. total_logs and logs
        // also apply the action and source filters. logs keeps the last entries of the audit list
        // (50 by default) and lists them last first.
        val d = days(r, 7)
        val a = r.str("email")?.let(::user)
        val since = now().minus(d.toLong(), ChronoUnit.DAYS)
        val all = s.main.audit.filter { it.at.isAfter(since) && (a == null || it.account == a) }
        val logs = all.filter { e -> r.str("action")?.let { it == e.action } ?: true }.filter { e -> r.str("source")?.let { it == e.source } ?: true }
        return ok("data" to mapOf("period_days" to d, "total_logs" to logs.size,
            "logs" to logs.takeLast(r.int("limit") ?: 50).reversed().map { e ->
                mapOf("id" to e.id, "action" to e.action, "user_id" to e.account?.id?.toInt(), "device_id" to e.device?.id?.toInt(),
                    "source" to e.source, "ip_address" to e.ip, "user_agent" to e.agent,
                    "metadata" to e.meta.filterValues { it != null }, "created_at" to iso(e.at))
            },
            "action_statistics" to all.groupingBy { it.action }.eachCount().map { (k, n) -> mapOf("action" to k, "count" to n) },
            "source_statistics" to all.groupingBy { it.source }.eachCount().map { (k, n) -> mapOf("source" to k, "count" to n) },
            "security_events" to mapOf("unauthorized_attempts" to all.count { it.action == "unauthorized" }, "period_days" to d)))
    }

    // ---- parental state ----

    private fun blockedOf(device: Int) = blocked.getOrPut(device) { LinkedHashSet() }
    /**
     * Returns the list unchanged and throws on the first id that no service has.
     */
    private fun known(ids: List<String>) = ids.onEach { id -> if (services.none { it.id == id }) throw HttpError(400, "Ukjent tjeneste: $id") }
    private fun queryDevice(r: Req) = r.query["device_id"]?.toIntOrNull() ?: throw HttpError(400, "device_id mangler")
    private fun deviceByToken(t: String) = s.main.devices.firstOrNull { it.token == t } ?: throw HttpError(404, "Ukjent enhet", "device_not_found")
    /**
     * Returns the stored entry, or creates one only when some device has this token; unknown
     * tokens give null. So even a GET for a known device stores default settings.
     */
    private fun settingsOf(t: String) = settings[t] ?: s.main.devices.firstOrNull { it.token == t }?.let { newSettings(t) }
    private fun newSettings(t: String) = mutableMapOf<String, Any?>("token" to t, "safe_search" to false, "safe_youtube" to false,
        "dns_profile" to "default", "updated_at" to null).also { settings[t] = it }

    /**
     * settingsOf cannot give null once deviceByToken has found the device.
     */
    private fun blocking(t: String): Map<String, Any?> {
        val d = deviceByToken(t)
        val set = settingsOf(t)!!
        return mapOf("device_name" to d.name, "vpn_ip" to d.ip, "safe_search" to set["safe_search"], "safe_youtube" to set["safe_youtube"],
            "active_blocks" to blockedOf(d.id.toInt()).toList(),
            "available_blocks" to services.map { mapOf("id" to it.id, "name" to it.name, "category" to it.category, "description" to "") })
    }

    /**
     * Days must lie from 1 to 365 inclusive, so 0 or 366 gives 400.
     */
    private fun days(r: Req, default: Int) = (r.int("days") ?: default).also { if (it !in 1..365) throw HttpError(400, "days må være 1-365") }
    /**
     * An empty base gives 0.0 instead of dividing by zero.
     */
    private fun pct(n: Int, of: Int) = if (of == 0) 0.0 else round(100.0 * n / of, 1)
    /**
     * Rounds to the given number of decimal places, so 1234567 bytes / 1e6 rounds to 1.23.
     */
    private fun round(x: Double, places: Int = 2) = Math.round(x * Math.pow(10.0, places.toDouble())) / Math.pow(10.0, places.toDouble())

    companion object {
        // The blocked types that counts tallies, in this key order. service_blocked and
        // parental_block add to blocked_total but to none of the ads, trackers or threats fields.
        val TYPES = listOf("ad_blocked", "tracker_blocked", "malware_blocked", "phishing_blocked", "cryptominer_blocked", "service_blocked", "parental_block")
    }
}
