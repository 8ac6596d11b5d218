/*
 * Gson TypeToken subclass naming ArrayList<DoubleDhamakaDetailsModel>, so Gson can parse JSON
 * arrays into that list type.
 */
package com.dornevia.digitalservices.premium_package.fragments

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.premium_package.DoubleDhamakaDetailsModel

import java.util.ArrayList

class PackageActivationFragmentUpdateReportUiItemType :
    TypeToken<ArrayList<DoubleDhamakaDetailsModel>>()
