package com.cytato

/**
 * The id is the lookup key for causeTitleRes, and titleRes is a string resource.
 */
data class Cause(val id: Int, val titleRes: Int)
