/*
 * Pairs a File with a mutable Long time value.
 */
package ru.elvaNex.filemanager.modules

import java.io.File

/**
 * Being a data class, equality and hashCode compare both properties.
 */
data class FileModifedHelper(var fileHelper: File, var time: Long)
