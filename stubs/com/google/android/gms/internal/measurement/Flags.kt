// Stand-in for the R8-renamed flag holders of the Google Play services measurement library (not
// served): each holder's `p.get()` and each flag's `a()` that app.vpn2.FlagProvider reads. No flag
// service exists here, so every flag answers its plain default.
@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

class FlagHolder {
    fun get(): Any = this
}

class Flag(private val default: Any) {
    fun a(): Any = default
}

object p3_2 { @JvmField val p = FlagHolder() }
object k4_2 { @JvmField val p = FlagHolder() }
object q4_2 { @JvmField val p = FlagHolder() }
object S3_2 { @JvmField val p = FlagHolder() }
object d3_2 { @JvmField val p = FlagHolder() }
object N3_2 { @JvmField val p = FlagHolder() }
object C4_2 { @JvmField val p = FlagHolder() }
object j3 { @JvmField val p = FlagHolder() }
object e4_2 { @JvmField val p = FlagHolder() }
object Z3_2 { @JvmField val p = FlagHolder() }
object i3_2 { @JvmField val p = FlagHolder() }
object r4_2 { @JvmField val p = FlagHolder() }
object H3_2 { @JvmField val p = FlagHolder() }

object r3_2 { @JvmField val a = Flag(false) }
object m4_2 { @JvmField val a = Flag(false) }
object s4_2 { @JvmField val a = Flag(false) }
object U3_2 { @JvmField val b = Flag(false) }
object P3_2 { @JvmField val a = Flag(false) }
object D4_2 { @JvmField val a = Flag(false) }
object l3_2 { @JvmField val b = Flag(false) }
object g4_2 { @JvmField val f = Flag("") }
object b4_2 { @JvmField val a = Flag(false) }
object k3_2 { @JvmField val a = Flag(0L) }
object t4_2 { @JvmField val b = Flag(false); @JvmField val e = Flag(false) }
object J3_2 { @JvmField val a = Flag(false) }

object f3 {
    @JvmField val U = Flag(0L)
    @JvmField val l = Flag("")
    @JvmField val F = Flag(0L)
    @JvmField val b0 = Flag(0L)
    @JvmField val r = Flag(0L)
    @JvmField val q = Flag(0L)
    @JvmField val d = Flag(0L)
    @JvmField val g = Flag("")
    @JvmField val i = Flag(0L)
    @JvmField val u = Flag(0L)
    @JvmField val c = Flag(false)
}
