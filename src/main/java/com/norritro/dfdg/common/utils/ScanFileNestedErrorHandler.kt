/*
 * As a (Throwable) -> Unit object, it can be passed directly wherever a handler is expected.
 */
package com.norritro.dfdg.common.utils

/**
 * 扫描文件出错时的回调，忽略异常
 */
object ScanFileNestedErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
