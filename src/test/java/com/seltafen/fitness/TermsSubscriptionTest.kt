/*
 * Robolectric tests for the trainer terms-and-privacy row and the manage-subscription deep link.
 * The row test hosts two TrainerTnCCell values through hostRows, checks which parts are hidden,
 * and records each click's title and data through the delegate's callback. The link test launches
 * MainActivity with the same intent twice: once with no signed-in user, when nothing may be
 * started, and once after signIn, when a browser intent must carry the user's ID token.
 */
package com.seltafen.fitness

import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.seltafen.fitness.databinding.ItemTncPrivacyBinding
import com.seltafen.fitness.profile.TrainerTnCCell
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TermsSubscriptionTest : AppTest() {

    @Test
    fun termsAndPrivacyRow() {
        // Each click is stored as "title|data", so one assert checks order, title and data
        // together.
        val clicks = mutableListOf<String>()
        // The second cell has a null second value, which the test expects to hide its terms text
        // and arrow; the first cell passes a null title and an empty privacy title.
        val list = hostRows(TrainerTnCDelegate { title, data -> clicks += "$title|$data" },
            listOf(TrainerTnCCell(null, "tnc.html", "", "privacy.html"), TrainerTnCCell("Rules", null, "Data", "p.html")))
        // Positions 0 and 1 must already have view holders, because hostRows has laid the list
        // out.
        val rows = List(2) { ItemTncPrivacyBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(rows[0].ivNextPrivacy, rows[1].tvTnCText, rows[1].ivNext).map { it.visibility })
        rows[0].tvTnCText.performClick()
        rows[0].tvPrivacy.performClick()
        // The first cell's null title comes back as "Terms & Conditions", while its empty privacy
        // title comes back as an empty string.
        assertEquals(listOf("Terms & Conditions|tnc.html", "|privacy.html"), clicks)
        // Running the posted main-looper work lets layout settle before the heights are compared.
        shadowOf(getMainLooper()).idle()
        assertEquals(list.height, list.findViewHolderForAdapterPosition(0)!!.itemView.height)
    }

    @Test
    fun manageSubscriptionLink() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("seltafen://manage-subscription"))
        val auth = FirebaseAuth.getInstance()
        // Signing out clears currentUser, so the first launch sees no user.
        auth.signOut()
        val nobody = launchMain(link)
        shadowOf(getMainLooper()).idle()
        // With no user, the link starts no activity.
        assertNull(shadowOf(nobody).nextStartedActivity)
        auth.signIn("eyJ.token/1")
        val main = launchMain(link)
        shadowOf(getMainLooper()).idle()
        // The token is URL-encoded into the fb-token query parameter, so its "/" appears as %2F.
        assertEquals("https://bff.app-backend.example/manage-subscription/platform-prod-v1/examplestudio?fb-token=eyJ.token%2F1",
            shadowOf(main).nextStartedActivity.dataString)
    }
}
