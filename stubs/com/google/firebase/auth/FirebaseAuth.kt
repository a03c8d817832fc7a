// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), a sign-in service that the registries
// here don't serve: no user until one signs in through signIn, then that user's ID token.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    /** The stand-in's sign-in: the user whose ID token is idToken. */
    fun signIn(idToken: String) {
        currentUser = FirebaseUser(idToken)
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser internal constructor(private val idToken: String) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))
}

class GetTokenResult(val token: String?)
