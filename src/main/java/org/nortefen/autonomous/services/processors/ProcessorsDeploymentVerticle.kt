/*
 * Deploys the JSON combiner and splitter verticles by class name and finishes its own start only
 * after both deployments have succeeded, passing along the cause if either fails.
 */
package org.nortefen.autonomous.services.processors

import io.vertx.core.AbstractVerticle
import io.vertx.core.CompositeFuture
import io.vertx.core.DeploymentOptions
import io.vertx.core.Future
import io.vertx.core.logging.Logger
import io.vertx.core.logging.LoggerFactory
import io.vertx.core.Promise

import org.nortefen.autonomous.services.processors.combiners.concretes.JsonCombinerImpl
import org.nortefen.autonomous.services.processors.splitters.concretes.JsonSplitterImpl

class ProcessorsDeploymentVerticle : AbstractVerticle() {
    private val logger: Logger = LoggerFactory.getLogger(this.javaClass.simpleName)

    private var coreCount = Runtime.getRuntime().availableProcessors()
    /**
     * Each processor gets twice the core count in instances, so a 4-core host runs 8 of each.
     */
    private val deploymentOptions: DeploymentOptions = DeploymentOptions().setInstances(coreCount * 2)

    override fun start(startFuture: Future<Void>?) {
        logger.info("ProcessorsDeploymentVerticle is running!")

        // With a null start future the deployments still run, but no result is reported.
        CompositeFuture.all(listOf(JsonCombinerImpl::class.java, JsonSplitterImpl::class.java).map { processor ->
            Promise.promise<String>().also { vertx.deployVerticle(processor.name, deploymentOptions, it) }.future()
        }).onComplete { if (it.succeeded()) startFuture?.complete() else startFuture?.fail(it.cause()) }
    }
}
