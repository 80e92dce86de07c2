// Stand-in for the Paper key-value store (io.paperdb), which the package registry here does not serve.
package io.paperdb

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Books of key/value pairs kept as one file per key under filesDir/paper/<book>/, so values
 * survive a process restart. A value whose whole object graph is java.io.Serializable is stored by
 * Java serialization; any other object (a Kotlin data class such as UserVO) is stored as JSON with
 * its class name and read back through Gson.
 */
object Paper {
    const val DEFAULT_BOOK = "io.paperdb"

    @Volatile
    private var rootDir: File? = null
    private val books = HashMap<String, Book>()

    @JvmStatic
    fun init(context: Context) {
        rootDir = File(context.applicationContext?.filesDir ?: context.filesDir, "paper")
        synchronized(books) { books.clear() }
    }

    @JvmStatic
    fun book(): Book = book(DEFAULT_BOOK)

    @JvmStatic
    fun book(name: String): Book {
        val root = rootDir ?: throw IllegalStateException("Paper.init(context) must be called first")
        synchronized(books) {
            return books.getOrPut(name) { Book(File(root, name)) }
        }
    }
}

class Book internal constructor(private val dir: File) {
    private val gson = Gson()

    private fun fileOf(key: String): File {
        require(key.isNotEmpty()) { "empty key" }
        // Keys become file names: keep letters, digits, '-', '_' and '.', escape the rest.
        val safe = buildString {
            for (c in key) {
                if (c.isLetterOrDigit() || c == '-' || c == '_' || c == '.') append(c)
                else append('%').append(String.format("%04x", c.code))
            }
        }
        return File(dir, "$safe.pt")
    }

    @Synchronized
    fun <T> write(key: String, value: T): Book {
        requireNotNull(value) { "Paper does not store null values" }
        dir.mkdirs()
        val target = fileOf(key)
        val tmp = File(dir, target.name + ".tmp")
        try {
            ObjectOutputStream(tmp.outputStream().buffered()).use {
                it.writeByte(KIND_SERIAL.toInt())
                it.writeObject(value)
            }
        } catch (e: NotSerializableException) {
            ObjectOutputStream(tmp.outputStream().buffered()).use {
                it.writeByte(KIND_JSON.toInt())
                it.writeUTF((value as Any).javaClass.name)
                it.writeObject(gson.toJson(value))
            }
        }
        if (!tmp.renameTo(target)) {
            target.delete()
            if (!tmp.renameTo(target)) throw PaperDbException("cannot write $target")
        }
        return this
    }

    /** The stored value, or null when the key has never been written (or cannot be read). */
    @Synchronized
    fun <T> read(key: String): T? {
        val f = fileOf(key)
        if (!f.exists()) return null
        return try {
            ObjectInputStream(f.inputStream().buffered()).use { input ->
                when (input.readByte()) {
                    KIND_SERIAL -> {
                        @Suppress("UNCHECKED_CAST")
                        input.readObject() as T
                    }
                    else -> {
                        val cls = Class.forName(input.readUTF())
                        @Suppress("UNCHECKED_CAST")
                        gson.fromJson(input.readObject() as String, cls) as T
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The stored value, or [defaultValue] when the key has never been written. */
    fun <T> read(key: String, defaultValue: T): T = read<T>(key) ?: defaultValue

    @Synchronized
    fun contains(key: String): Boolean = fileOf(key).exists()

    fun exist(key: String): Boolean = contains(key)

    @Synchronized
    fun delete(key: String) {
        fileOf(key).delete()
    }

    @Synchronized
    fun destroy() {
        dir.listFiles()?.forEach { it.delete() }
    }

    @Synchronized
    fun getAllKeys(): List<String> =
        dir.listFiles()?.filter { it.name.endsWith(".pt") }?.map { decode(it.name.removeSuffix(".pt")) }
            ?: emptyList()

    private fun decode(name: String): String {
        val sb = StringBuilder()
        var i = 0
        while (i < name.length) {
            val c = name[i]
            if (c == '%' && i + 4 < name.length) {
                sb.append(name.substring(i + 1, i + 5).toInt(16).toChar()); i += 5
            } else {
                sb.append(c); i++
            }
        }
        return sb.toString()
    }

    private companion object {
        const val KIND_SERIAL: Byte = 1
        const val KIND_JSON: Byte = 2
    }
}

/** Thrown when a book cannot be written. */
class PaperDbException(message: String) : RuntimeException(message)
