/*
 * Keeps an in-memory copy of messages, the unread count and the active banners, and keeps them in
 * step with the remote API. Each suspend call makes one request. It updates its state flows only
 * when the response succeeds, then returns SuccessResult2, or ErrorResult2 with the server's
 * message or a fixed fallback text. Exceptions are caught and turned into ErrorResult2. Banners
 * are filtered against the set of dismissed IDs. That set starts empty and is loaded from settings
 * only by refreshDismissedBanners, so call that before fetchBanners for stored dismissals to take
 * effect.
 */
package app.stats2

import app.debuglog.DebugLog
import app.vpn.account.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.Banner
import no.gartetra.app.data.api.models.Message
import no.gartetra.app.data.api.models.MessageReplyRequest

class MessageRepository(
    private val api: SkyVPNApi,
    private val settings: SettingsRepository
) {
    /**
     * Not exposed; it backs the unread count and the local updates in replyToMessage and
     * markAsRead.
     */
    private val _messages = MutableStateFlow<List<Message>>(emptyList())

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    private val _banners = MutableStateFlow<List<Banner>>(emptyList())
    val banners: StateFlow<List<Banner>> = _banners.asStateFlow()

    /**
     * Filled by dismissBanner and refreshDismissedBanners, and read by fetchBanners to hide
     * dismissed banners.
     */
    private val _dismissedBannerIds = MutableStateFlow<Set<Long>>(emptySet())

    suspend fun fetchMessages(): Result<List<Message>> {
        return try {
            DebugLog.logEvent("MessageRepository", "fetching_messages", mapOf())

            val response = api.getMessages()

            // Both the HTTP status and the body's own success flag must hold; otherwise the error
            // branch runs.
            if (response.isSuccessful && response.body()?.success == true) {
                // Null data clears the list and sets the unread count to 0.
                val msgList = response.body()?.data ?: emptyList()
                _messages.value = msgList
                // Counts from the fetched list, so 5 messages with 2 read gives 3.
                _unreadCount.value = msgList.count { !it.isRead }
                DebugLog.logEvent("MessageRepository", "messages_fetched", mapOf(
                    "count" to msgList.size,
                    "unread" to _unreadCount.value
                ))
                SuccessResult2(msgList)
            } else {
                val error = response.body()?.message ?: "Kunne ikke hente meldinger"
                DebugLog.logEvent("MessageRepository", "fetch_messages_error", mapOf("error" to error))
                ErrorResult2(error)
            }
        } catch (e: Exception) {
            DebugLog.logEvent("MessageRepository", "fetch_messages_exception", mapOf(
                "error" to (e.message ?: "Unknown")
            ))
            ErrorResult2(e.message ?: "Nettverksfeil")
        }
    }

    suspend fun replyToMessage(parentId: Long, text: String): Result<Message> {
        return try {
            DebugLog.logEvent("MessageRepository", "replying_to_message", mapOf(
                "parentId" to parentId,
                "replyLength" to text.length
            ))

            val response = api.replyToMessage(MessageReplyRequest(parentId, text))

            if (response.isSuccessful && response.body()?.success == true) {
                val newMessage = response.body()?.data
                if (newMessage != null) {
                    // Puts the reply at the front of the list; the unread count is not recomputed
                    // here.
                    _messages.value = listOf(newMessage) + _messages.value
                    SuccessResult2(newMessage)
                } else {
                    // The server accepted the reply but sent no message back, so the caller still
                    // gets an error.
                    ErrorResult2("Svar sendt, men melding ikke returnert")
                }
            } else {
                ErrorResult2(response.body()?.message ?: "Kunne ikke sende svar")
            }
        } catch (e: Exception) {
            ErrorResult2(e.message ?: "Nettverksfeil")
        }
    }

    suspend fun markAsRead(messageId: Long): Result<Unit> {
        return try {
            DebugLog.logEvent("MessageRepository", "marking_as_read", mapOf("messageId" to messageId))

            val response = api.markMessageAsRead(messageId)

            if (response.isSuccessful && response.body()?.success == true) {
                // Changes only the local entry with this id; if no entry matches, the list is
                // unchanged but the call still succeeds.
                _messages.value = _messages.value.map {
                    if (it.id == messageId) it.copy(isRead = true) else it
                }
                // Recounts rather than decrementing, so marking the same message twice leaves the
                // count at, for example, 2 instead of 1.
                _unreadCount.value = _messages.value.count { !it.isRead }
                SuccessResult2(Unit)
            } else {
                ErrorResult2(response.body()?.message ?: "Kunne ikke markere som lest")
            }
        } catch (e: Exception) {
            ErrorResult2(e.message ?: "Nettverksfeil")
        }
    }

    suspend fun fetchUnreadCount(): Result<Int> {
        return try {
            val response = api.getUnreadCount()

            if (response.isSuccessful && response.body()?.success == true) {
                // Takes the server's count, which can differ from the local list until the next
                // fetchMessages.
                val count = response.body()?.data?.count ?: 0
                _unreadCount.value = count
                SuccessResult2(count)
            } else {
                ErrorResult2(response.body()?.message ?: "Kunne ikke hente antall uleste")
            }
        } catch (e: Exception) {
            ErrorResult2(e.message ?: "Nettverksfeil")
        }
    }

    suspend fun fetchBanners(): Result<List<Banner>> {
        return try {
            DebugLog.logEvent("MessageRepository", "fetching_banners", mapOf())

            val response = api.getActiveBanners()

            if (response.isSuccessful && response.body()?.success == true) {
                val bannerList = response.body()?.data ?: emptyList()

                val dismissedIds = _dismissedBannerIds.value
                // Dismissed banners are removed before sorting newest first by createdAt, so the
                // stored list never holds a dismissed id.
                val filteredBanners = bannerList.filter { !dismissedIds.contains(it.id) }
                    .sortedByDescending { it.createdAt }

                _banners.value = filteredBanners

                DebugLog.logEvent("MessageRepository", "banners_fetched", mapOf(
                    "total" to bannerList.size,
                    "active" to filteredBanners.size
                ))
                SuccessResult2(filteredBanners)
            } else {
                ErrorResult2(response.body()?.message ?: "Kunne ikke hente bannere")
            }
        } catch (e: Exception) {
            DebugLog.logEvent("MessageRepository", "fetch_banners_exception", mapOf(
                "error" to (e.message ?: "Unknown")
            ))
            ErrorResult2(e.message ?: "Nettverksfeil")
        }
    }

    suspend fun dismissBanner(bannerId: Long): Result<Unit> {
        return try {
            DebugLog.logEvent("MessageRepository", "dismissing_banner", mapOf("bannerId" to bannerId))

            // State changes before persisting and before the network call, so the banner
            // disappears at once; adding an id that is already in the set changes nothing.
            _dismissedBannerIds.value = _dismissedBannerIds.value + bannerId
            _banners.value = _banners.value.filter { it.id != bannerId }

            // If this throws, the outer catch returns ErrorResult2, but the local state above has
            // already changed.
            settings.dismissBanner(bannerId)

            // A failed server call is swallowed and the result is still success; the response is
            // not checked.
            try {
                api.dismissBanner(bannerId)
            } catch (e: Exception) {
                // Best effort
            }

            SuccessResult2(Unit)
        } catch (e: Exception) {
            ErrorResult2(e.message ?: "Kunne ikke lukke banner")
        }
    }

    suspend fun refreshDismissedBanners() {
        // Uses only the first stored value and replaces the in-memory set; the current banners are
        // not filtered again until the next fetchBanners.
        val dismissedIds = settings.getDismissedBannerIds().first()
        _dismissedBannerIds.value = dismissedIds
    }
}
