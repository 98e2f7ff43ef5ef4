package org.nortefen.autonomous.services.core.events

import io.vertx.codegen.annotations.DataObject
import io.vertx.core.json.JsonObject

/**
 * A data event of type COMMAND, telling a processor what to do with its data.
 */
@DataObject
class CommandEventImpl : DataEventImpl {
    constructor(json: JsonObject) : super(json)

    constructor(dataKey: String, data: JsonObject) : super(COMMAND, dataKey, data)
}
