package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Samba shared drive information.
 */
@JsonClass(generateAdapter = true)
data class ShareInfo(
    @Json(name = "name")
    val name: String,

    @Json(name = "slug")
    val slug: String,

    @Json(name = "description")
    val description: String = "",

    @Json(name = "windows_path")
    val windowsPath: String,

    @Json(name = "unc_path")
    val uncPath: String,

    @Json(name = "smb_url")
    val smbUrl: String,

    @Json(name = "samba_username")
    val sambaUsername: String,

    @Json(name = "connection_instructions")
    val connectionInstructions: ConnectionInstructions? = null
)
