package com.mivono.data_core.model

import java.io.Serializable

/** Base type of the entities that the server's replies carry. */
open class BaseBean : Serializable
