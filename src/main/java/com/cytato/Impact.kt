package com.cytato

/** Accumulated mining work and the estimates derived from it. */
data class Impact(
    val totalSeconds: Long = 0,
    val hashSeconds: Double = 0.0,   // Σ (actual_hashrate × seconds) → "work units"
    val accepted: Long = 0,
    val rejected: Long = 0,
    val sessions: Int = 0,
) {
    /** Rough estimate only: 7.35e-8 XMR per H/s per day. */
    val estimatedXmr: Double
        get() = hashSeconds * 7.35e-8 / 86400.0
    // Converted at a fixed 542.56 USD per XMR.
    val estimatedUsd: Double get() = estimatedXmr * 542.56
    /**
     * For example, 3,600,000 hash-seconds over 3,600 s gives 1,000 H/s, and zero seconds gives 0.
     */
    val averageHashrate: Double
        get() = if (totalSeconds > 0) hashSeconds / totalSeconds else 0.0
}
