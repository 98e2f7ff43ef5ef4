/**
 * Module of the event-bus processors, so that vertx-codegen generates their service proxies.
 */
@ModuleGen(name = "processors", groupPackage = "org.nortefen.autonomous.services")
package org.nortefen.autonomous.services;

import io.vertx.codegen.annotations.ModuleGen;
