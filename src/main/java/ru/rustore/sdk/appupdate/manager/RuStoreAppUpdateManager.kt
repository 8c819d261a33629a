package ru.rustore.sdk.appupdate.manager

import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task

/**
 * Интерфейс управления обновлениями.
 */
public interface RuStoreAppUpdateManager {

    /**
     * Получить информацию об обновлении приложения.
     *
     * @return Информация об обновлении приложения [AppUpdateInfo].
     */
    public fun getAppUpdateInfo(): Task<AppUpdateInfo>

    /**
     * Запустить загрузку обновления приложения.
     *
     * @param appUpdateInfo Информация об обновлении приложения [AppUpdateInfo]. Получается при вызове [getAppUpdateInfo].
     * @param appUpdateOptions Параметры, описывающие поведение потока обновления приложения.
     * @return Код результата [Int].
     */
    public fun startUpdateFlow(
        appUpdateInfo: AppUpdateInfo,
        appUpdateOptions: AppUpdateOptions
    ): Task<Int>

    /**
     * Запустить установку загруженного обновления на устройство.
     *
     * @return Task<Unit>.
     */
    public fun completeUpdate(): Task<Unit>

    /**
     * Добавить подписчика на обновления состояния загрузки.
     *
     * @param listener [InstallStateUpdateListener].
     */
    public fun registerListener(listener: InstallStateUpdateListener)

    /**
     * Удалить подписчика на обновления состояния загрузки.
     *
     * @param listener [InstallStateUpdateListener].
     */
    public fun unregisterListener(listener: InstallStateUpdateListener)
}
