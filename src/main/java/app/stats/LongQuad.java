/*
 * Immutable holder of four boxed Long values. The accessors component1 to component4 let a Kotlin
 * caller destructure it. TrafficStatsCollector fills it with total bytes, received bytes, sent
 * bytes and session seconds, in that order.
 */
package app.stats;

public final class LongQuad {
    public final Long a;
    public final Long b;
    public final Long c;
    public final Long d;

    public LongQuad(Long a, Long b, Long c, Long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Returns Object rather than Long, so callers must cast the result.
     */
    public final Object component1() {
        return this.a;
    }

    public final Object component2() {
        return this.b;
    }

    public final Object component3() {
        return this.c;
    }

    public final Object component4() {
        return this.d;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof LongQuad)) {
                return false;
            }
            // Calls equals on this object's fields, so a null field throws NullPointerException
            // here; the constructor does not reject nulls.
            if(!this.a.equals(((LongQuad)other).a)) {
                return false;
            }
            if(!this.b.equals(((LongQuad)other).b)) {
                return false;
            }
            if(!this.c.equals(((LongQuad)other).c)) {
                return false;
            }
            if(!this.d.equals(((LongQuad)other).d)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences every field too, so a null field also throws here.
        return this.d.hashCode() + (this.c.hashCode() + (this.b.hashCode() + this.a.hashCode() * 0x1F) * 0x1F) * 0x1F;
    }

    @Override
    public final String toString() {
        // Labelled Tuple4, so logs show that name rather than LongQuad.
        return "Tuple4(a=" + this.a + ", b=" + this.b + ", c=" + this.c + ", d=" + this.d + ")";
    }
}
