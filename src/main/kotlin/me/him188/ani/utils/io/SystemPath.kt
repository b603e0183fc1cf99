package me.him188.ani.utils.io

import java.io.File
import kotlinx.io.files.Path

typealias SystemPath = Path

/**
 * The path of [name] inside this directory.
 */
fun SystemPath.resolve(name: String): SystemPath = Path(this, name)

fun SystemPath.toFile(): File = File(toString())
