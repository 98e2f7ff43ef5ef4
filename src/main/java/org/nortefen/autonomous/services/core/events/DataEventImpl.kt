package org.nortefen.autonomous.services.core.events

import io.vertx.codegen.annotations.DataObject
import io.vertx.core.json.JsonObject

/**
 * An event of a type, such as COMMAND or UPDATE, carrying JSON data for the target address
 * dataKey. A data object, so that it travels over the event bus as its JSON.
 */
@DataObject
open class DataEventImpl(var type: String, var dataKey: String, var data: JsonObject) {
    constructor(json: JsonObject) : this(json.getString("type"), json.getString("dataKey"), json.getJsonObject("data"))

    fun toJson(): JsonObject = JsonObject().put("type", type).put("dataKey", dataKey).put("data", data)

    companion object {
        const val COMMAND = "COMMAND"
        const val UPDATE = "UPDATE"
    }
}
