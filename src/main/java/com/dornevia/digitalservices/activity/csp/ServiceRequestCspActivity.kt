package com.dornevia.digitalservices.activity.csp

import androidx.appcompat.app.AppCompatActivity

/**
 * The CSP service request screen, written from its one caller: OptionListAdapter hands it the
 * package a member picks from the list (the picker's type, the package's id and name), which it
 * keeps for the request.
 */
class ServiceRequestCspActivity : AppCompatActivity() {
    var selectedPackageId: String? = null
    var selectedPackageName: String? = null

    fun selectPackage(type: Int, id: String, name: String) {
        selectedPackageId = id
        selectedPackageName = name
    }
}
