package com.cytato

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity only hosts the CytaToApp composable.
        setContent { CytaToApp() }
    }
}
