package me.him188.ani.app.tools.update

import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.discard
import io.ktor.utils.io.readAvailable

import java.io.File
import java.io.IOException
import java.io.OutputStream

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.io.SystemPath
import me.him188.ani.utils.io.resolve
import me.him188.ani.utils.io.toFile
import me.him188.ani.utils.ktor.ScopedHttpClient
import me.him188.ani.utils.logging.getLogger
import me.him188.ani.utils.logging.info

import org.slf4j.LoggerFactory

/**
 * Assembles an installable package on the desktop device by splicing a new package from files
 * already installed on the device and ranged fetches of the new package.
 *
 * Each file of the new package is copied from the installed version of the same package when a
 * file with the same SHA-256 is present in [installRoot]; otherwise only that file's byte range
 * is fetched from the package URL.
 *
 * Ranged fetches of nearby entries are coalesced into one request per segment, and directories
 * are created from the manifest alone.
 */
class DesktopDeltaPackageAssembler(
    private val client: ScopedHttpClient,
    private val installRoot: File,
    private val output: PackageOutput = PackageOutput.Zip,
) : DeltaPackageAssembler {
    /**
     * A step of the assembly plan, in package order.
     */
    private sealed interface Step {
        /**
         * Created from the manifest alone; adds nothing to progress.
         */
        class Directory(val entry: DesktopPackageEntry) : Step

        /**
         * file is the installed file whose SHA-256 matched the entry.
         */
        class Local(val entry: DesktopPackageEntry, val file: File) : Step

        /** A file whose bytes must be downloaded from the new package. */
        class Remote(val entry: DesktopPackageEntry) : Step
    }

    /**
     * Steps are in package order; a non-null range spans every remote entry of the segment, plus
     * any small gaps fetched through.
     */
    private class Segment(
        val steps: List<Step>,
        /** `null` when the entries are created locally without any network access. */
        val range: LongRange?,
    )

    private class Plan(
        val segments: List<Segment>,
        /** Bytes to copy or download, used as the progress denominator. */
        val totalBytes: Long,
        val remoteBytes: Long,
    ) {
        val localEntries: Int = segments.sumOf { segment -> segment.steps.count { it is Step.Local } }
        val remoteEntries: Int = segments.sumOf { segment -> segment.steps.count { it is Step.Remote } }
        /**
         * Only segments with a range issue a request.
         */
        val requestCount: Int = segments.count { it.range != null }
    }

    override suspend fun assemble(
        packageName: String,
        manifestUrl: String,
        packageUrl: suspend () -> String,
        saveDir: SystemPath,
        onProgress: (DeltaPackageProgress) -> Unit
    ): SystemPath {
        val target = saveDir.resolve(output.targetName(packageName))
        // Blocking file and stream work runs on the IO dispatcher.
        withContext(Dispatchers.IO_) {
            assemble(packageName, manifestUrl, packageUrl, target.toFile(), onProgress)
        }
        return target
    }

    private suspend fun assemble(
        packageName: String,
        manifestUrl: String,
        packageUrl: suspend () -> String,
        targetFile: File,
        onProgress: (DeltaPackageProgress) -> Unit,
    ) {
        val startTime = TimeSource.Monotonic.markNow()
        val manifest = fetchManifest(manifestUrl)

        if (targetFile.exists()) {
            // A target that passes verification is reused; any verification failure counts as
            // unusable.
            if (runCatching { output.verify(targetFile, manifest) }.isSuccess) {
                logger.info { "Package ${targetFile.name} already assembled and verified, skipping" }
                return
            }
            // Partial or corrupted output of a previous attempt.
            targetFile.deleteRecursively()
        }

        val index = LocalFileIndex.build(installRoot, manifest)
        val plan = plan(manifest, index)
        logger.info {
            "Assembling ${targetFile.name}: ${plan.localEntries} entries from $installRoot, " +
                    "${plan.remoteEntries} entries (${plan.remoteBytes} bytes) in " +
                    "${plan.requestCount} requests from $packageName"
        }
        targetFile.parentFile?.mkdirs()
        // Build the output in a partial file; only a verified result replaces the target.
        val partFile = File("${targetFile.path}.part")
        // Clears leftovers of an earlier attempt, whether a file or a directory tree.
        partFile.deleteRecursively()
        try {
            createWriter(output, partFile).use { writer ->
                // Progress reports bytes copied locally as well as downloaded, summed against
                // the plan's total bytes.
                var done = 0L
                var downloaded = 0L
                fun reportProgress() {
                    onProgress(
                        DeltaPackageProgress(
                            downloadedBytes = downloaded,
                            totalDownloadBytes = plan.remoteBytes,
                            fraction = if (plan.totalBytes == 0L) {
                                1f
                            } else {
                                (done.toFloat() / plan.totalBytes).coerceIn(0f, 1f)
                            },
                        ),
                    )
                }

                fun advanceProgress(bytes: Long, remote: Boolean) {
                    done += bytes
                    if (remote) downloaded += bytes
                    reportProgress()
                }
                reportProgress()

                for (segment in plan.segments) {
                    val range = segment.range
                    if (range == null) {
                        segment.steps.forEach { writeLocalStep(writer, it, ::advanceProgress) }
                        continue
                    }
                    // packageUrl is invoked again for every ranged request.
                    fetchRange(packageUrl(), packageName, manifest, range) { channel ->
                        var position = range.first
                        for (step in segment.steps) {
                            if (step !is Step.Remote) {
                                writeLocalStep(writer, step, ::advanceProgress)
                                continue
                            }
                            // Skip the bytes between the previous remote entry and this one.
                            channel.discardExactly(step.entry.dataOffset - position)
                            writer.writeRawEntry(step.entry) { out ->
                                channel.copyExactly(step.entry.compressedSize, out)
                            }
                            position = step.entry.dataOffset + step.entry.compressedSize
                            advanceProgress(step.entry.compressedSize, remote = true)
                        }
                    }
                }
                writer.finish()
            }
            output.verify(partFile, manifest)
            if (!partFile.renameTo(targetFile)) {
                error("Failed to move $partFile to $targetFile")
            }
        } finally {
            // After a successful rename the partial file no longer exists, so this only matters on
            // failure.
            partFile.deleteRecursively() // also removes the partial file on failure
        }
        logger.info {
            "Assembled ${targetFile.name} in ${startTime.elapsedNow()}, " +
                    "downloaded ${plan.remoteBytes} of ${manifest.packageSize} bytes"
        }
    }

    /** Writes a directory or a locally installed file. */
    private fun writeLocalStep(writer: PackageWriter, step: Step, advance: (Long, Boolean) -> Unit) {
        when (step) {
            is Step.Directory -> writer.writeDirectory(step.entry)
            is Step.Local -> {
                writer.writeLocalEntry(step.entry, step.file)
                // Local entries count their uncompressed size, remote entries their compressed
                // size, matching how the plan's totalBytes is summed.
                advance(step.entry.size, false)
            }

            is Step.Remote -> error("Remote entry outside a range segment: ${step.entry.name}")
        }
    }

    private suspend fun fetchManifest(manifestUrl: String): DesktopPackageManifest {
        val ticket = client.borrow()
        val text = try {
            val response = ticket.client.get(manifestUrl)
            if (!response.status.isSuccess()) {
                throw IOException("Failed to fetch package manifest: ${response.status}")
            }
            response.bodyAsText()
        } finally {
            // The client is returned before parsing, so a malformed manifest does not keep it
            // borrowed.
            client.returnClient(ticket)
        }
        return DesktopPackageManifest.parse(text)
    }

    /**
     * Requests [range] of the package and hands the streamed response body to [block].
     */
    private suspend fun fetchRange(
        packageUrl: String,
        packageName: String,
        manifest: DesktopPackageManifest,
        range: LongRange,
        block: suspend (ByteReadChannel) -> Unit,
    ) {
        val ticket = client.borrow()
        try {
            ticket.client.prepareGet(packageUrl) {
                // Both bounds are inclusive, so bytes=100-199 asks for 100 bytes.
                header(HttpHeaders.Range, "bytes=${range.first}-${range.last}")
                timeout { requestTimeoutMillis = REQUEST_TIMEOUT.inWholeMilliseconds }
            }.execute { response ->
                // Without a partial response the body cannot be mapped onto the manifest offsets.
                if (response.status != HttpStatusCode.PartialContent) {
                    throw IOException("Failed to fetch a range of $packageName: ${response.status}")
                }
                val channel = response.bodyAsChannel()
                block(channel)
                // Drain what is left of the response so the connection can be reused.
                withTimeoutOrNull(DRAIN_TIMEOUT) { channel.discard() }
            }
        } finally {
            client.returnClient(ticket)
        }
    }

    /** Skips exactly [count] bytes, failing if the response ends earlier. */
    private suspend fun ByteReadChannel.discardExactly(count: Long) {
        if (count == 0L) return
        // discard returns fewer bytes than requested when the channel ends first.
        val discarded = discard(count)
        if (discarded != count) {
            throw IOException("Response ended after $discarded of $count bytes to skip")
        }
    }

    private suspend fun ByteReadChannel.copyExactly(count: Long, out: OutputStream) {
        val buffer = ByteArray(65536)
        var remaining = count
        while (remaining > 0) {
            // Reads at most the bytes left for this entry, so the following entry's bytes stay in
            // the channel.
            val read = readAvailable(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
            // A negative count means the channel closed before the entry was complete.
            if (read < 0) {
                throw IOException("Response ended with $remaining of $count bytes missing")
            }
            out.write(buffer, 0, read)
            remaining -= read
        }
    }

    private fun plan(manifest: DesktopPackageManifest, index: LocalFileIndex): Plan {
        val steps = manifest.entries.map { entry ->
            when {
                entry.isDirectory -> Step.Directory(entry)
                else -> entry.sha256?.let(index::get)?.let { Step.Local(entry, it) }
                    ?: Step.Remote(entry)
            }
        }
        val segments = mutableListOf<Segment>()
        var pending = mutableListOf<Step>()
        var rangeStart = -1L
        var rangeEnd = -1L
        fun flush() {
            if (pending.isEmpty()) return
            segments += Segment(pending, if (rangeStart >= 0) rangeStart..rangeEnd else null)
            pending = mutableListOf()
            rangeStart = -1L
            rangeEnd = -1L
        }
        for (step in steps) {
            if (step is Step.Remote) {
                // Inclusive last byte: an entry at offset 100 with 50 compressed bytes ends at
                // 149.
                val dataEnd = step.entry.dataOffset + step.entry.compressedSize - 1
                when {
                    rangeStart < 0 -> {
                        // Local and directory steps gathered before this remote entry become their
                        // own segment without a range, so they need no request.
                        flush()
                        rangeStart = step.entry.dataOffset
                    }
                    // Fetch through small gaps instead of starting a new request.
                    step.entry.dataOffset - rangeEnd - 1 > MAX_GAP_BYTES -> {
                        flush()
                        rangeStart = step.entry.dataOffset
                    }
                }
                // maxOf keeps the range end from moving backwards.
                rangeEnd = maxOf(rangeEnd, dataEnd)
            }
            // Local steps after a remote entry stay in its segment and are written while its
            // response is open, which keeps the output in package order.
            pending += step
        }
        flush()
        val remoteBytes = steps.filterIsInstance<Step.Remote>().sumOf { it.entry.compressedSize }
        val localBytes = steps.filterIsInstance<Step.Local>().sumOf { it.entry.size }
        return Plan(segments, totalBytes = remoteBytes + localBytes, remoteBytes = remoteBytes)
    }

    private companion object {
        val logger = LoggerFactory.getILoggerFactory().getLogger(DesktopDeltaPackageAssembler::class.java)

        /** Timeout of a single ranged request. */
        val REQUEST_TIMEOUT: Duration = 30.minutes

        /** Longest time to wait while draining the rest of a ranged response. */
        val DRAIN_TIMEOUT: Duration = 30.seconds

        /** Adjacent ranges separated by a smaller gap are fetched through it. */
        const val MAX_GAP_BYTES: Long = 256 * 1024
    }
}
