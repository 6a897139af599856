/*
 * Checks how ReferralRepository.applyReferralCode maps server results, against a local StubServer
 * with two signed-in accounts. One account supplies a real referral code and the other applies
 * codes. Each failure comes back as a failed Result whose message is the user-facing text for the
 * server's status.
 */
package app.referral

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.SignedInApi
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ReferralRepositoryTest {
    private val server = StubServer().apply { start(); setSystemProperties() }

    @After
    fun stop() = server.stop()

    /**
     * Each call signs in the given account and builds a repository on that account's API and
     * settings.
     */
    private fun repository(email: String) = SignedInApi(server, email).let {
        ReferralRepository(RuntimeEnvironment.getApplication(), it.api, it.settings)
    }

    @Test
    fun applyMapsStatusToItsText() = runBlocking {
        val friendCode = repository("venn@example.no").fetchReferralCode().getOrThrow().referralCode
        val referrals = repository("ny@example.no")

        // The cases run in order: a malformed code, an unknown code, a valid first use that grants
        // bonus days, and then a second use by the same account, which is refused.
        assertEquals("Ugyldig referral-kode", referrals.applyReferralCode("?").exceptionOrNull()?.message)
        assertEquals("Referral-koden finnes ikke", referrals.applyReferralCode("ZZZZ9999").exceptionOrNull()?.message)
        assertTrue(referrals.applyReferralCode(friendCode).getOrThrow().effectiveBonusDays > 0)
        assertEquals("Du har allerede brukt en referral-kode", referrals.applyReferralCode(friendCode).exceptionOrNull()?.message)
    }
}
