// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.pdf

import com.pdftron.common.PDFNetException
import com.pdftron.sdf.SDFDoc
import java.io.File
import java.io.InputStream
import java.io.IOException

/**
 * A PDF held as its bytes: opened from a file path, a stream or bytes, it can report its page
 * count (by counting the page objects) and save the bytes to a file. Nothing is rendered.
 */
class PDFDoc {
    @Volatile
    private var bytes: ByteArray? = null
    private var closed = false

    /** An empty document (no bytes yet). */
    constructor()

    @Throws(PDFNetException::class)
    constructor(filepath: String) {
        val f = File(filepath)
        if (!f.isFile) throw PDFNetException("Cannot open file: $filepath")
        bytes = try { f.readBytes() } catch (e: IOException) { throw PDFNetException("Cannot read file: $filepath", e) }
        checkHeader()
    }

    @Throws(PDFNetException::class)
    constructor(stream: InputStream) {
        bytes = try { stream.use { it.readBytes() } } catch (e: IOException) { throw PDFNetException("Cannot read stream", e) }
        checkHeader()
    }

    @Throws(PDFNetException::class)
    constructor(buf: ByteArray) {
        bytes = buf.copyOf()
        checkHeader()
    }

    private fun checkHeader() {
        val b = bytes ?: return
        val head = String(b, 0, minOf(b.size, 1024), Charsets.ISO_8859_1)
        if (!head.contains("%PDF-")) throw PDFNetException("Not a PDF document")
    }

    /** Replaces the document bytes (used by PDFViewCtrl after a load). */
    fun setBytes(b: ByteArray?) { bytes = b }

    fun isLoaded(): Boolean = bytes != null

    /** The number of page objects (/Type /Page) in the file; 0 while empty. */
    fun getPageCount(): Int {
        val b = bytes ?: return 0
        val text = String(b, Charsets.ISO_8859_1)
        return Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(text).count()
    }

    fun getBytes(): ByteArray? = bytes?.copyOf()

    /** Writes the document's bytes to [path] (the mode and progress monitor are ignored). */
    @Throws(PDFNetException::class)
    fun save(path: String, mode: SDFDoc.SaveMode?, progress: Any?) {
        val b = bytes ?: throw PDFNetException("The document has not been loaded")
        try {
            File(path).writeBytes(b)
        } catch (e: IOException) {
            throw PDFNetException("Cannot save to $path", e)
        }
    }

    fun save(): ByteArray = bytes?.copyOf() ?: ByteArray(0)

    fun lock() {}
    fun unlock() {}
    fun lockRead() {}
    fun unlockRead() {}

    @Throws(PDFNetException::class)
    fun close() {
        closed = true
        bytes = null
    }
}
