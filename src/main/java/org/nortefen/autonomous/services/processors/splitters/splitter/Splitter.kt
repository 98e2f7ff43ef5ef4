package org.nortefen.autonomous.services.processors.splitters.splitter

import io.vertx.codegen.annotations.Fluent
import io.vertx.core.AsyncResult
import io.vertx.core.Handler

/**
 * I is the input event to split and R the result. Results arrive asynchronously through the
 * handlers, and each method returns the splitter itself, as marked by Fluent, for chaining.
 */
interface Splitter<I, R> {
    /**
     * Splits the incoming event out into events for each component on its target address.
     *
     * @param splitInputEvent of type COMMAND containing splitting info.
     */
    @Fluent
    fun split(splitInputEvent: I): Splitter<I, R>

    /**
     * Splits the incoming event as split does, and returns info about the data split.
     *
     * @param splitInputEvent of type COMMAND containing splitting info.
     */
    @Fluent
    fun splitWithReceipt(splitInputEvent: I, responseHandler: Handler<AsyncResult<R>>): Splitter<I, R>

    /**
     * Fetches subscription address for this splitter's split dataset, either by
     * database lookup or hashing of type.
     *
     * @return The subscription address.
     */
    @Fluent
    fun fetchSubscriptionAddress(addressHandler: Handler<AsyncResult<R>>): Splitter<I, R>
}
