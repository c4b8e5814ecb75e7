package com.cytato

import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom

import org.json.JSONObject

/**
 * Links this app to a donor through a Telegram bot.
 *
 * Flow:
 *   1. App generates a random [newCode].
 *   2. The UI shows a Telegram deep link: https://t.me/samplegivingbot?start=<code>.
 *   3. The app polls GET /link/<code> to confirm the link and shows the donor's identity.
 */
object DonorLink {
    /**
     * The alphabet leaves out the look-alikes I, L, O, 0 and 1.
     */
    private const val ALPHABET = "ABCDEFGHJKMNPQRSTUVWXYZ23456789" // unambiguous, deep-link safe

    data class Identity(val donorId: String, val tgId: Long, val username: String, val name: String)

    fun newCode(): String {
        val r = SecureRandom()
        /**
         * Eight characters from 31 symbols gives 31^8, about 8.5e11 possible codes.
         */
        return (0 until 8).map { ALPHABET[r.nextInt(ALPHABET.length)] }.joinToString("")
    }

    fun deepLink(code: String) = "https://t.me/samplegivingbot?start=$code"

    /** Poll the gateway; returns the donor identity once linked, else null. */
    fun poll(api: String, code: String): Identity? = try {
        val conn = URL("$api/link/$code").openConnection() as HttpURLConnection
        // The call blocks for up to about 4 s to connect plus 4 s to read, so it must run off the
        // main thread.
        conn.connectTimeout = 4000; conn.readTimeout = 4000; conn.requestMethod = "GET"
        // Any failure, including an HTTP error status or malformed JSON, is caught and returns
        // null, the same as not yet linked.
        val body = conn.inputStream.bufferedReader().use { it.readText() }
        val j = JSONObject(body)
        // Missing identity fields take the optString or optLong defaults instead of failing.
        if (j.optBoolean("linked", false)) Identity(
            donorId = j.optString("donor_id"),
            tgId = j.optLong("telegram_id"),
            username = j.optString("username"),
            name = j.optString("name"),
        ) else null
    } catch (_: Exception) { null }
}
