package org.nortefen.autonomous.services.processors.combiners.combiner

import io.vertx.codegen.annotations.Fluent
import io.vertx.core.AsyncResult
import io.vertx.core.Handler

import org.nortefen.autonomous.services.core.events.CommandEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl

/**
 * Results arrive asynchronously through the handlers, not through the return value. Each method
 * returns the combiner itself, as marked by Fluent, so that calls can be chained.
 */
interface Combiner {
    /**
     * Possibly combines results of various incoming data streams. Data events of type COMMAND
     * from pubsub. Aggregates and persists data and broadcasts DataEvents of type UPDATE and with
     * target address being the combined dataKey.
     *
     * @param combineInputEvent of type COMMAND containing combining info.
     */
    @Fluent
    fun combine(combineInputEvent: CommandEventImpl,
                responseHandler: Handler<AsyncResult<DataEventImpl>>): Combiner

    /**
     * Fetches subscription address for this combiner's combined dataset, either by
     * database lookup or hashing of type.
     *
     * @return The subscription address.
     */
    @Fluent
    fun fetchSubscriptionAddress(addressHandler: Handler<AsyncResult<DataEventImpl>>): Combiner
}
