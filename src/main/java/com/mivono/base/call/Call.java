/*
 * Single-action callback: implementors run their work when execute is called.
 */
package com.mivono.base.call;

public interface Call {
    void execute();
}
