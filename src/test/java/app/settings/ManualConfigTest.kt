/*
 * Tests the manual WireGuard config editor helpers through a real VpnRepository.
 * saveConfigCoroutine validates and stores the form fields, loadConfigSuspend reads them back into
 * fresh fields, and ConfigImportLambda parses pasted wg-quick text into them. The Retrofit client
 * points at a local address that these tests never call.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.stats2.VpnRepository
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import com.wireguard.crypto.Key
import com.wireguard.crypto.KeyPair
import kotlinx.coroutines.runBlocking
import no.gartetra.app.data.api.SkyVPNApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import java.util.Base64

/** The manual WireGuard config editor's save, validation, wg-quick parse and load, through VpnRepository. */
@RunWith(RobolectricTestRunner::class)
class ManualConfigTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = VpnRepository(
        Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(SkyVPNApi::class.java),
        SettingsRepository(context), SecureStorage(context),
    )
    /**
     * A fixed 32-byte key built from a formula, so the public key derived from it is the same on
     * every run.
     */
    private val privateKey = Base64.getEncoder().encodeToString(ByteArray(32) { (it * 7 + 1).toByte() })
    private val publicKey = KeyPair(Key.fromBase64(privateKey)).publicKey.toBase64()
    /**
     * There are eight fields, in the order the asserted lists show: private key, public key,
     * endpoint, address, DNS, allowed IPs, keepalive, MTU.
     */
    private fun fields() = List(8) { mutableStateOf("") }

    private fun save(f: List<MutableState<String>>, onSaved: () -> Unit) = runBlocking {
        saveConfigCoroutine(context, repository, onSaved, mutableStateOf(false), f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7])
    }

    @Test
    fun saveNamesTheMissingKeyThenSavesWithDefaultsAndLoadsBack() {
        var saved = 0
        val form = fields()
        // Every field except the private key is filled, and the MTU is padded with spaces, so the
        // first save must be rejected with a message naming PrivateKey.
        form[1].value = publicKey; form[2].value = "127.0.0.1:51820"; form[3].value = "10.0.0.2/32"; form[7].value = " 1280 "
        save(form) { saved++ }
        assertEquals("PrivateKey er påkrevd", ShadowToast.getTextOfLatestToast())
        assertEquals(0, saved)

        form[0].value = privateKey
        save(form) { saved++ }
        // Once the key is present, onSaved runs exactly once.
        assertEquals(1, saved)
        val loaded = fields()
        runBlocking { loadConfigSuspend(repository, loaded[0], loaded[1], loaded[2], loaded[3], loaded[4], loaded[5], loaded[6], loaded[7]) }
        // DNS, allowed IPs and keepalive were left empty and come back as defaults, while the MTU
        // comes back trimmed.
        assertEquals(
            listOf(privateKey, publicKey, "127.0.0.1:51820", "10.0.0.2/32", "10.0.0.1", "0.0.0.0/0, ::/0", "25", "1280"),
            loaded.map { it.value },
        )
    }

    @Test
    fun pastedWgQuickTextFillsEveryFieldIncludingMtu() {
        val form = fields()
        val text = mutableStateOf(
            "[Interface]\nPrivateKey = $privateKey\nAddress = 10.0.0.7/32\nDNS = 10.0.0.53\nMTU = 1380\n\n" +
                "[Peer]\nPublicKey = $publicKey\nEndpoint = 127.0.0.1:51820\nAllowedIPs = 0.0.0.0/0\nPersistentKeepalive = 15\n",
        )
        val pasting = mutableStateOf(true)
        // The arguments here are in a different order: the pasting flag comes before the MTU
        // field.
        ConfigImportLambda(context, text, form[0], form[1], form[2], form[3], form[4], form[5], form[6], pasting, form[7])()
        assertEquals(
            listOf(privateKey, publicKey, "127.0.0.1:51820", "10.0.0.7/32", "10.0.0.53", "0.0.0.0/0", "15", "1380"),
            form.map { it.value },
        )
        // A successful import clears the pasted text and turns paste mode off.
        assertEquals("", text.value)
        assertEquals(false, pasting.value)
    }
}
