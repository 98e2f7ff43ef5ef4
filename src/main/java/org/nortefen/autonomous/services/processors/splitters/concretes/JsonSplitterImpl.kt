package org.nortefen.autonomous.services.processors.splitters.concretes

import io.vertx.core.AbstractVerticle
import io.vertx.core.AsyncResult
import io.vertx.core.Future
import io.vertx.core.Handler
import io.vertx.core.json.JsonArray
import io.vertx.core.json.JsonObject
import io.vertx.core.logging.LoggerFactory
import io.vertx.serviceproxy.ServiceBinder

import org.nortefen.autonomous.services.core.events.CommandEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl.Companion.COMMAND
import org.nortefen.autonomous.services.core.events.DataEventImpl.Companion.UPDATE

/**
 * Binds itself as the JsonSplitter service at the splitter's subscription address. Each
 * top-level field of a COMMAND's data is published as its own UPDATE at the command's dataKey.
 */
class JsonSplitterImpl : AbstractVerticle(), JsonSplitter {
    private val logger = LoggerFactory.getLogger(this.javaClass.simpleName)

    override fun start() {
        ServiceBinder(vertx).setAddress(ADDRESS).register(JsonSplitter::class.java, this)
    }

    override fun split(splitInputEvent: CommandEventImpl): JsonSplitter {
        if (splitInputEvent.type == COMMAND) publish(splitInputEvent)
        else logger.error("Not a $COMMAND: ${splitInputEvent.type}")

        return this
    }

    override fun splitWithReceipt(splitInputEvent: CommandEventImpl,
                                  responseHandler: Handler<AsyncResult<DataEventImpl>>): JsonSplitter {
        if (splitInputEvent.type != COMMAND) {
            responseHandler.handle(Future.failedFuture("Not a $COMMAND: ${splitInputEvent.type}"))
            return this
        }

        val components = JsonObject().put("components", JsonArray(publish(splitInputEvent)))
        responseHandler.handle(Future.succeededFuture(DataEventImpl(UPDATE, splitInputEvent.dataKey, components)))

        return this
    }

    override fun fetchSubscriptionAddress(addressHandler: Handler<AsyncResult<DataEventImpl>>): JsonSplitter {
        addressHandler.handle(Future.succeededFuture(DataEventImpl(UPDATE, ADDRESS, JsonObject())))

        return this
    }

    /** Publishes each component of the event's data as an UPDATE at its dataKey; returns their names. */
    private fun publish(event: CommandEventImpl): List<String> = event.data.map { (name, value) ->
        vertx.eventBus().publish(event.dataKey, DataEventImpl(UPDATE, event.dataKey, JsonObject().put(name, value)).toJson())
        name
    }

    companion object {
        /** The subscription address: no database here, so a hash of the JsonSplitter type's name. */
        val ADDRESS = JsonSplitter::class.java.name.hashCode().toString()
    }
}
