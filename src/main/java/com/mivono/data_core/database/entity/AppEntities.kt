package com.mivono.data_core.database.entity

/** One stored value: [entity] (usually JSON) under its [key] (usually a class name). */
data class AppEntities(
    val key: String,
    val entity: String
)
