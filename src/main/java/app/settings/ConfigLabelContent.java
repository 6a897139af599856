/*
 * Renders one fixed piece of settings or WireGuard configuration text per instance, as a Compose
 * content function that takes a Composer and change flags. Twenty shared instances are created
 * once in the static block, each with its own index, and invoke switches on that index to pick
 * what to draw. Most indices pass a label or hint string to the same text call with identical
 * defaults. Indices 10 and 19 draw the back button through a separate call, and index 12 draws a
 * multi-line sample config. An instance holds no state beyond its index, so it can be reused in
 * any composition.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontFamily;

import N.J1_2;
import N.Q1_2;
import N.R1_2;
import N.l0_2;

/**
 * Serves as the content block that FormComposables and SettingsComposables wrap in
 * ComposableLambda instances.
 */
public final class ConfigLabelContent implements kotlin.jvm.functions.Function2 {
    public static final ConfigLabelContent addressHint;
    public static final ConfigLabelContent addressLabel;
    public static final ConfigLabelContent allowedIpsHint;
    public static final ConfigLabelContent allowedIpsLabel;
    public static final ConfigLabelContent backButton;
    public static final ConfigLabelContent dnsHint;
    public static final ConfigLabelContent dnsLabel;
    public static final ConfigLabelContent endpointHint;
    public static final ConfigLabelContent endpointLabel;
    public static final ConfigLabelContent exampleConfig;
    public static final ConfigLabelContent fallbackBackButton;
    public static final ConfigLabelContent importTitle;
    public static final ConfigLabelContent keepaliveLabel;
    public static final ConfigLabelContent keepaliveValue;
    public static final ConfigLabelContent manualLabel;
    public static final ConfigLabelContent mtuLabel;
    public static final ConfigLabelContent mtuValue;
    public static final ConfigLabelContent privateKeyLabel;
    public static final ConfigLabelContent publicKeyLabel;
    public static final ConfigLabelContent settingsTitle;
    /**
     * Selects the case in invoke and is fixed at construction; 0 to 18 each have their own case,
     * and 19 falls through to default.
     */
    public final int index;
    static {
        // Indices 0 to 19 are each assigned once, in order, so every named field maps to exactly
        // one case; for example, settingsTitle is 18 and fallbackBackButton is 19.
        manualLabel=new ConfigLabelContent(0);
        publicKeyLabel=new ConfigLabelContent(1);
        endpointLabel=new ConfigLabelContent(2);
        endpointHint=new ConfigLabelContent(3);
        allowedIpsLabel=new ConfigLabelContent(4);
        allowedIpsHint=new ConfigLabelContent(5);
        keepaliveLabel=new ConfigLabelContent(6);
        keepaliveValue=new ConfigLabelContent(7);
        mtuLabel=new ConfigLabelContent(8);
        mtuValue=new ConfigLabelContent(9);
        backButton=new ConfigLabelContent(10);
        importTitle=new ConfigLabelContent(11);
        exampleConfig=new ConfigLabelContent(12);
        privateKeyLabel=new ConfigLabelContent(13);
        addressLabel=new ConfigLabelContent(14);
        addressHint=new ConfigLabelContent(15);
        dnsLabel=new ConfigLabelContent(16);
        dnsHint=new ConfigLabelContent(17);
        settingsTitle=new ConfigLabelContent(18);
        fallbackBackButton=new ConfigLabelContent(19);
    }
    /**
     * Any int is accepted here; a value outside 0 to 18 draws the default back button, the same
     * call as index 10.
     */
    public ConfigLabelContent(int param1) {
        index=param1;
    }
    @Override
    public final Object invoke(Object param1, Object param2) {
        // The first argument must be a Composer and the second a Number holding the change flags;
        // any other type makes these casts throw.
        Composer composer = (Composer)param1;
        int changed = ((Number)param2).intValue();
        // Case 1 is written after default, but the switch still matches it by value, so index 1
        // draws the server public key label.
        switch(index) {
            // Worked gate example: changed 6 gives 6&3 equal to 2, so the group is skipped while
            // the composer is skipping; changed 0 or 1 never matches and always draws the text.
            case 0:
                // Every case uses the same gate: when the low two bits equal 2 and the composer is
                // skipping, only skipToGroupEnd() runs and nothing is drawn.
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Passes the literal text with every other argument at the same defaults used
                    // by each plain-text case.
                    J1_2.b("Manuell konfigurasjon",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                // Every case returns Unit, whether it skipped or drew.
                return kotlin.Unit.INSTANCE;
            case 2:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("Endpoint",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Hint cases 3, 5, 15 and 17 draw example values as plain text only; nothing
                    // here checks what the user enters.
                    J1_2.b("f.eks. vpn.example.com:51820",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("AllowedIPs",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("0.0.0.0/0, ::/0",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("PersistentKeepalive",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 7:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("25",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("MTU",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 9:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("1420",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 10:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Index 10 does not use the text call; it passes the value from z2.g_2.A() and
                    // the back-button string to l0_2.a.
                    l0_2.a(z2.g_2.A(),"Tilbake",null,0,composer,48,12);
                }
                return kotlin.Unit.INSTANCE;
            case 11:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("Lim inn WireGuard konfigurasjon",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 12:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the sample config is drawn in monospace; it also passes field l of the
                    // value the composer consumes for R1_2.a, and ends with 0xffbe instead of the
                    // 0x1fffe used by the other text cases.
                    J1_2.b("[Interface]\nPrivateKey = ...\nAddress = ...\n\n[Peer]\nPublicKey = ...",null,0,0,null,FontFamily.Companion.getMonospace(),0,null,0,0,false,0,0,((Q1_2) composer.consume(R1_2.a)).l,composer,6,0,0xffbe);
                }
                return kotlin.Unit.INSTANCE;
            case 13:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("PrivateKey",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 14:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("Address",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 15:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("f.eks. 10.0.0.14/32",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 16:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("DNS",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 17:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("f.eks. 10.0.0.1",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            case 18:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    J1_2.b("Innstillinger",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
            default:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Default makes exactly the same call as case 10, so fallbackBackButton at
                    // index 19 draws what backButton does.
                    l0_2.a(z2.g_2.A(),"Tilbake",null,0,composer,48,12);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if((changed&0x3)==2&&composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Uses the same text call as the other label cases, drawing the server public
                    // key label.
                    J1_2.b("PublicKey (server)",null,0,0,null,null,0,null,0,0,false,0,0,null,composer,6,0,0x1fffe);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
