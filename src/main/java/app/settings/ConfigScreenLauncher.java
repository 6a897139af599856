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
    public final MutableState dialogState;
    public final MutableState dnsState;
    public final MutableState endpointState;
    public final MutableState importState;
    public final MutableState keepaliveState;
    public final MutableState mtuState;
    public final MutableState nameState;
    public final kotlin.jvm.functions.Function0 onDone;
    public final VpnRepository repository;
    public final MutableState addressState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState publicKeyState;
    public ConfigScreenLauncher(kotlinx.coroutines.CoroutineScope param1, Context param2, VpnRepository param3, kotlin.jvm.functions.Function0 param4,MutableState param5, MutableState param6, MutableState param7, MutableState param8, MutableState param9, MutableState param10, MutableState param11, MutableState param12, MutableState param13) {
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
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
            (s, continuation) -> SaveConfigCoroutineKt.saveConfigCoroutine(context, repository, onDone, nameState, endpointState, publicKeyState, addressState, dnsState, mtuState, keepaliveState, dialogState, importState, continuation));
        return kotlin.Unit.INSTANCE;
    }
}
