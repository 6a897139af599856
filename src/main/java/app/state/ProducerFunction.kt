package app.state

import datahandling.DataHandler
import datahandling.DataRequest

/**
 * Handler that produces new data through a stored function.
 */
class ProducerFunction() : DataHandler {
    /**
     * If handle runs before produce is assigned, it throws UninitializedPropertyAccessException.
     */
    lateinit var produce: (DataRequest) -> Any;

    constructor(produceNewData: (DataRequest) -> Any) : this() {
        produce = produceNewData
    };

    /**
     * Passes the request along to the producing function.
     */
    override fun handle(intr: DataRequest): Any? = produce(intr);
}
