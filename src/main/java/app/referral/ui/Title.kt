package app.referral.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of the code input on the referral screen. */
val TITLE: @Composable () -> Unit = { Text("Referral-kode") }
