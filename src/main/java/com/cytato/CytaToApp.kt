/*
 * Builds the app's whole screen in Compose: a three-tab scaffold that owns one Miner for as long
 * as it is composed and passes it to the Mine and Impact tabs. The Mine tab redraws from the
 * miner's observable stats and starts or stops it, and the Impact tab shows the totals the miner
 * saves. The Settings tab writes the cause and the miner settings to the preferences that
 * Miner.start reads. It links a donor by showing a deep link for a fresh code, then polling the
 * gateway until the donor is found.
 */
package com.cytato

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import com.cytato.ui.theme.CytaToTheme

/** The donor gateway while the "api" setting is unset: stubs/gateway on this machine. */
const val DEFAULT_API = "http://127.0.0.1:8765"

/**
 * The order matters: the index of each entry is the value of tab that the when block below maps to
 * a tab.
 */
private val TABS = listOf(R.string.tab_mine, R.string.tab_impact, R.string.tab_settings)

/** A string resource as a line of text. */
@Composable
private fun Line(id: Int, vararg args: Any) = Text(stringResource(id, *args))

/** A bottom bar of the Mine, Impact and Settings tabs, Mine first. The miner stops with the app. */
@Composable
fun CytaToApp() = CytaToTheme {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one Miner per composition, so a recreated activity builds a new one.
    val miner = remember { Miner(context, scope) }
    // Leaving composition, for example on activity recreation, destroys the running miner process,
    // so mining never outlives the screen.
    DisposableEffect(miner) { onDispose { miner.stop() } }
    var tab by remember { mutableIntStateOf(0) }
    Scaffold(bottomBar = {
        NavigationBar {
            TABS.forEachIndexed { i, label ->
                NavigationBarItem(tab == i, { tab = i }, icon = {}, label = { Line(label) })
            }
        }
    }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the selected tab is composed, so the Settings tab's remembered edits and link
            // polling are dropped on switching away.
            when (tab) {
                0 -> MineTab(miner)
                1 -> ImpactTab(miner.impact)
                else -> SettingsTab()
            }
        }
    }
}

@Composable
private fun MineTab(miner: Miner) {
    // Read straight from preferences on each composition, not held as state, so a cause picked in
    // Settings shows once this tab is composed again.
    val cause = LocalContext.current.prefs().getInt("cause", 0)
    val s = miner.stats
    Text(stringResource(R.string.banner_cause, stringResource(causeTitleRes(cause))), style = MaterialTheme.typography.titleMedium)
    Text(stringResource(if (s.running) R.string.home_status_mining else R.string.home_status_idle),
        style = MaterialTheme.typography.headlineMedium)
    if (s.running) {
        Text(stringResource(R.string.home_hashrate_label, s.hashrateHs), style = MaterialTheme.typography.headlineMedium)
        Line(R.string.metric_accepted, s.accepted)
        Line(R.string.metric_rejected, s.rejected)
        Line(R.string.metric_uptime, s.uptimeSec)
        Text(s.lastLine, style = MaterialTheme.typography.bodySmall)
    }
    // Shown whether or not the miner runs, because fail replaces the stats with a non-running one
    // that carries only the error.
    s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    Button({ if (s.running) miner.stop() else miner.start() }) {
        Line(if (s.running) R.string.action_stop_donate else R.string.action_donate)
    }
}

@Composable
private fun ImpactTab(impact: Impact) {
    // Line returns Unit, so this draws the empty message and leaves the tab before any totals.
    if (impact.sessions == 0) return Line(R.string.impact_empty)
    // Seconds become hours as a Double, so 5400 s shows as 1.5.
    Line(R.string.impact_hours, impact.totalSeconds / 3600.0)
    Line(R.string.impact_xmr, impact.estimatedXmr)
    Line(R.string.impact_usd, impact.estimatedUsd)
    Line(R.string.impact_sessions, impact.sessions)
    Line(R.string.impact_shares, impact.accepted, impact.rejected)
    Line(R.string.impact_avg_rate, impact.averageHashrate)
}

/** The cause, the miner settings and the donor's Telegram link. */
@Composable
private fun SettingsTab() {
    val prefs = LocalContext.current.prefs()
    var cause by remember { mutableIntStateOf(prefs.getInt("cause", 0)) }
    Text(stringResource(R.string.cause_label), style = MaterialTheme.typography.titleMedium)
    CAUSES.forEach { c ->
        Row(Modifier.fillMaxWidth().selectable(cause == c.id) { cause = c.id; prefs.edit().putInt("cause", c.id).apply() }) {
            RadioButton(cause == c.id, null)
            Line(c.titleRes)
        }
    }
    // One state per setting, in MINER_SETTINGS order, seeded once from saved values or defaults,
    // so values[i] pairs with MINER_SETTINGS[i].
    val values = remember { MINER_SETTINGS.map { mutableStateOf(prefs.setting(it.first)) } }
    var saved by remember { mutableStateOf(false) }
    MINER_SETTINGS.forEachIndexed { i, (_, label) ->
        OutlinedTextField(values[i].value, { values[i].value = it; saved = false }, Modifier.fillMaxWidth(),
            label = { Line(label) }, singleLine = true)
    }
    Button({
        prefs.edit().apply { MINER_SETTINGS.forEachIndexed { i, s -> putString(s.first, values[i].value) } }.apply()
        saved = true
    }) { Line(R.string.settings_save) }
    if (saved) Line(R.string.settings_saved)

    var donor by remember { mutableStateOf(prefs.donor()) }
    var code by remember { mutableStateOf<String?>(null) }
    // Local copies let the delegated state be smart-cast to non-null in the branches below.
    val linked = donor
    val waiting = code
    if (linked != null) {
        Line(R.string.login_verified, linked.name, linked.username)
        Line(R.string.donor_id_label, linked.donorId)
        // saveDonor(null) puts null strings, which removes the keys, so prefs.donor() returns null
        // afterwards.
        Button({ prefs.saveDonor(null); donor = null; code = null }) { Line(R.string.login_unlink) }
    } else if (waiting != null) {
        Text(DonorLink.deepLink(waiting))
        Line(R.string.login_waiting)
        // Keyed by the code, the effect restarts for a new code and is cancelled when this tab
        // leaves composition, which stops the polling.
        LaunchedEffect(waiting) {
            // The default is non-null, so the value is non-null unless a null was stored under
            // "api".
            val api = prefs.getString("api", DEFAULT_API)!!
            donor = withContext(Dispatchers.IO) {
                var found = DonorLink.poll(api, waiting)
                // Polls every POLL_MS until the gateway returns an identity; delay is the point
                // where cancellation ends the loop.
                while (found == null) { delay(POLL_MS); found = DonorLink.poll(api, waiting) }
                found.also { prefs.saveDonor(it) }
            }
        }
    } else Button({ code = DonorLink.newCode() }) { Line(R.string.login_btn) }
}
