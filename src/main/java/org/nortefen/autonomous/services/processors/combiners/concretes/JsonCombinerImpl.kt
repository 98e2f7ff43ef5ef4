package org.nortefen.autonomous.services.processors.combiners.concretes

import io.vertx.core.AbstractVerticle
import io.vertx.core.AsyncResult
import io.vertx.core.Future
import io.vertx.core.Handler
import io.vertx.core.json.JsonObject
import io.vertx.serviceproxy.ServiceBinder

import org.nortefen.autonomous.services.core.events.CommandEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl.Companion.COMMAND
import org.nortefen.autonomous.services.core.events.DataEventImpl.Companion.UPDATE

/**
 * Binds itself as the JsonCombiner service at the combiner's subscription address. The aggregate
 * of each dataKey is kept in shared data, so that every instance combines into the same one.
 */
class JsonCombinerImpl : AbstractVerticle(), JsonCombiner {
    override fun start() {
        ServiceBinder(vertx).setAddress(ADDRESS).register(JsonCombiner::class.java, this)
    }

    override fun combine(combineInputEvent: CommandEventImpl,
                         responseHandler: Handler<AsyncResult<DataEventImpl>>): JsonCombiner {
        if (combineInputEvent.type != COMMAND) {
            responseHandler.handle(Future.failedFuture("Not a $COMMAND: ${combineInputEvent.type}"))
            return this
        }

        val aggregate = vertx.sharedData().getLocalMap<String, JsonObject>(ADDRESS)
                .compute(combineInputEvent.dataKey) { _, old ->
                    (old?.copy() ?: JsonObject()).mergeIn(combineInputEvent.data)
                }!!
        val update = DataEventImpl(UPDATE, combineInputEvent.dataKey, aggregate)
        vertx.eventBus().publish(update.dataKey, update.toJson())
        responseHandler.handle(Future.succeededFuture(update))

        return this
    }

    override fun fetchSubscriptionAddress(addressHandler: Handler<AsyncResult<DataEventImpl>>): JsonCombiner {
        addressHandler.handle(Future.succeededFuture(DataEventImpl(UPDATE, ADDRESS, JsonObject())))

        return this
    }

    companion object {
        /** The subscription address: no database here, so a hash of the JsonCombiner type's name. */
        val ADDRESS = JsonCombiner::class.java.name.hashCode().toString()
    }
}
