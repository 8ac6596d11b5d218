package com.dornevia.digitalservices.moshi

import Ua.b_2
import com.squareup.moshi.Moshi

object MoshiSingleton {
    /**
     * Built once on first access; lazy's default synchronized mode shares one instance across
     * threads.
     */
    val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(b_2())
            .build()
    }
}
