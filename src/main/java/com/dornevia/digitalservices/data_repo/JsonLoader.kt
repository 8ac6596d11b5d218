/*
 * Reads bundled JSON asset files and turns each into a typed list of model objects with Gson. Each
 * of the three loaders opens one fixed asset by name, reads all of it as UTF-8 text, then parses
 * it with a new Gson instance. They share no state and need no call order, and every call reads
 * and parses its file again.
 */
package com.dornevia.digitalservices.data_repo

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.AffiliateCategoryModel
import com.dornevia.digitalservices.pojos.ServiceCategoryModel
import java.io.BufferedReader
import java.io.InputStreamReader

object JsonLoader {

    // ✅ Load service categories from assets
    fun loadCategories(context: Context): List<ServiceCategoryModel> {
        val inputStream = context.assets.open("loan_demat_service.json")
        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
        // use closes the reader, and with it the asset stream, even when readText throws.
        val jsonString = reader.use { it.readText() }

        val gson = Gson()
        // The anonymous TypeToken subclass keeps the List element type at runtime, which erasure
        // would otherwise drop; malformed JSON makes fromJson throw.
        val type = object : TypeToken<List<ServiceCategoryModel>>() {}.type
        return gson.fromJson(jsonString, type)
    }

    // ✅ Load affiliate "earn more services" data from assets
    fun loadAffiliateEarnMore(context: Context): List<AffiliateCategoryModel> {
        val inputStream = context.assets.open("affiliate_service_earn_more.json")
        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
        val jsonString = reader.use { it.readText() }

        val gson = Gson()
        val type = object : TypeToken<List<AffiliateCategoryModel>>() {}.type
        return gson.fromJson(jsonString, type)
    }
    /**
     * Parses into the same ServiceCategoryModel type as loadCategories, but from a different asset
     * file.
     */
    fun loadMBazaarCategories(context: Context): List<ServiceCategoryModel> {
        val inputStream = context.assets.open("lantetor_bazaar_market.json")
        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
        val jsonString = reader.use { it.readText() }
        val gson = Gson()
        val type = object : TypeToken<List<ServiceCategoryModel>>() {}.type
        return gson.fromJson(jsonString, type)
    }
}
