/*
 * Extension helpers that reach the default FirebaseApp and its options through the Firebase entry
 * object.
 */
package app.config2

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

internal fun Firebase.getFirebaseInstance(): FirebaseApp = FirebaseApp.getInstance()


internal val Firebase.getOptions2: FirebaseOptions
    get() = Firebase.getFirebaseInstance().options
