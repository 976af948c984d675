/*
 * A named, Serializable ArrayList type that holds MarketItem entries.
 */
package com.norritro.dfdg.entity

import java.io.Serializable

import java.util.ArrayList

class MarketList : ArrayList<MarketItem>(), Serializable
