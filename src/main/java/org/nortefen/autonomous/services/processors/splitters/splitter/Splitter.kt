package org.nortefen.autonomous.services.processors.splitters.splitter

import io.vertx.codegen.annotations.Fluent
import io.vertx.core.AsyncResult
import io.vertx.core.Handler

/**
 * Splits input events I, with results R arriving through the handlers. Each method returns the
 * splitter itself, as marked by Fluent, so that calls can be chained.
 */
interface Splitter<I, R> {
    /**
     * Splits the incoming event out into events for each component.
     */
    @Fluent
    fun split(splitInputEvent: I): Splitter<I, R>

    /**
     * Splits the incoming event as split does, and returns info about the data split.
     */
    @Fluent
    fun splitWithReceipt(splitInputEvent: I, responseHandler: Handler<AsyncResult<R>>): Splitter<I, R>

    /**
     * Fetches subscription address for this splitter's split dataset.
     */
    @Fluent
    fun fetchSubscriptionAddress(addressHandler: Handler<AsyncResult<R>>): Splitter<I, R>
}
