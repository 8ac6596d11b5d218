/*
 * Supplies one shared Moshi instance, built on first access and reused afterwards.
 */
package com.dornevia.digitalservices.moshi

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

object MoshiSingleton {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
     * instance.
     */
    val moshi: Moshi by lazy {
        // KotlinJsonAdapterFactory lets classes without generated adapters decode through
        // reflection.
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
