/*
 * Writes a ZIP archive without ZIP64 to a stream, one entry at a time, and then writes the central
 * directory and end record. Each write method notes the byte position of its local header, taken
 * from a counting stream, and adds a CentralRecord with the final CRC and sizes. finish turns
 * those records into the central directory, so all entries must be written before it is called.
 * close comes after that. Entries can be copied as raw, already compressed data of a known size,
 * or read from a local file and stored or deflated, with the file checked against the entry's
 * expected size and CRC.
 */
package me.him188.ani.app.tools.update

import java.io.BufferedOutputStream
import java.io.File
import java.io.OutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream

internal class PackageZipWriter(
    output: OutputStream,
) : PackageWriter {
    /**
     * Offsets are counted from the first byte this writer emits, not from the start of the
     * underlying stream, so the archive must begin where the stream is at construction.
     */
    private val out = PositionedOutputStream(BufferedOutputStream(output, 256 * 1024))
    /**
     * Holds one record per written entry, in write order, and finish emits them in that order.
     */
    private val records = ArrayList<CentralRecord>()

    override fun writeDirectory(entry: DesktopPackageEntry) {
        require(entry.isDirectory) { "Not a directory entry: ${entry.name}" }
        val offset = out.position
        // Directories carry no data, so they are stored with a zero CRC and zero sizes.
        writeLocalHeader(entry.name, flags = FLAG_UTF8, method = METHOD_STORED, dosTime = entry.dosTime, crc = 0, compressedSize = 0, size = 0)
        records.add(CentralRecord(entry, FLAG_UTF8, METHOD_STORED, crc = 0, compressedSize = 0, size = 0, localHeaderOffset = offset))
    }

    override suspend fun writeRawEntry(
        entry: DesktopPackageEntry,
        writeData: suspend (OutputStream) -> Unit,
    ) {
        require(!entry.isDirectory) { "Directory entry has no data: ${entry.name}" }
        // Taken before the header is written, because the central record must point at the local
        // header itself.
        val offset = out.position
        writeLocalHeader(
            entry.name,
            flags = FLAG_UTF8,
            method = entry.method,
            dosTime = entry.dosTime,
            crc = entry.crc32,
            compressedSize = entry.compressedSize,
            size = entry.size,
        )
        // The header already holds the final sizes, so no data descriptor follows and the callback
        // must write exactly compressedSize bytes. For example, 998 bytes for an expected 1000
        // fails the check below.
        val dataOffset = out.position
        // Wrapped so that a callback which closes its stream only flushes the shared output.
        val dataOut = NonClosingOutputStream(out)
        writeData(dataOut)

        val written = out.position - dataOffset
        check(written == entry.compressedSize) {
            "Wrote $written bytes for ${entry.name}, expected ${entry.compressedSize}"
        }
        records.add(CentralRecord(entry, FLAG_UTF8, entry.method, entry.crc32, entry.compressedSize, entry.size, offset))
    }

    override fun writeLocalEntry(entry: DesktopPackageEntry, content: File) {
        require(!entry.isDirectory) { "Directory entry has no content: ${entry.name}" }
        val offset = out.position

        when (entry.method) {
            METHOD_STORED -> {
                // Stored data is not compressed, so both sizes equal entry.size. The header is
                // filled in from the expected values before the file is read, and checkContent
                // then confirms that the file still matches them.
                writeLocalHeader(entry.name, FLAG_UTF8, METHOD_STORED, entry.dosTime, crc = entry.crc32, compressedSize = entry.size, size = entry.size)
                val (crc, size) = copyContent(content, NonClosingOutputStream(out))
                checkContent(entry, content, crc, size)
                records.add(CentralRecord(entry, FLAG_UTF8, METHOD_STORED, crc, size, size, offset))
            }

            METHOD_DEFLATED -> {
                // The compressed size is unknown until compression ends, so bit 3 is set, the
                // header fields are zero, and a data descriptor follows the data.
                writeLocalHeader(entry.name, FLAG_UTF8 or FLAG_DATA_DESCRIPTOR, METHOD_DEFLATED, entry.dosTime, crc = 0, compressedSize = 0, size = 0)
                val dataOffset = out.position
                // nowrap=true gives raw deflate data without a zlib header or trailer, which is
                // the form ZIP entries use.
                val deflater = Deflater(Deflater.BEST_SPEED, true)
                val (crc, size) = try {
                    DeflaterOutputStream(
                        NonClosingOutputStream(out),
                        deflater,
                        256 * 1024,
                    ).use { dataOut -> copyContent(content, dataOut) }
                } finally {
                    // A Deflater passed in by the caller is not ended by the stream, so its native
                    // memory is released here, even if the copy throws.
                    deflater.end()
                }
                checkContent(entry, content, crc, size)
                // Measured after the deflate stream is closed, so every compressed byte is
                // counted.
                val compressedSize = out.position - dataOffset
                writeDataDescriptor(crc, compressedSize, size)
                records.add(CentralRecord(entry, FLAG_UTF8 or FLAG_DATA_DESCRIPTOR, METHOD_DEFLATED, crc, compressedSize, size, offset))
            }

            else -> throw IllegalArgumentException("Unsupported compression method ${entry.method}: ${entry.name}")
        }
    }

    override fun finish() {
        // An entry count of 0xFFFF in the end record signals ZIP64, so at most 65534 entries are
        // allowed.
        check(records.size < 0xFFFF) { "Too many entries for a non-ZIP64 archive: ${records.size}" }
        val centralDirectoryOffset = out.position

        for (record in records) {
            checkNoZip64(record.compressedSize, record.size, record.localHeaderOffset)
            val name = record.entry.name.toByteArray(Charsets.UTF_8)
            out.writeInt(0x02014B50)
            out.writeShort(788) // Made by Unix (3), version 2.0.
            // Version needed to extract: 2.0.
            out.writeShort(20)
            out.writeShort(record.flags)
            out.writeShort(record.method)
            out.writeInt(record.entry.dosTime)
            out.writeInt(record.crc)
            out.writeInt(record.compressedSize)
            out.writeInt(record.size)
            out.writeShort(name.size)
            // Extra field length, file comment length, disk number start and internal attributes
            // are all zero.
            out.writeShort(0)
            out.writeShort(0)
            out.writeShort(0)
            out.writeShort(0)
            // Because the "made by" host is Unix, the upper 16 bits of this field are read as the
            // Unix file mode.
            out.writeInt(record.entry.externalAttributes)
            out.writeInt(record.localHeaderOffset)
            out.write(name)
        }

        val centralDirectorySize = out.position - centralDirectoryOffset
        checkNoZip64(centralDirectorySize, centralDirectoryOffset)
        // End of central directory: both disk numbers are zero, the entry count appears twice
        // (this disk and total), and the archive comment is empty.
        out.writeInt(0x06054B50)
        out.writeShort(0)
        out.writeShort(0)
        out.writeShort(records.size)
        out.writeShort(records.size)
        out.writeInt(centralDirectorySize)
        out.writeInt(centralDirectoryOffset)
        out.writeShort(0)
        // Only flushes; close must still be called to close the underlying stream.
        out.flush()
    }

    override fun close() {
        out.close()
    }

    private fun writeLocalHeader(
        name: String,
        flags: Int,
        method: Int,
        dosTime: Long,
        crc: Long,
        compressedSize: Long,
        size: Long,
    ) {
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        // The name length must fit the 16-bit length field.
        check(nameBytes.size <= 0xFFFF) { "Entry name too long: $name" }
        checkNoZip64(compressedSize, size)
        out.writeInt(0x04034B50)
        out.writeShort(20)
        out.writeShort(flags)
        out.writeShort(method)
        out.writeInt(dosTime)
        out.writeInt(crc)
        out.writeInt(compressedSize)
        out.writeInt(size)
        out.writeShort(nameBytes.size)
        // No extra field is written.
        out.writeShort(0)
        out.write(nameBytes)
    }

    private fun writeDataDescriptor(crc: Long, compressedSize: Long, size: Long) {
        checkNoZip64(compressedSize, size)
        out.writeInt(0x08074B50)
        out.writeInt(crc)
        out.writeInt(compressedSize)
        out.writeInt(size)
    }

    /**
     * Computes the CRC and byte count of the uncompressed file while writing it to target, and
     * returns them as (crc, size).
     */
    private fun copyContent(content: File, target: OutputStream): Pair<Long, Long> {
        val crc = CRC32()
        var size = 0L
        val buffer = ByteArray(256 * 1024)
        content.inputStream().use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                crc.update(buffer, 0, read)
                target.write(buffer, 0, read)
                size += read
            }
        }
        return crc.value to size
    }

    private fun checkNoZip64(vararg values: Long) {
        for (value in values) {
            // 0xFFFFFFFF itself is rejected because that value in a size or offset field means the
            // real value is in a ZIP64 extra field.
            check(value < 0xFFFF_FFFFL) { "Value requires ZIP64: $value" }
        }
    }

    private fun checkContent(entry: DesktopPackageEntry, content: File, crc: Long, size: Long) {
        check(size == entry.size && crc == entry.crc32) {
            "Local file $content no longer matches ${entry.name}: " +
                "size=$size crc=$crc, expected size=${entry.size} crc=${entry.crc32}"
        }
    }

    private class PositionedOutputStream(
        private val delegate: OutputStream,
    ) : OutputStream() {
        /**
         * Counts bytes handed to the delegate, which is buffered, so they may not be flushed yet.
         */
        var position: Long = 0
            private set

        override fun write(b: Int) {
            delegate.write(b)
            position += 1
        }

        override fun write(b: ByteArray, off: Int, len: Int) {
            delegate.write(b, off, len)
            position += len
        }

        override fun flush() {
            delegate.flush()
        }

        override fun close() {
            delegate.close()
        }

        /**
         * Little-endian, so 788 (0x0314) is written as 0x14 and then 0x03.
         */
        fun writeShort(value: Int) {
            require(value in 0..0xFFFF) { "Value out of range for a 16-bit field: $value" }
            write(value and 0xFF)
            write((value ushr 8) and 0xFF)
        }

        /**
         * Takes a Long so that unsigned 32-bit values such as CRCs fit. 0x04034B50 is written as
         * 50 4B 03 04.
         */
        fun writeInt(value: Long) {
            require(value in 0..0xFFFF_FFFFL) { "Value out of range for a 32-bit field: $value" }
            write((value and 0xFF).toInt())
            write(((value ushr 8) and 0xFF).toInt())
            write(((value ushr 16) and 0xFF).toInt())
            write(((value ushr 24) and 0xFF).toInt())
        }
    }

    /** Keeps the shared ZIP output open when a [DeflaterOutputStream] is closed. */
    private class NonClosingOutputStream(
        private val delegate: OutputStream,
    ) : OutputStream() {
        override fun write(b: Int) {
            delegate.write(b)
        }

        override fun write(b: ByteArray, off: Int, len: Int) {
            delegate.write(b, off, len)
        }

        override fun flush() {
            delegate.flush()
        }

        override fun close() {
            // Flushes but never closes, so the archive stream stays usable after a wrapped stream
            // is closed.
            delegate.flush()
        }
    }

    /**
     * Holds the values known only after an entry's data has been written, together with the offset
     * of its local header.
     */
    private class CentralRecord(
        val entry: DesktopPackageEntry,
        val flags: Int,
        val method: Int,
        val crc: Long,
        val compressedSize: Long,
        val size: Long,
        val localHeaderOffset: Long,
    )

    private companion object {
        /** General purpose bit 11: the entry name is UTF-8. */
        private const val FLAG_UTF8 = 0x0800

        /** General purpose bit 3: sizes and CRC follow the data in a data descriptor. */
        private const val FLAG_DATA_DESCRIPTOR = 0x0008

        private const val METHOD_STORED = 0
        private const val METHOD_DEFLATED = 8
    }
}
