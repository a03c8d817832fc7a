/*
 * Opens the subscription-management page for the signed-in Firebase user. openManageSubscription
 * asks for an ID token without forcing a refresh, and ManageAppsTokenHandler builds the page URL
 * with that token as the fb-token query parameter, then opens it in the in-app browser.
 */
package com.seltafen.fitness.utils.deeplink

import android.net.Uri

import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.utils.startBrowserInternalWithUrl
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult

private class ManageAppsTokenHandler(private val activity: BaseActivity<*, *>) : (GetTokenResult) ->  Unit{
    override fun invoke(result: GetTokenResult) {
        val token = result.token
        // A successful result can still carry a null token, and then nothing opens.
        if (token != null) {
            val url = Uri.parse("https://bff.app-backend.example/").buildUpon()
                .appendPath("manage-subscription")
                .appendPath("platform-prod-v1")
                .appendPath("examplestudio")
                .appendQueryParameter("fb-token", token).toString()
            startBrowserInternalWithUrl(activity, url)
        }
    }

}

/** Asks for the signed-in user's ID token and opens the manage-subscription page with it; with no user, nothing opens. */
fun openManageSubscription(activity: BaseActivity<*, *>) {
    FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener { ManageAppsTokenHandler(activity)(it) }
}
