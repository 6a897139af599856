/*
 * Holds resume state for VpnManager.connect: on resumption it stores the delivered result, sets
 * the sign bit of suspendFlags while keeping its other bits, and calls connect again with itself.
 */
package app.vpn2;

public final class CommandContinuation extends r3.c_2 {
    public final VpnManager manager;
    public Object result;
    public int suspendFlags;
    public VpnManager owner;

    public CommandContinuation(VpnManager vpnManager, r3.c_2 continuation) {
        super(continuation);
        this.manager = vpnManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.manager.connect(this);
    }
}
