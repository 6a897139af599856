package datahandling

/**
 * Stand-ins for the handler type ProducerFunction implements and the request it is handed; only the
 * member it overrides.
 */
interface DataHandler {
    fun handle(intr: DataRequest): Any?
}

interface DataRequest
