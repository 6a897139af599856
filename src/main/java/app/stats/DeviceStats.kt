package app.stats

data class DeviceStats(
    val activeDevices: Int,
    val maxDevices: Int,
    val deviceList: List<Any>
)
