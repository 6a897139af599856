// Stand-in for the R8 name of Koin's ScopeRegistry companion: c is its rootScopeQualifier, which
// Kotlin callers outside Koin cannot reach (@PublishedApi internal) and Java callers can.
package h6;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

public final class a_2 {
    public static final Qualifier c = ScopeRegistry.Companion.getRootScopeQualifier();
}
