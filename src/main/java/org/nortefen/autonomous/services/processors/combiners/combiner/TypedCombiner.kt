package org.nortefen.autonomous.services.processors.combiners.combiner

import com.nannoq.tools.repository.models.Model
import com.nannoq.tools.repository.utils.GenericItemList

import io.vertx.codegen.annotations.Fluent
import io.vertx.core.AsyncResult
import io.vertx.core.Handler
import io.vertx.core.json.JsonObject

/**
 * T is bounded by Model. A single read yields a T, and a read of many yields a GenericItemList.
 * The subscription address comes back as a plain String rather than wrapped in a DataEventImpl as
 * in Combiner. Every method returns the combiner for chaining, and results arrive only through the
 * handlers.
 */
interface TypedCombiner<T: Model> {
    /**
     * Possibly combines results of various incoming data streams. Data events of type COMMAND
     * from pubsub. Aggregates and persists data and broadcasts DataEvents of type UPDATE and with
     * target address being the combined dataKey.
     *
     * @param query A where clause
     * @param readHandler Response handler
     * @return The combiner for method chaining
     */
    @Fluent
    fun combineRead(query: JsonObject, readHandler: Handler<AsyncResult<T>>): TypedCombiner<T>

    /**
     * Possibly combines results of various incoming data streams. Data events of type COMMAND
     * from pubsub. Aggregates and persists data and broadcasts DataEvents of type UPDATE and with
     * target address being the combined dataKey.
     *
     * @param query A where clause
     * @param readAllHandler Response handler
     * @return The combiner for method chaining
     */
    @Fluent
    fun combineReadAll(query: JsonObject, readAllHandler: Handler<AsyncResult<GenericItemList>>): TypedCombiner<T>

    /**
     * Fetches subscription address for this combiner's combined dataset, either by
     * database lookup or hashing of type.
     *
     * @return The subscription address.
     */
    @Fluent
    fun fetchSubscriptionAddress(addressHandler: Handler<AsyncResult<String>>): TypedCombiner<T>
}
