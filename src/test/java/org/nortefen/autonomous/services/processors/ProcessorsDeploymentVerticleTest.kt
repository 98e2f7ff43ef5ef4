/*
 * Deploys ProcessorsDeploymentVerticle before each test, closes Vert.x after it, and calls the
 * combiner and splitter through event-bus proxies built at their ADDRESS constants. Each test
 * listens on "sensor" for published UPDATE events and counts them, with the replies, on one Async,
 * so it ends only when every expected publish and reply arrives. Commands retyped as UPDATE check
 * the rejection path.
 */
package org.nortefen.autonomous.services.processors

import io.vertx.core.Vertx
import io.vertx.core.json.JsonObject
import io.vertx.ext.unit.TestContext
import io.vertx.ext.unit.junit.VertxUnitRunner
import io.vertx.serviceproxy.ServiceProxyBuilder
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

import org.nortefen.autonomous.services.core.events.CommandEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl
import org.nortefen.autonomous.services.core.events.DataEventImpl.Companion.UPDATE
import org.nortefen.autonomous.services.processors.combiners.concretes.JsonCombiner
import org.nortefen.autonomous.services.processors.combiners.concretes.JsonCombinerImpl
import org.nortefen.autonomous.services.processors.splitters.concretes.JsonSplitter
import org.nortefen.autonomous.services.processors.splitters.concretes.JsonSplitterImpl

/** Deploys the processors through the real start and reaches them through their proxies. */
@RunWith(VertxUnitRunner::class)
class ProcessorsDeploymentVerticleTest {
    private val vertx = Vertx.vertx()
    private val a = JsonObject().put("a", 1)
    private val b = JsonObject().put("b", 2)
    /**
     * Copying first leaves a as {"a":1} while both becomes {"a":1,"b":2}.
     */
    private val both = a.copy().mergeIn(b)

    @Before
    fun deploy(context: TestContext) = vertx.deployVerticle(ProcessorsDeploymentVerticle(), context.asyncAssertSuccess())

    @After
    fun close(context: TestContext) = vertx.close(context.asyncAssertSuccess())

    @Test
    fun combinesCommandsIntoOneUpdate(context: TestContext) {
        val combiner = ServiceProxyBuilder(vertx).setAddress(JsonCombinerImpl.ADDRESS).build(JsonCombiner::class.java)
        // One count comes from the published aggregate equal to both, the other from the second
        // reply; the first publish, {"a":1}, is ignored.
        val combined = context.async(2)
        vertx.eventBus().consumer<JsonObject>("sensor") {
            val update = DataEventImpl(it.body())
            if (update.type == UPDATE && update.data == both) combined.countDown()
        }

        combiner.combine(CommandEventImpl("sensor", a), context.asyncAssertSuccess {
            // Nesting makes b merge after a, so the stored aggregate is both.
            combiner.combine(CommandEventImpl("sensor", b), context.asyncAssertSuccess {
                context.assertEquals(both, it.data)
                combined.countDown()
            })
        })
        combiner.combine(CommandEventImpl("sensor", a).apply { type = UPDATE }, context.asyncAssertFailure())
    }

    @Test
    fun splitsComponentsIntoUpdates(context: TestContext) {
        val splitter = ServiceProxyBuilder(vertx).setAddress(JsonSplitterImpl.ADDRESS).build(JsonSplitter::class.java)
        val parts = mutableListOf(a, b, a, b)
        // Split and splitWithReceipt each publish two parts, giving four counts, plus one for the
        // receipt.
        val split = context.async(5)
        vertx.eventBus().consumer<JsonObject>("sensor") {
            val update = DataEventImpl(it.body())
            // Remove returns false on any extra or repeated part, failing the test.
            context.assertTrue(update.type == UPDATE && parts.remove(update.data))
            split.countDown()
        }

        splitter.split(CommandEventImpl("sensor", both))
        splitter.splitWithReceipt(CommandEventImpl("sensor", both), context.asyncAssertSuccess {
            // Names follow the data's field order, a then b.
            context.assertEquals(listOf("a", "b"), it.data.getJsonArray("components").list)
            split.countDown()
        })
        // Rejected before publishing, so no part reaches the consumer.
        splitter.splitWithReceipt(CommandEventImpl("sensor", a).apply { type = UPDATE }, context.asyncAssertFailure())
    }
}
