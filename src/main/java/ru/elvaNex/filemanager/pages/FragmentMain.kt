/*
 * Declares two string constants that are visible only within this file.
 */
package ru.elvaNex.filemanager.pages

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
