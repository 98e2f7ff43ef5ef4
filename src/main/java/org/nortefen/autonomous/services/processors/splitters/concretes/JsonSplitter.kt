package org.nortefen.autonomous.services.processors.splitters.concretes

import io.vertx.codegen.annotations.Fluent
import io.vertx.codegen.annotations.ProxyGen
import io.vertx.codegen.annotations.VertxGen
import io.vertx.core.AsyncResult
import io.vertx.core.Handler

import org.nortefen.autonomous.services.core.events.CommandEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl
import org.nortefen.autonomous.services.processors.splitters.splitter.Splitter

/**
 * This fixes the Splitter type parameters to CommandEventImpl as input and DataEventImpl as
 * result. The split method hands nothing back to the caller, while splitWithReceipt reports
 * through its handler. Overrides return JsonSplitter so chaining keeps this type. VertxGen and
 * ProxyGen have Vert.x generate the event-bus proxy code.
 */
@VertxGen
@ProxyGen
interface JsonSplitter : Splitter<CommandEventImpl, DataEventImpl> {
    /**
     * Splits JSON objects in incoming [CommandEventImpl] out into DataEvents for each
     * component on target address dataKey if there is a subscriber to that address
     * [DataSubscriberImpl].
     *
     * @param splitInputEvent of type COMMAND containing splitting info.
     */
    @Fluent
    override fun split(splitInputEvent: CommandEventImpl): JsonSplitter

    /**
     * Splits JSON objects in incoming [CommandEventImpl] out into DataEvents for each
     * component on target address dataKey if there is a subscriber to that address
     * [DataSubscriberImpl], and returns info about the data of the object split.
     *
     * @param splitInputEvent of type COMMAND containing splitting info.
     */
    @Fluent
    override fun splitWithReceipt(splitInputEvent: CommandEventImpl,
                                  responseHandler: Handler<AsyncResult<DataEventImpl>>): JsonSplitter

    /**
     * Fetches subscription address for this splitter's split dataset, either by
     * database lookup or hashing of type.
     *
     * @return The subscription address.
     */
    @Fluent
    override fun fetchSubscriptionAddress(addressHandler: Handler<AsyncResult<DataEventImpl>>): JsonSplitter
}
