package ru.elvaNex.filemanager.modules.filesManager

internal class OpenFileCallback(private val callBack: (err: Boolean) -> Unit): (Boolean) -> Unit {

    /**
     * The success flag is ignored, so the callback always receives true.
     */
    override fun invoke(success: Boolean) { callBack(true) } // аргумент игнорируется, всегда передаётся true
}
