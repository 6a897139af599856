/*
 * Holds resume state for VpnManager.isPrepared: on resumption it stores the delivered result, sets
 * the sign bit of suspendFlags and calls isPrepared again with itself.
 */
package app.vpn2;

public final class PendingContinuation extends r3.c_2 {
    public int suspendFlags;
    public final VpnManager manager;
    public Object result;

    public PendingContinuation(VpnManager vpnManager, r3.c_2 continuation) {
        super(continuation);
        this.manager = vpnManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.manager.isPrepared(this);
    }
}
