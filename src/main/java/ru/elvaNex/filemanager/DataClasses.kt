/*
 * Default day and row counts, holder view type ids and a logging flag, as top-level constants.
 */
package ru.elvaNex.filemanager

const val DEF_DAYS_RECENT = 7
const val DEF_TRASH_DAYS_SAVING = 14
const val DEF_ROW_COUNT_MAIN = 5
const val DEF_ROW_COUNT_EXP = 1
const val DEF_ROW_COUNT_GALLERY = 4

// Holder view types
const val HOLDER_FILE = 1
const val HOLDER_HINT = 2

const val LOG_ON = true
