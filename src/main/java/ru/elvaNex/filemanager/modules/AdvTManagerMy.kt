/*
 * Supplies this app's billing console id and deeplink scheme to the base class, and holds the
 * banner ad unit ids that are passed to settBanner.
 */
package ru.elvaNex.filemanager.modules

import android.content.Context

//менеджер рекламы и покупок с параметрами этого приложения
class AdvTManagerMy(context: Context) : AdvTManager(context, CODE_APP, LINK) {

    companion object {
        /**
         * Passed to the base class as codeApp.
         */
        const val CODE_APP = "YOUR_CONSOLE_APP_ID"
        const val LINK = "ru.tdev.fm.link.advmanager"

        /**
         * Values for settBanner's id argument.
         */
        const val ID_BANNER_MAIN = "YOUR_AD_UNIT_ID_MAIN"
        const val ID_BANNER_EXPLORER = "YOUR_AD_UNIT_ID_EXPLORER"
        const val ID_BANNER_VIEWER = "YOUR_AD_UNIT_ID_VIEWER"
        const val ID_BANNER_GALERY = "YOUR_AD_UNIT_ID_GALERY"
    }
}
