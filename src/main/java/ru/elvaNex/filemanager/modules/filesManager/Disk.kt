/*
 * Mutable record of a disk entry: integer type, path, name, image.
 */
package ru.elvaNex.filemanager.modules.filesManager

data class Disk(
    var type: Int,
    var path: String,
    var name: String,
    var image: Int
)
