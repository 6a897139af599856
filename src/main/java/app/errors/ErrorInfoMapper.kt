/*
 * Turns error codes into Norwegian user-facing ErrorInfo values, each with a title, message,
 * suggested action and icon. Several codes that mean the same thing share one entry. A null code
 * or any code not listed gets a generic fallback, so callers always receive a non-null ErrorInfo.
 * The object keeps no state, and each call builds a fresh ErrorInfo, so it can be called from
 * anywhere in any order.
 */
package app.errors

/**
 * fromCode lowercases the input before matching, so "TOKEN_EXPIRED" and "token_expired" both reach
 * the expired-login entry. Kotlin's lowercase() ignores the device locale, so a Turkish-locale
 * phone still maps "INVALID_TOKEN" correctly. For null input, the safe call yields null, which
 * matches no string branch and lands in else. Matching is exact with no trimming, so "
 * network_error" with a leading space gets the fallback. The when takes the first matching branch,
 * so a code added to two branches would only ever reach the earlier one.
 */
object ErrorInfoMapper {
    
    /**
     * Konverterer en feilkode til en brukervennlig feilmelding.
     */
    fun fromCode(errorCode: String?): ErrorInfo = when (errorCode?.lowercase()) {
        "network_error", "no_connection" -> ErrorInfo(
            title = "Ingen internett 📶",
            message = "Vi får ikke kontakt med serveren.",
            action = "Sjekk at WiFi eller mobildata er på.",
            icon = "📶"
        )
        "server_error", "internal_error" -> ErrorInfo(
            title = "Noe gikk galt hos oss 😅",
            message = "Vi har et midlertidig problem på vår side.",
            action = "Prøv igjen om noen minutter. Vi jobber med saken!",
            icon = "😅"
        )
        "auth_failed", "invalid_token", "token_expired" -> ErrorInfo(
            title = "Innlogging utløpt ⏰",
            message = "Du har vært logget ut. Dette skjer av og til for sikkerhets skyld.",
            action = "Bare logg inn på nytt med Cyrazo, så er du i gang igjen!",
            icon = "🔐"
        )
        "subscription_expired" -> ErrorInfo(
            title = "Abonnementet har utløpt 📅",
            message = "Prøveperioden eller abonnementet ditt er over.",
            action = "Velg et abonnement for å fortsette å bruke Havbris.",
            icon = "📅"
        )
        "subscription_required" -> ErrorInfo(
            title = "Trenger abonnement 💎",
            message = "Du trenger et aktivt abonnement for å bruke denne funksjonen.",
            action = "Gå til «Oppgrader» for å se prisene våre.",
            icon = "💎"
        )
        "max_devices", "device_limit", "vpn_config_failed" -> ErrorInfo(
            title = "For mange enheter 📱",
            message = "Du er allerede logget inn på maks antall enheter. Du må logge ut fra en annen enhet først.",
            action = "Gå til innstillinger og velg «Mine enheter» for å fjerne en.",
            icon = "📱"
        )
        "payment_failed" -> ErrorInfo(
            title = "Betaling feilet 💳",
            message = "Vi klarte ikke å gjennomføre betalingen.",
            action = "Sjekk at kortet ditt er gyldig og har dekning.",
            icon = "💳"
        )
        "vpn_permission_denied" -> ErrorInfo(
            title = "VPN-tillatelse trengs 🛡️",
            message = "Du må godkjenne at Havbris kan beskytte trafikken din.",
            action = "Trykk «OK» når telefonen spør om VPN-tillatelse.",
            icon = "🛡️"
        )
        "vpn_config_error", "config_generation_failed" -> ErrorInfo(
            title = "Teknisk feil 🔧",
            message = "Vi klarte ikke å sette opp VPN-tilkoblingen din.",
            action = "Vent litt og prøv igjen. Kontakt oss hvis det fortsetter.",
            icon = "🔧"
        )
        "invalid_referral_code" -> ErrorInfo(
            title = "Ugyldig kode 🎫",
            message = "Denne invitasjonskoden finnes ikke.",
            action = "Dobbeltsjekk koden eller be vennen din sende den på nytt.",
            icon = "🎫"
        )
        "own_referral_code" -> ErrorInfo(
            title = "Det er din egen kode! 😄",
            message = "Du kan ikke bruke din egen invitasjonskode.",
            action = "Del koden med venner så får dere begge bonus!",
            icon = "😄"
        )
        "referral_already_used" -> ErrorInfo(
            title = "Kode allerede brukt 🎫",
            message = "Du har allerede brukt en invitasjonskode.",
            action = "Du kan bare bruke én invitasjonskode per konto.",
            icon = "🎫"
        )
        "user_not_found" -> ErrorInfo(
            title = "Finner deg ikke 🔍",
            message = "Vi finner ingen konto med denne informasjonen.",
            action = "Er du sikker på at du har en konto? Prøv å registrere deg.",
            icon = "🔍"
        )
        "invalid_credentials" -> ErrorInfo(
            title = "Feil passord 🔑",
            message = "E-post eller passord stemmer ikke.",
            action = "Sjekk at du har skrevet riktig og prøv igjen.",
            icon = "🔑"
        )
        "already_registered" -> ErrorInfo(
            title = "Allerede registrert ✓",
            message = "Du har allerede en konto hos oss!",
            action = "Bruk «Logg inn» i stedet for «Registrer».",
            icon = "✓"
        )
        "cyrazo_cancelled" -> ErrorInfo(
            title = "Avbrutt",
            message = "Du avbrøt innloggingen med Cyrazo.",
            action = "Trykk på Cyrazo-knappen når du er klar til å logge inn.",
            icon = "↩️"
        )
        "cyrazo_error", "cyrazo_auth_failed" -> ErrorInfo(
            title = "Cyrazo-problemer 💳",
            message = "Noe gikk galt med Cyrazo-innloggingen.",
            action = "Sjekk at Cyrazo-appen er oppdatert og prøv igjen.",
            icon = "💳"
        )
        "permission_denied" -> ErrorInfo(
            title = "Mangler tillatelse 🔐",
            message = "Appen trenger en tillatelse for å fungere.",
            action = "Gå til telefonens innstillinger og gi Havbris tillatelse.",
            icon = "🔐"
        )
        "ssl_error", "certificate_error" -> ErrorInfo(
            title = "Sikkerhetsproblem 🔒",
            message = "Vi kan ikke opprette en sikker forbindelse.",
            action = "Sjekk at dato og klokkeslett på telefonen er riktig.",
            icon = "🔒"
        )
        "dns_error" -> ErrorInfo(
            title = "Nettverksproblem 🌐",
            message = "Telefonen din klarer ikke å finne serveren vår.",
            action = "Prøv å skru WiFi av og på, eller restart appen.",
            icon = "🌐"
        )
        "connection_timeout" -> ErrorInfo(
            title = "Tok for lang tid ⏱️",
            message = "Tilkoblingen tok for lang tid.",
            action = "Sjekk at du har internett og prøv igjen.",
            icon = "⏱️"
        )
        "device_not_found" -> ErrorInfo(
            title = "Ukjent enhet",
            message = "Denne enheten er ikke registrert hos oss.",
            action = "Prøv å logge inn på nytt.",
            icon = "❓"
        )
        "rate_limited", "too_many_requests" -> ErrorInfo(
            title = "Vent litt! ✋",
            message = "Du har sendt for mange forespørsler på kort tid.",
            action = "Vent et minutt eller to før du prøver igjen.",
            icon = "✋"
        )
        "maintenance" -> ErrorInfo(
            title = "Vedlikehold 🔨",
            message = "Vi oppgraderer systemene våre akkurat nå.",
            action = "Prøv igjen om 10-15 minutter.",
            icon = "🔨"
        )
        "server_unavailable" -> ErrorInfo(
            title = "Server utilgjengelig 🌐",
            message = "VPN-serveren vi prøvde å koble til svarer ikke.",
            action = "Prøv en annen server eller vent noen minutter.",
            icon = "🌐"
        )
        "cyrazo_token_failed" -> ErrorInfo(
            title = "Cyrazo svarte ikke riktig 💳",
            message = "Vi fikk kontakt med Cyrazo, men klarte ikke å fullføre innloggingen.",
            action = "Lukk appen helt, åpne den igjen og prøv på nytt.",
            icon = "💳"
        )
        "cyrazo_callback_failed" -> ErrorInfo(
            title = "Innlogging avbrutt 💳",
            message = "Cyrazo-innloggingen ble ikke fullført.",
            action = "Trykk på Cyrazo-knappen og følg alle stegene i Cyrazo-appen.",
            icon = "💳"
        )
        else -> ErrorInfo(
            title = "Noe gikk galt 😕",
            message = "Vi vet ikke helt hva som skjedde.",
            action = "Prøv igjen. Kontakt oss hvis problemet fortsetter.",
            icon = "😕"
        )
    }
}
