/*
 * Starts the external miner program with the saved settings and turns its output and HTTP summary
 * into observable stats and saved lifetime totals. start launches the process, then two IO
 * coroutines. One copies each output line into the stats and reports an error when the process
 * ends by itself. The other polls the summary every POLL_MS and adds the work done since the
 * previous reading to the impact. The process field ties them together: stop clears it before
 * killing the process, and each coroutine checks it to tell its own run from a stopped or newer
 * one.
 */
package com.cytato

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import java.net.URL

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/** How often the miner's API and the donor gateway are read. */
const val POLL_MS = 2000L

/** The miner settings in the Settings tab's order: key, label and default. */
val MINER_SETTINGS = listOf(
    Triple("binary", R.string.settings_binary, ""),
    Triple("pool", R.string.settings_pool, ""),
    Triple("worker", R.string.settings_worker, "cytato"),
    Triple("threads", R.string.settings_threads, "1"),
    Triple("apiport", R.string.settings_apiport, "18088"),
    Triple("extra", R.string.settings_extra, ""),
)

/** The settings, the cause, the impact and the donor are all saved here. */
fun Context.prefs(): SharedPreferences = getSharedPreferences("cytato", Context.MODE_PRIVATE)

/**
 * A missing key falls back to its default in MINER_SETTINGS; a key not listed there makes first
 * throw NoSuchElementException.
 */
fun SharedPreferences.setting(key: String) = getString(key, null) ?: MINER_SETTINGS.first { it.first == key }.third

fun SharedPreferences.donor() = getString("donor_id", null)?.let {
    // The argument order matches what saveDonor writes: donor id, Telegram id, username, name.
    DonorLink.Identity(it, getLong("telegram_id", 0), getString("username", "")!!, getString("name", "")!!)
}

/** Saves the donor, or forgets it when null. */
fun SharedPreferences.saveDonor(d: DonorLink.Identity?) = edit().putString("donor_id", d?.donorId)
    .putLong("telegram_id", d?.tgId ?: 0).putString("username", d?.username).putString("name", d?.name).apply()

/**
 * Runs the miner program with the saved settings. Its output and its HTTP API's /2/summary, read every
 * [POLL_MS], fill [stats]; each reading adds the work since the one before to the saved [impact].
 */
class Miner(private val context: Context, private val scope: CoroutineScope) {
    private val prefs = context.prefs()
    var stats by mutableStateOf(MinerStats())
        private set
    // The Double total is stored as its raw bits in a Long, because SharedPreferences has no
    // Double type.
    var impact by mutableStateOf(Impact(prefs.getLong("total_seconds", 0), Double.fromBits(prefs.getLong("hash_seconds", 0)),
        prefs.getLong("accepted", 0), prefs.getLong("rejected", 0), prefs.getInt("sessions", 0)))
        private set
    @Volatile private var process: Process? = null

    // Synchronized because the UI thread and both IO coroutines of start replace stats.
    private fun update(change: (MinerStats) -> MinerStats) = synchronized(this) { stats = change(stats) }

    // Replaces the stats outright, so running goes false and the Mine tab shows Idle with the
    // error.
    private fun fail(error: Int) = update { MinerStats(error = context.getString(error)) }

    private fun save(i: Impact) {
        impact = i
        prefs.edit().putLong("total_seconds", i.totalSeconds).putLong("hash_seconds", i.hashSeconds.toBits())
            .putLong("accepted", i.accepted).putLong("rejected", i.rejected).putInt("sessions", i.sessions).apply()
    }

    fun start() {
        val port = prefs.setting("apiport")
        if (prefs.setting("pool").isBlank()) return fail(R.string.error_need_pool)
        // The extra setting is split on single spaces with blanks dropped, so "--a  --b" gives two
        // arguments and no empty one.
        val args = listOf(prefs.setting("binary"), "-o", prefs.setting("pool"), "-u", prefs.setting("worker"),
            "-t", prefs.setting("threads"), "--http-host", "127.0.0.1", "--http-port", port) +
            prefs.setting("extra").split(" ").filter { it.isNotBlank() }
        val proc = try {
            // Output and errors merge into one stream, so the reader below sees both.
            ProcessBuilder(args).redirectErrorStream(true).start()
        } catch (_: IOException) {
            // Raised when the binary path cannot be run, such as a path that does not exist.
            return fail(R.string.err_binary_missing)
        }
        process = proc
        update { MinerStats(running = true, command = args.joinToString(" ")) }
        // Each successful start counts one session, before any reading arrives.
        save(impact.copy(sessions = impact.sessions + 1))
        scope.launch(Dispatchers.IO) {
            // Blocks until the stream ends, which happens when the process exits or is destroyed.
            proc.inputStream.bufferedReader().forEachLine { line -> update { it.copy(lastLine = line) } }
            // The identity check skips the error after stop, which has already cleared process, or
            // after a newer start has replaced it.
            if (process === proc) { process = null; fail(R.string.err_miner_exited) }
        }
        scope.launch(Dispatchers.IO) {
            var last = MinerStats()
            while (true) {
                delay(POLL_MS)
                if (process !== proc) break
                // Any failure, such as the API not yet listening, skips this round; the delay at
                // the top still spaces the retries.
                val j = try { JSONObject(URL("http://127.0.0.1:$port/2/summary").readText()) } catch (_: Exception) { continue }
                val results = j.getJSONObject("results")
                val good = results.getInt("shares_good")
                val now = MinerStats(hashrateHs = j.getJSONObject("hashrate").getJSONArray("total").optDouble(0, 0.0),
                    accepted = good, rejected = results.getInt("shares_total") - good, uptimeSec = j.getLong("uptime"))
                update {
                    it.copy(mining = now.hashrateHs > 0, hashrateHs = now.hashrateHs, accepted = good,
                        rejected = now.rejected, uptimeSec = now.uptimeSec)
                }
                // The first reading compares against zero, so it counts the whole uptime; readings
                // at uptime 2 and 6 add 2 then 4 seconds.
                val seconds = now.uptimeSec - last.uptimeSec
                // hashSeconds grows by rate times interval: 500 H/s over 4 s adds 2000, and totals
                // grow by the change in counts.
                save(impact.copy(totalSeconds = impact.totalSeconds + seconds,
                    hashSeconds = impact.hashSeconds + now.hashrateHs * seconds,
                    accepted = impact.accepted + good - last.accepted, rejected = impact.rejected + now.rejected - last.rejected))
                last = now
            }
        }
    }

    fun stop() {
        // Clearing process first makes the reader skip its error and the poller break on its next
        // tick.
        process?.let { process = null; it.destroy() }
        update { MinerStats() }
    }
}
