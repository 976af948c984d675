/*
 * Holds an ordered, mutable list of Tips entries.
 */
package com.norritro.dfdg.helper.ad.base

class TipList : ArrayList<Tips>()
