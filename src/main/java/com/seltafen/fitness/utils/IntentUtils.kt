package com.seltafen.fitness.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens url in an app that the user picks. */
fun Activity.openDocumentChooser(url: String) =
    startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null))

/** Opens url in the user's browser. */
fun Activity.startBrowserWithUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/** Opens url in the in-app browser (Custom Tabs). */
fun startBrowserInternalWithUrl(activity: Activity, url: String) =
    CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url))
