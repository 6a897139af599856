// Stand-in for an R8-renamed callback interface of the Google Play services measurement library,
// with only the member that app.vpn2.FlagProvider overrides.
package I2

interface B_2 {
    fun c(i: Int, serializable: java.io.Serializable?)
}
