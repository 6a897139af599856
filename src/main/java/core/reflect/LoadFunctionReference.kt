package core.reflect

import deserialization.FunctionDeserializer
import metadata.ProtoFunction

/**
 * Stateless adapter that returns whatever toDescriptor yields, possibly null.
 */
internal object LoadFunctionReference : (FunctionDeserializer, ProtoFunction) -> Any? {
    override fun invoke(deserializer: FunctionDeserializer, proto: ProtoFunction): Any? {
        return deserializer.toDescriptor(proto)
    }
}
