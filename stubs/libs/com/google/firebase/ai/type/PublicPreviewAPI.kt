// Stand-in for Firebase AI's PublicPreviewAPI marker annotation (the app keeps a copy of the
// library's Voice class, so the library itself is not added), written from the app's use.
package com.google.firebase.ai.type

@Retention(AnnotationRetention.BINARY)
public annotation class PublicPreviewAPI
