package app.settings;

import R.X_2;

import android.content.Context;

import app.stats2.VpnRepository;

/**
 * Holds the form states so that each invoke launches one SaveConfigCoroutine in scope. Repeated
 * calls launch separate coroutines.
 */
public final class ConfigScreenLauncher implements y3.a_2 {
    public final Context context;
    public final X_2 dialogState;
    public final X_2 dnsState;
    public final X_2 endpointState;
    public final X_2 importState;
    public final X_2 keepaliveState;
    public final X_2 mtuState;
    public final X_2 nameState;
    public final y3.a_2 onDone;
    public final VpnRepository repository;
    public final X_2 addressState;
    public final V4.e scope;
    public final X_2 publicKeyState;
    public ConfigScreenLauncher(V4.e param1, Context param2, VpnRepository param3, y3.a_2 param4,X_2 param5, X_2 param6, X_2 param7, X_2 param8, X_2 param9, X_2 param10, X_2 param11, X_2 param12, X_2 param13) {
        super();
        scope=param1;
        context=param2;
        repository=param3;
        onDone=param4;
        nameState=param5;
        endpointState=param6;
        publicKeyState=param7;
        addressState=param8;
        dnsState=param9;
        mtuState=param10;
        keepaliveState=param11;
        dialogState=param12;
        importState=param13;
    }

    @Override
    public final Object invoke() {
        // The state holders themselves are passed on, not values read from them here.
        Q4.C_2.u(scope, null, 0, new SaveConfigCoroutine(context, repository, onDone, nameState, endpointState, publicKeyState, addressState, dnsState, mtuState, keepaliveState, dialogState, importState, null), 3);
        return l3.r_2.a;
    }
}
