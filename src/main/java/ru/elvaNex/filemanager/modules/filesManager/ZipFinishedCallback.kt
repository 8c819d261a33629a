/*
 * Ignores the archive name it receives and reports success to operations.cb, doing nothing if cb
 * is null.
 */
package ru.elvaNex.filemanager.modules.filesManager

internal class ZipFinishedCallback(private val operations: FilesTManager.ZippingOperations) : (String?) -> Unit {
    override fun invoke(s: String?) {
        operations.cb?.invoke(true)
    }
}
