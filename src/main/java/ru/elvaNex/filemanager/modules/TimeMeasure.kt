/*
 * Measures wall-clock milliseconds from begin() to end(); calling end() without begin() counts
 * from the epoch.
 */
package ru.elvaNex.filemanager.modules

class TimeMeasure {
    var timeStart: Long = 0

    fun begin() {
        timeStart = System.currentTimeMillis()
    }

    fun end() : Long {
        return System.currentTimeMillis() - timeStart
    }
}
