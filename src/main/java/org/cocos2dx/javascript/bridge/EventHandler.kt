package org.cocos2dx.javascript.bridge

/** Jobs of the app that the game and the app's pages both start. */
object EventHandler {
}
