// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// one request to install a downloaded update.
package ru.rustore.sdk.appupdate

import android.content.Context
import ru.rustore.sdk.core.exception.RuStoreException

class CompleteUpdateRequest(
    val context: Context,
    val applicationId: String,
    val onSuccess: () -> Unit,
    val onError: (RuStoreException) -> Unit,
)
