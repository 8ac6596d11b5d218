/*
 * Holds one page of offers as immutable data classes with no logic of their own. The top-level
 * record carries the list of Content items, the paging counters, a Pageable block and a Sort
 * block. Each Content item keeps its related records (brand, category chain, FAQ entries, goals,
 * selling guidance, media and text snippets) as nested types. Equality, copy and toString come
 * from the data-class declarations.
 */
package com.dornevia.digitalservices.pojos.cashli

/**
 * Every property is non-nullable, so an instance can only be built when all page fields have
 * values.
 */
data class OffersResponse(
    val content: List<Content>,
    val empty: Boolean,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val pageable: Pageable,
    val size: Int,
    val sort: Sort,
    val totalElements: Int,
    val totalPages: Int
) {
    /**
     * Properties typed Any (iconUrl, and the items of trafficTypes) accept any non-null value, so
     * callers must check the type before using them.
     */
    data class Content(
        val applicationEducationalLink: String,
        val applicationEducationalText: String,
        val applicationStatusLink: String,
        val brand: Brand,
        val category: Category,
        val faq: List<Faq>,
        val fullDescription: String,
        val goals: List<Goal>,
        val howToSell: HowToSell,
        val iconUrl: Any,
        val id: Int,
        val incomeCalculationMode: String,
        val leadApprovalDescription: String,
        val leadApprovalTime: Int,
        val leadConfirmDescription: String,
        val leadConfirmTime: Int,
        val media: List<Media>,
        val offerWarning: String,
        val pinCodeRestricted: Boolean,
        val potentialIncome: Double,
        val potentialIncomePercent: Double,
        val shortDescription: String,
        val status: String,
        val textData: TextData,
        val title: String,
        val trafficTypes: List<Any>,
        val videoUrl: String,
        val vkycDescription: String,
        val vkycLink: String
    ) {
        data class Brand(
            val description: String,
            val id: Int,
            val imageUrl: String,
            val title: String
        )

        /**
         * The category chain has a fixed depth. Category nests Parent, which nests a further
         * Parent whose own parent is typed Any, so the typed ancestry stops at that level.
         */
        data class Category(
            val description: String,
            val parent: Parent,
            val title: String
        ) {
            data class Parent(
                val description: String,
                val parent: Parent,
                val title: String
            ) {
                data class Parent(
                    val description: String,
                    val parent: Any,
                    val title: String
                )
            }
        }

        data class Faq(
            val answer: String,
            val offerId: Int,
            val position: Int,
            val question: String
        )

        /**
         * Fields typed Any (country, description, minVolume) carry no structure here, while
         * netValue and discount are held as Double.
         */
        data class Goal(
            val code: String,
            val confirmationTime: Int,
            val country: Any,
            val currency: String,
            val description: Any,
            val discount: Double,
            val id: Int,
            val minVolume: Any,
            val netValue: Double,
            val onOfferScreen: Boolean,
            val percentage: Boolean,
            val postbackPrefix: String,
            val type: String
        )

        /**
         * The numbered header and video fields are separate properties, so adding a fourth pair
         * means changing this class.
         */
        data class HowToSell(
            val educationalVideoLink: String,
            val header_1: String,
            val header_2: String,
            val header_3: String,
            val instruction: String,
            val requiredDocuments: String,
            val rulesToFollow: String,
            val termsOfUse: String,
            val video_1: String,
            val video_2: String,
            val video_3: String
        )

        /**
         * The title is typed Any, unlike the String titles on Brand and Content.
         */
        data class Media(
            val imageUrl: String,
            val offerId: Int,
            val status: String,
            val title: Any
        )

        data class TextData(
            val campaignFlow: String,
            val feesAndCharges: String,
            val pinCodes: String,
            val sms: String,
            val telegram: String,
            val whatsapp: String
        ) {}
    }

    /**
     * Pageable has its own nested Sort. It has the same three flags as the top-level Sort but is a
     * distinct type, so one cannot be passed where the other is expected.
     */
    data class Pageable(
        val offset: Int,
        val pageNumber: Int,
        val pageSize: Int,
        val paged: Boolean,
        val sort: Sort,
        val unpaged: Boolean
    ) {
        data class Sort(
            val empty: Boolean,
            val sorted: Boolean,
            val unsorted: Boolean
        )
    }

    /**
     * This Sort describes the page as a whole and is separate from Pageable.Sort.
     */
    data class Sort(
        val empty: Boolean,
        val sorted: Boolean,
        val unsorted: Boolean
    )
}
