package com.cytato

/**
 * Only tempC and error are nullable, and every other field defaults to zero, false or empty.
 */
data class MinerStats(
    val running: Boolean = false,
    val mining: Boolean = false,
    val hashrateHs: Double = 0.0,
    val cpuPercent: Int = 0,
    val tempC: Double? = null,
    val uptimeSec: Long = 0,
    val accepted: Int = 0,
    val rejected: Int = 0,
    val command: String = "",
    val lastLine: String = "",
    val error: String? = null,
)
