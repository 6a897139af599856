package core.reflect

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * Stateless adapter that returns whatever loadFunction yields, possibly null.
 */
internal object LoadFunctionReference : (MemberDeserializer, ProtoBuf.Function) -> Any? {
    override fun invoke(deserializer: MemberDeserializer, proto: ProtoBuf.Function): Any? {
        return deserializer.loadFunction(proto)
    }
}
