package ru.elvaNex.filemanager.modules

import android.content.Context
import android.widget.Toast
import ru.elvaNex.filemanager.R

/**
 * Short on-screen messages. Must be called on the UI thread; worker threads wrap calls in
 * runOnUiThread.
 */
class ShowMes {
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showErr(context: Context) {
        // The toast text is exactly getString(R.string.error), so callers can compare the latest
        // toast against that string.
        show(context, context.resources.getString(R.string.error))
    }
}
