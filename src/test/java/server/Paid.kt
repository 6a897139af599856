package server

import java.time.temporal.ChronoUnit

/** Test-only: gives the account a paid subscription for [days] (0 or less: an expired one). No store
 *  verifies a purchase here, so only tests make an account paid. */
fun StubServer.makePaid(email: String, days: Int = 30): Unit = synchronized(lock) {
    val a = requireNotNull(main.account(email)) { "Ukjent konto: $email" }
    a.expires = now().plus(days.toLong(), ChronoUnit.DAYS)
    a.pendingDays = 0
}
