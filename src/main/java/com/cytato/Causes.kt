package com.cytato

val CAUSES = listOf(
    Cause(0, R.string.cause_0),
    Cause(1, R.string.cause_1),
    Cause(2, R.string.cause_2),
)

/**
 * Unknown ids fall back to the first cause's title, so CAUSES must never be empty.
 */
fun causeTitleRes(id: Int) = CAUSES.firstOrNull { it.id == id }?.titleRes ?: CAUSES[0].titleRes
