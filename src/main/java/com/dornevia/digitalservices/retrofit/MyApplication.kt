/*
 * Keeps the running Application in a companion lateinit field so that code without a Context can
 * reach it.
 */
package com.dornevia.digitalservices.retrofit

import android.app.Application

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this // Initialize the instance
    }

    companion object {
        private lateinit var instance: MyApplication

        /**
         * Calling this before onCreate or setInstance has run throws.
         */
        fun getInstance(): MyApplication {
            return instance
        }
        fun setInstance(application: MyApplication) {
            instance = application
        }
    }
}
