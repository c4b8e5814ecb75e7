/*
 * Drives the real MainActivity under Robolectric, using the stub miner and stub gateway programs
 * from the stubs folder, and checks what the screen shows. Helpers find nodes by their visible
 * text, wait on a regular expression over every text node, and write preferences straight to the
 * activity's store. One free local port per test serves as the miner API port or the gateway port.
 * Activity recreation checks that causes, impact and donor links survive in preferences. Start
 * prints the screen's texts and saves a PNG of the window.
 */
package com.cytato

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Every text on the screen. */
fun ComposeTestRule.texts() = onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
    .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Binding port 0 and closing the socket picks a port that is free at that moment.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private val api = "http://127.0.0.1:$port"
    private val miner = File("stubs/miner").absolutePath
    private var gateway: Process? = null

    @After
    fun stopGateway() { gateway?.destroy() }

    /**
     * Waits up to 20 s for any text that fully matches the pattern.
     */
    private fun waitFor(pattern: String) = rule.waitUntil(20_000) { rule.texts().any { Regex(pattern).matches(it) } }

    /**
     * Scrolls first because the tab content sits in a scrolling column.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun shows(text: String) = rule.onNodeWithText(text).assertExists()

    private fun tab(text: String) = rule.onNodeWithText(text).performClick()

    private fun donate(binary: String, pool: String = "pool.test:3333") {
        // commit writes synchronously, so the miner reads these values when Donate is tapped.
        rule.activity.prefs().edit().putString("binary", binary).putString("pool", pool).putString("apiport", "$port").commit()
        tap("Donate")
    }

    private fun startGateway() {
        gateway = ProcessBuilder("stubs/gateway", "$port").start()
        // Tries up to 100 times, 100 ms apart, until any read succeeds; if none does, it returns
        // without failing.
        repeat(100) { if (runCatching { URL("$api/link/X").readText() }.isSuccess) return else Thread.sleep(100) }
    }

    /**
     * Posts Ann's Telegram identity for the code and expects HTTP 200.
     */
    private fun linkAnn(code: String) = (URL("$api/start/$code").openConnection() as HttpURLConnection).run {
        doOutput = true
        outputStream.use { it.write("""{"telegram_id": 42, "username": "ann", "name": "Ann"}""".toByteArray()) }
        assertEquals(200, responseCode)
    }

    @Test
    fun opensOnMineWithThreeTabs() {
        listOf("Mine", "Impact", "Settings", "Donate").forEach(::shows)
    }

    @Test
    fun chosenCauseSurvivesRestart() {
        tab("Settings")
        tap("Clean water")
        rule.activityRule.scenario.recreate()
        shows("Mining for: Clean water")
        // An unknown cause id falls back to the first cause's title.
        assertEquals(R.string.cause_0, causeTitleRes(99))
    }

    @Test
    fun donateShowsLiveStatsAndStopEndsIt() {
        tab("Settings")
        // Each value is typed into the field whose label it names, then saved through the UI.
        mapOf("Miner program path" to miner, "Pool" to "pool.test:3333", "API port" to "$port")
            .forEach { (label, value) -> rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value) }
        tap("Save")
        shows("Saved.")
        tab("Mine")
        tap("Donate")
        waitFor("Hashrate: [1-9].*")
        waitFor("speed .*")
        tap("Stop")
        shows("Idle")
        // Passes once nothing accepts connections on the miner's API port after Stop.
        rule.waitUntil(5000) { runCatching { Socket("127.0.0.1", port).close() }.isFailure }
    }

    @Test
    fun minerErrors() {
        donate(miner, pool = "")
        shows("Set a pool in Settings first.")
        donate("/nonexistent/miner")
        shows("No miner program at that path.")
        // /bin/true starts fine and exits at once, which is the self-exit path.
        donate("/bin/true")
        waitFor("The miner stopped by itself.")
        shows("Idle")
    }

    @Test
    fun miningAddsUpOnImpactAndSurvivesRestart() {
        tab("Impact")
        shows("Nothing donated yet.")
        tab("Mine")
        donate(miner)
        waitFor("Uptime: [1-9].*")
        tap("Stop")
        // The second pass runs after recreation, so the totals and the session count must come
        // back from preferences.
        repeat(2) {
            tab("Impact")
            waitFor("Average hashrate: [1-9].*")
            shows("Sessions: 1")
            rule.activityRule.scenario.recreate()
        }
    }

    @Test
    fun impactEstimates() {
        // 3,600,000 hash-seconds over 3600 s averages 1000 H/s; an empty Impact averages 0.0, not
        // a division result.
        val hour = Impact(totalSeconds = 3600, hashSeconds = 3_600_000.0)
        assertEquals(1000.0, hour.averageHashrate, 1e-9)
        assertEquals(3.0625e-6, hour.estimatedXmr, 1e-15)
        assertEquals(3.0625e-6 * 542.56, hour.estimatedUsd, 1e-12)
        assertEquals(0.0, Impact().averageHashrate, 0.0)
    }

    @Test
    fun linksDonorThroughGatewayAndUnlinks() {
        startGateway()
        rule.activity.prefs().edit().putString("api", api).commit()
        tab("Settings")
        tap("Link Telegram")
        // Reads the code from the deep link shown on screen, the text after "start=".
        linkAnn(rule.texts().first { it.startsWith("https://t.me/") }.substringAfter("start="))
        waitFor("Linked: Ann \\(@ann\\)")
        rule.activityRule.scenario.recreate()
        tab("Settings")
        // After recreation the donor id comes from preferences, not from the poll.
        waitFor("Donor ID: D-.+")
        tap("Unlink")
        shows("Link Telegram")
    }

    @Test
    fun pollAnswersOnlyOnceLinked() {
        // Null both with no gateway and with a gateway that has not linked the code; the donor id
        // is blanked because its value is not checked.
        assertNull(DonorLink.poll(api, "ABCD2345"))
        startGateway()
        assertNull(DonorLink.poll(api, "ABCD2345"))
        linkAnn("ABCD2345")
        assertEquals(DonorLink.Identity("", 42, "ann", "Ann"), DonorLink.poll(api, "ABCD2345")?.copy(donorId = ""))
    }
}

/** The README's start, left out of the tests: prints MainActivity's texts and saves target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.texts().forEach(::println)
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
