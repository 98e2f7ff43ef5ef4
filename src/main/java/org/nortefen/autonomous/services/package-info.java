/** The module, so that vertx-codegen generates the services' proxies. */
@ModuleGen(name = "processors", groupPackage = "org.nortefen.autonomous.services")
package org.nortefen.autonomous.services;

import io.vertx.codegen.annotations.ModuleGen;
