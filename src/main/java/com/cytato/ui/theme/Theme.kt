/*
 * Builds one fixed dark Material 3 theme and applies it through a single composable wrapper. The
 * colors are public top-level values, so other UI code can use them directly. Scheme maps them
 * onto Material color roles, and AppTypography sets the text styles. CytaToTheme passes both to
 * MaterialTheme, and content inside it reads them through MaterialTheme.colorScheme and
 * MaterialTheme.typography.
 */
package com.cytato.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Accent palette
val Gold      = Color(0xFFF2A600)
/**
 * Fills the tertiary role in Scheme.
 */
val GoldDim   = Color(0xFFB37B00)
/**
 * Fills the secondary role in Scheme, with black text drawn on it.
 */
val Hope      = Color(0xFF4CC38A)
val HopeDim   = Color(0xFF2E7D5B)

// Dark surfaces and text
val BgDark      = Color(0xFF0A0A12)
/**
 * SurfaceDark is the surface role and SurfaceUp is surfaceVariant, so raised panels sit one step
 * lighter than the surface.
 */
val SurfaceDark = Color(0xFF14141F)
val SurfaceUp   = Color(0xFF1E1E2C)
val TextPrimary = Color(0xFFEDEDF2)
/**
 * Fills onSurfaceVariant, the text color used on SurfaceUp.
 */
val TextMuted   = Color(0xFF8A8A99)
val Danger      = Color(0xFFFF5252)

// Aliases of the gold shades
val Amber    = Gold
/**
 * Amber and AmberDim hold the same Color values as Gold and GoldDim, so editing a gold literal
 * changes its alias too.
 */
val AmberDim = GoldDim

/**
 * Color roles not named here keep the darkColorScheme defaults.
 */
private val Scheme = darkColorScheme(
    primary              = Gold,
    onPrimary            = Color.Black,
    secondary            = Hope,
    onSecondary          = Color.Black,
    tertiary             = GoldDim,
    background           = BgDark,
    onBackground         = TextPrimary,
    surface              = SurfaceDark,
    onSurface            = TextPrimary,
    surfaceVariant       = SurfaceUp,
    onSurfaceVariant     = TextMuted,
    error                = Danger,
)

/**
 * Styles not set here keep the Material defaults. Only headlineLarge uses a monospace font.
 */
private val AppTypography = Typography(
    displaySmall   = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif, letterSpacing = (-0.5).sp),
    headlineLarge  = TextStyle(fontSize = 34.sp, fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Monospace, letterSpacing = (-0.5).sp),
    headlineMedium = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif, letterSpacing = (-0.4).sp),
    titleMedium    = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif),
    labelMedium    = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif, letterSpacing = 0.8.sp),
    labelSmall     = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif, letterSpacing = 1.4.sp),
    bodyLarge      = TextStyle(fontSize = 16.sp, fontFamily = FontFamily.SansSerif),
    bodyMedium     = TextStyle(fontSize = 14.sp, fontFamily = FontFamily.SansSerif),
    bodySmall      = TextStyle(fontSize = 12.sp, fontFamily = FontFamily.SansSerif),
)

/**
 * Takes no light or dark switch, so this dark scheme is used in every case.
 */
@Composable
fun CytaToTheme(content: @Composable () -> Unit) =
    MaterialTheme(colorScheme = Scheme, typography = AppTypography, content = content)
