package ru.elvaNex.filemanager

// No-op default for a photo holder's custom press callback
internal object PressCustomHandler : (Boolean) -> Unit{
    /**
     * Ignores the pressed state on purpose, so holders can call the callback without a null check.
     */
    override fun invoke(pressed: Boolean) {}
}
