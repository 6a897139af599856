/*
 * Captures the form's text states, a saving flag, a completion callback and the repository, so
 * that a save can be started from a zero-argument click handler.
 */
package app.settings;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import app.stats2.VpnRepository;

/**
 * Holds the form states so that each invoke launches one saveConfigCoroutine in scope. Repeated
 * calls launch separate coroutines.
 */
public final class ConfigScreenLauncher implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final MutableState keepaliveState;
    public final MutableState addressState;
    public final MutableState privateKeyState;
    public final MutableState mtuState;
    public final MutableState allowedIpsState;
    public final MutableState dnsState;
    public final MutableState savingState;
    /**
     * Passed unchanged to the save coroutine; this class never calls it itself.
     */
    public final kotlin.jvm.functions.Function0 onDone;
    public final VpnRepository repository;
    public final MutableState endpointState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState publicKeyState;
    /**
     * Parameter order differs from field order: after scope, context, repository and onDone, the
     * fifth argument is the saving state, and the rest follow the order private key, public key,
     * endpoint, address, DNS, allowed IPs, keepalive, MTU.
     */
    public ConfigScreenLauncher(kotlinx.coroutines.CoroutineScope param1, Context param2, VpnRepository param3, kotlin.jvm.functions.Function0 param4,MutableState param5, MutableState param6, MutableState param7, MutableState param8, MutableState param9, MutableState param10, MutableState param11, MutableState param12, MutableState param13) {
        super();
        scope=param1;
        context=param2;
        repository=param3;
        onDone=param4;
        savingState=param5;
        privateKeyState=param6;
        publicKeyState=param7;
        endpointState=param8;
        addressState=param9;
        dnsState=param10;
        allowedIpsState=param11;
        keepaliveState=param12;
        mtuState=param13;
    }

    @Override
    public final Object invoke() {
        // launch returns at once, so invoke does not wait for the save; onDone and savingState are
        // handed to the coroutine rather than touched here.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
            (s, continuation) -> SaveConfigCoroutineKt.saveConfigCoroutine(context, repository, onDone, savingState, privateKeyState, publicKeyState, endpointState, addressState, dnsState, allowedIpsState, keepaliveState, mtuState, continuation));
        return kotlin.Unit.INSTANCE;
    }
}
