// Stand-in for an R8-renamed supplier interface of the Google Play services measurement library,
// with only the members that app.vpn2.FlagProvider overrides.
package P1

interface d_2 {
    fun v()
    fun zza(): Any?
}
