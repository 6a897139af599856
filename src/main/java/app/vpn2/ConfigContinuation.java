/*
 * Holds resume state for VpnManager.buildConfig, keeping a VpnConfig, an Interface.Builder and a
 * tunnel name between its steps.
 */
package app.vpn2;

import com.wireguard.config.Interface;

import no.gartetra.app.data.api.models.VpnConfig;

public final class ConfigContinuation extends r3.c_2 {
    public VpnConfig config;
    public Interface.Builder builder;
    public int suspendFlags;
    public final VpnManager manager;
    public Object result;
    public String tunnelName;
    public VpnManager owner;

    public ConfigContinuation(VpnManager vpnManager, r3.c_2 continuation) {
        super(continuation);
        this.manager = vpnManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        // Stores the result, sets the sign bit of suspendFlags, then re-enters the static
        // buildConfig with null and itself.
        return VpnManager.buildConfig(this.manager, null, this);
    }
}
