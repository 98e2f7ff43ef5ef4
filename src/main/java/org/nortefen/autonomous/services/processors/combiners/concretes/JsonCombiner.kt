package org.nortefen.autonomous.services.processors.combiners.concretes

import io.vertx.codegen.annotations.ProxyGen
import io.vertx.codegen.annotations.VertxGen
import io.vertx.core.AsyncResult
import io.vertx.core.Handler

import org.nortefen.autonomous.services.core.events.CommandEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl
import org.nortefen.autonomous.services.processors.combiners.combiner.Combiner

/**
 * VertxGen and ProxyGen have Vert.x generate code so that this service can be reached over the
 * event bus. The overrides narrow the return type to JsonCombiner, so chained calls keep this type
 * instead of falling back to Combiner.
 */
@VertxGen
@ProxyGen
interface JsonCombiner : Combiner {
    /**
     * Fetches subscription address for this combiner's combined dataset, either by
     * database lookup or hashing of type.
     *
     * @return The subscription address.
     */
    override fun fetchSubscriptionAddress(addressHandler: Handler<AsyncResult<DataEventImpl>>): JsonCombiner

    /**
     * Possibly combines results of various incoming data streams. Data events of type COMMAND
     * from pubsub. Aggregates and persists data and broadcasts DataEvents of type UPDATE and with
     * target address being the combined dataKey.
     *
     * @param combineInputEvent of type COMMAND containing combining info.
     */
    override fun combine(combineInputEvent: CommandEventImpl, responseHandler: Handler<AsyncResult<DataEventImpl>>): JsonCombiner
}
