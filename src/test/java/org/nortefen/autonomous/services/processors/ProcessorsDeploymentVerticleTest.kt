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

/**
 * Deploys the processors through the real start and reaches them through their generated proxies.
 */
@RunWith(VertxUnitRunner::class)
class ProcessorsDeploymentVerticleTest {
    private val vertx = Vertx.vertx()

    @Before
    fun deploy(context: TestContext) = vertx.deployVerticle(ProcessorsDeploymentVerticle(), context.asyncAssertSuccess())

    @After
    fun close(context: TestContext) = vertx.close(context.asyncAssertSuccess())

    @Test
    fun combinesCommandsIntoOneUpdate(context: TestContext) {
        val combiner = ServiceProxyBuilder(vertx).setAddress(JsonCombinerImpl.ADDRESS).build(JsonCombiner::class.java)
        val both = JsonObject().put("a", 1).put("b", 2)
        val combined = context.async(2)
        vertx.eventBus().consumer<JsonObject>("sensor") {
            val update = DataEventImpl(it.body())
            if (update.type == UPDATE && update.data == both) combined.countDown()
        }

        combiner.combine(CommandEventImpl("sensor", JsonObject().put("a", 1)), context.asyncAssertSuccess {
            combiner.combine(CommandEventImpl("sensor", JsonObject().put("b", 2)), context.asyncAssertSuccess {
                context.assertEquals(both, it.data)
                combined.countDown()
            })
        })
        combiner.combine(CommandEventImpl("sensor", JsonObject()).apply { type = UPDATE }, context.asyncAssertFailure())
    }
}
