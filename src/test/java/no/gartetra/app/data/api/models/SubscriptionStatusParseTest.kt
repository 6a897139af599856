/*
 * Parses subscription status replies with a reflection-based Moshi adapter. It checks that missing
 * optional keys fall back to defaults and that an explicit is_active is handled: with status
 * active, null still gives isActive true, while false gives false.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionStatusParseTest {
    private val adapter = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        .adapter(SubscriptionStatusResponse::class.java)

    @Test
    fun statusReplyWithoutOptionalKeysParses() {
        val data = adapter.fromJson("""{"success":true,"data":{"status":"trial","days_remaining":3}}""")!!.data!!
        assertNull(data.isActiveLegacy)
        assertTrue(data.isActive)
        assertEquals(3, data.effectiveDaysRemaining)
        assertFalse(data.autoRenew)
    }

    @Test
    fun explicitNullAndFalseIsActive() {
        assertTrue(adapter.fromJson("""{"success":true,"data":{"status":"active","is_active":null}}""")!!.data!!.isActive)
        assertFalse(adapter.fromJson("""{"success":true,"data":{"status":"active","is_active":false}}""")!!.data!!.isActive)
    }
}
