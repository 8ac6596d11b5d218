/*
 * Builds fixed menus of service tiles. Each tile is an item model pairing a numeric id, an
 * identifying key or enum constant, a display label and a drawable, and some groups also carry a
 * web address. Every getter is a companion-object function that creates and returns a new
 * ArrayList on each call, so there is no shared state and no call order to respect, and callers
 * may sort or edit the returned list without affecting later calls. The options enums supply
 * labels and constants and R supplies icons, so changing either of those changes what the menus
 * show. Only getReportItems takes input, choosing one of three fixed lists by tier.
 */
package com.dornevia.digitalservices.data_repo

import app.options.BillCategory
import app.options.BankName
import app.options.BookingType
import app.options.ClubCategory
import app.options.ClubTier
import app.options.CricketFeed
import app.options.DocumentService
import app.options.InsuranceProduct
import app.options.ReportType
import app.options.RequestType
import app.options.StoreReport
import app.options.TravelService
import app.options.UmcaSection
import app.options.WalletAction
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.BbpsServiceItemModel
import com.dornevia.digitalservices.pojos.GeneralServiceItemModel
import com.dornevia.digitalservices.pojos.PremiumServiceItemModel
import com.dornevia.digitalservices.pojos.StoreServiceItemModel
import com.dornevia.digitalservices.pojos.UmcaServiceItemModel

/**
 * Declared abstract and holding only companion members, so it cannot be instantiated, and every
 * getter is reached as ServiceCatalog.getXxx().
 */
abstract class ServiceCatalog {
    companion object {
        /**
         * Returns four bank tiles. The second argument repeats each BankName constant's name as a
         * string key, while the third takes that constant's label for display, so the key stays
         * fixed even if a label's wording changes.
         */
        fun getBankServices(): ArrayList<GeneralServiceItemModel> {

            // Entries are appended in display order, so the order of the add calls below is the
            // order callers receive. The same pattern holds in every getter.
            val modelList = ArrayList<GeneralServiceItemModel>()
            modelList.add(
                GeneralServiceItemModel(
                    1, "ICICI_BANK", BankName.ICICI_BANK.label, R.drawable.img_icici_bank
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    2, "YES_BANK", BankName.YES_BANK.label, R.drawable.img_yes_bank
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    3, "FINO_BANK", BankName.FINO_BANK.label, R.drawable.img_fino_bank
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    4, "RBL_BANK", BankName.RBL_BANK.label, R.drawable.img_rbl_bank
                )
            )
            return modelList
        }

        /**
         * Wallet action tiles whose ids run 1 to 5, then 7 and 8, with no 6. Code that treats an
         * id as a list index would point one slot too far for the last two entries, for example
         * PANCARD at index 6 with id 8, while matching on the string key is unaffected.
         */
        fun getWalletServices(): ArrayList<GeneralServiceItemModel> {

            val modelList = ArrayList<GeneralServiceItemModel>()
            modelList.add(
                GeneralServiceItemModel(
                    1, "FUND_REQUEST", WalletAction.FUND_REQUEST.label, R.drawable.ic_add_bal
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    2, "WALLET_TRANSFER", WalletAction.WALLET_TRANSFER.label, R.mipmap.ic_wallet_transfer
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    3, "SETTLEMENT", WalletAction.SETTLEMENT.label, R.drawable.ic_settlement_icon
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    4, "MONEY_TRANSFER", WalletAction.MONEY_TRANSFER.label, R.drawable.ic_trasfer_bal
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    5, "INCOME_WALLET", WalletAction.INCOME_WALLET.label, R.drawable.ic_wallet_icon
                )
            )
            // The key INSURANCE is also the first key in getInsuranceServices, so the key string
            // alone does not identify which menu an item came from.
            modelList.add(
                GeneralServiceItemModel(
                    7, "INSURANCE", WalletAction.INSURANCE.label, R.drawable.ic_insurance_service
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    8, "PANCARD", WalletAction.PANCARD.label, R.drawable.ic_pancard_icon
                )
            )
            return modelList
        }

        /**
         * Bill-payment tiles built with the three-argument BbpsServiceItemModel constructor, which
         * takes the BillCategory constant itself instead of a string key and a label. Ids are not
         * in list order: after 11 come 32, 13, 33, 15, 16, 34, 24 and 19. Lookups must use the id
         * value, never the position; DATA_CARD, for example, sits at index 10 but has id 32.
         */
        fun getBbpsServices(): ArrayList<BbpsServiceItemModel> {

            val modelList = ArrayList<BbpsServiceItemModel>()
            modelList.add(BbpsServiceItemModel(1, BillCategory.MOBILE, R.drawable.ic_mobile_bbps_icon))
            modelList.add(BbpsServiceItemModel(2, BillCategory.DTH, R.drawable.ic_dth_bbps_icon))
            modelList.add(BbpsServiceItemModel(4, BillCategory.ELECTRICITY, R.drawable.ic_electricity_bbps_icon))
            modelList.add(BbpsServiceItemModel(5, BillCategory.INSURANCE, R.drawable.ic_insurance_bbps_icon))
            modelList.add(BbpsServiceItemModel(6, BillCategory.WATER, R.drawable.ic_water_bbps_icon))
            modelList.add(BbpsServiceItemModel(7, BillCategory.GAS, R.drawable.ic_gas_bbps_icon))
            modelList.add(BbpsServiceItemModel(8, BillCategory.MUNICIPALITY, R.drawable.ic_mucipality_bbps_icon))
            modelList.add(BbpsServiceItemModel(9, BillCategory.LANDLINE, R.drawable.ic_landline_bbps_icon))
            modelList.add(BbpsServiceItemModel(10, BillCategory.MOBILE_POSTPAID, R.drawable.ic_mobile_postpaid_bbps))
            modelList.add(BbpsServiceItemModel(11, BillCategory.LPG_GAS, R.drawable.ic_lpg_gas_bbps_icon))
            modelList.add(BbpsServiceItemModel(32, BillCategory.DATA_CARD, R.drawable.ic_data_card_bbps))
            modelList.add(BbpsServiceItemModel(13, BillCategory.BROADBAND, R.drawable.ic_broadband_bbps))
            modelList.add(BbpsServiceItemModel(33, BillCategory.DIGITAL_VOUCHER, R.drawable.ic_digital_voucher_bbps))
            modelList.add(BbpsServiceItemModel(15, BillCategory.EMI, R.drawable.ic_emi_bbps_icon))
            modelList.add(BbpsServiceItemModel(16, BillCategory.FASTAG, R.drawable.ic_fastag_bbps))
            modelList.add(BbpsServiceItemModel(34, BillCategory.TRAFFIC_CHALLAN, R.drawable.ic_trafic_challan_bbps))
            modelList.add(BbpsServiceItemModel(24, BillCategory.CABLE_TV, R.drawable.ic_cable_tv_bbps_icon))
            // Prepaid is written in mixed case, unlike the other BillCategory constants, and must
            // be referenced exactly as spelled.
            modelList.add(BbpsServiceItemModel(19, BillCategory.Prepaid, R.drawable.ic_mobile_bill_bbps))
            return modelList
        }

        /**
         * Mixes two sources. The first four tiles take ClubCategory labels as both key and display
         * text, while the last three use fixed string keys with RequestType labels.
         */
        fun getClubServices(): ArrayList<GeneralServiceItemModel> {
            val modelList = ArrayList<GeneralServiceItemModel>()
            // Because the key here is the label itself, rewording a ClubCategory label also
            // changes the key that any comparison against it sees.
            modelList.add(
                GeneralServiceItemModel(
                    1, ClubCategory.ROYALTY_CLUB.label, ClubCategory.ROYALTY_CLUB.label, R.drawable.ic_royal_star
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    2, ClubCategory.CLUB_ACHIEVEMENT.label, ClubCategory.CLUB_ACHIEVEMENT.label, R.drawable.ic_club_achievements
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    3, ClubCategory.SALARY.label, ClubCategory.SALARY.label, R.drawable.ic_salary
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    4, ClubCategory.SUPPORT_FUND.label, ClubCategory.SUPPORT_FUND.label, R.drawable.ic_support_fund
                )
            )
            // From here the keys are literal constant names, so these three entries keep their
            // keys even if RequestType labels are reworded.
            modelList.add(
                GeneralServiceItemModel(
                    5, "AFFILIATE_PROGRAM", RequestType.AFFILIATE_PROGRAM.label, R.drawable.ic_affiliate_program
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    6, "PACKAGE_PREMIUM", RequestType.PACKAGE_PREMIUM.label, R.drawable.ic_package_premium
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    7, "DOUBLE_DHAMAKA", RequestType.DOUBLE_DHAMAKA.label, R.drawable.ic_double_dhamaka
                )
            )
            return modelList
        }

        /**
         * Credit and loan request tiles, keyed by RequestType constant names, with ids 1 to 5 in
         * list order.
         */
        fun getLoanServices(): ArrayList<GeneralServiceItemModel> {

            val modelList = ArrayList<GeneralServiceItemModel>()
            modelList.add(
                GeneralServiceItemModel(
                    1, "CREDIT_CARD_REQUEST", RequestType.CREDIT_CARD_REQUEST.label, R.drawable.ic_credit_card_request
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    2, "PERSONAL_LOAN_REQUEST", RequestType.PERSONAL_LOAN_REQUEST.label, R.drawable.ic_personal_loan_request
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    3, "CREDIT_CARD_PAYMENT", RequestType.CREDIT_CARD_PAYMENT.label, R.drawable.ic_credit_card_payment
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    4, "REQUEST_REPORT", RequestType.REQUEST_REPORT.label, R.drawable.ic_request_report
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    5, "LOAN_LEAD", RequestType.LOAN_LEAD.label, R.drawable.ic_loan_lead
                )
            )
            return modelList
        }

        /**
         * Both sport tiles pass a fifth argument, a web address string, which the four-argument
         * calls elsewhere in this catalog leave out.
         */
        fun getSportsServices(): ArrayList<GeneralServiceItemModel> {

            val modelList = ArrayList<GeneralServiceItemModel>()
            modelList.add(
                GeneralServiceItemModel(
                    1, "CRICBUZZ", CricketFeed.CRICBUZZ.label, R.drawable.ic_cricbuzz, "https://m.cricbuzz.com/"
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    2, "CRICKET", CricketFeed.CRICKET.label, R.drawable.ic_cricket, "https://www.cricket.com/"
                )
            )
            return modelList
        }

        /**
         * Document-service tiles keyed only by DocumentService constants. No string key or label
         * is passed, so the constant is the sole identifier besides the id and icon. Ids 1 to 15
         * follow list order, so index i holds id i + 1.
         */
        fun getPremiumServices(): ArrayList<PremiumServiceItemModel> {

            val modelList = ArrayList<PremiumServiceItemModel>()
            modelList.add(PremiumServiceItemModel(1, DocumentService.ESHARM, R.drawable.ic_esharm_logo))
            modelList.add(PremiumServiceItemModel(2, DocumentService.EPFO, R.drawable.ic_epfo_logo))
            modelList.add(PremiumServiceItemModel(3, DocumentService.PANCARD, R.drawable.ic_pacard_logo))
            modelList.add(PremiumServiceItemModel(4, DocumentService.PASSPORT, R.drawable.ic_passport_logo))
            modelList.add(PremiumServiceItemModel(5, DocumentService.AYUSHMAN_BHARAT, R.drawable.ic_ayushmn_bharat))
            modelList.add(PremiumServiceItemModel(6, DocumentService.VOTER_ID, R.drawable.ic_voter_id_logo))
            modelList.add(PremiumServiceItemModel(7, DocumentService.AADHAR_UPDATE, R.drawable.ic_aadhar_updaate))
            modelList.add(PremiumServiceItemModel(8, DocumentService.PAN_AADHAR_LINK, R.drawable.ic_pan_aadhar))
            modelList.add(PremiumServiceItemModel(9, DocumentService.AADHAR_CENTER, R.drawable.ic_aadhar_center))
            modelList.add(PremiumServiceItemModel(10,DocumentService.BIHAR_DOCUMENT,R.drawable.ic_bihar_document))
            modelList.add(PremiumServiceItemModel(11,DocumentService.MP_ONLINE,R.drawable.ic_mponline_icon))
            modelList.add(PremiumServiceItemModel(12,DocumentService.HARYANA_DOCUMENT,R.drawable.ic_haryana_logo))
            modelList.add(PremiumServiceItemModel(13,DocumentService.UP_DOCUMENT,R.drawable.ic_up_logo))
            modelList.add(PremiumServiceItemModel(14,DocumentService.JHARKHAND_DOCUMENT,R.drawable.ic_jharkhand_logo))
            modelList.add(PremiumServiceItemModel(15,DocumentService.ESIC,R.drawable.ic_esic_icon))
            return modelList
        }

        /**
         * Insurance tiles, each carrying a web address as fifth argument. Five of the six entries
         * share the same address, so the key string is what distinguishes one product from
         * another.
         */
        fun getInsuranceServices(): ArrayList<GeneralServiceItemModel> {

            val modelList = ArrayList<GeneralServiceItemModel>()
            modelList.add(
                GeneralServiceItemModel(
                    1, "INSURANCE", InsuranceProduct.INSURANCE.label, R.drawable.img_insurance, "https://insurance-partner.example/"
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    2, "POSP", InsuranceProduct.POSP.label, R.drawable.img_posp, "https://pmp.rightroute2insure.com/#/open/create-lead/UE9TUDUzMzAxMQ=="
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    3, "BIKE", InsuranceProduct.BIKE.label, R.drawable.img_bike_insurance, "https://insurance-partner.example/"
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    4, "HEALTH", InsuranceProduct.HEALTH.label, R.drawable.img_health_insurance, "https://insurance-partner.example/"
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    5, "CAR", InsuranceProduct.CAR.label, R.drawable.img_car_insurance, "https://insurance-partner.example/"
                )
            )
            modelList.add(
                GeneralServiceItemModel(
                    5, "TERM", InsuranceProduct.TERM.label, R.drawable.img_term_insurance, "https://insurance-partner.example/"
                )
            )
            return modelList
        }

        /**
         * Picks one of three fixed report menus by tier: 1 gives fifteen transaction and status
         * reports, 2 gives the two income reports, and 3 gives eight club ranks. Any other value,
         * such as 0 or 4, matches no branch, so the method returns an empty list rather than
         * failing.
         */
        fun getReportItems(tier:Int): ArrayList<GeneralServiceItemModel> {

            val modelList = ArrayList<GeneralServiceItemModel>()
            // The when is used as a statement with no else branch, so Kotlin does not require it
            // to cover every Int value.
            when(tier){
                1->{
                    // Keys in this branch are the ReportType constant names whose labels are shown
                    // beside them, keeping key and label tied to the same constant.
                    modelList.add(
                        GeneralServiceItemModel(
                            1, "RECHARGE", ReportType.RECHARGE.label, R.drawable.img_recharge
                        )
                    )
                    modelList.add(
                        GeneralServiceItemModel(
                            2, "BBPS", ReportType.BBPS.label, R.drawable.ic_b
                        )
                    )
                    modelList.add(
                        GeneralServiceItemModel(
                            3, "MONEY_TRANSFER", ReportType.MONEY_TRANSFER.label, R.drawable.img_transfer
                        )
                    )
                    modelList.add(
                        GeneralServiceItemModel(
                            4, "LIC", ReportType.LIC.label, R.drawable.ic_lic
                        )
                    )
                    modelList.add(GeneralServiceItemModel(5, "AEPS", ReportType.AEPS.label, R.drawable.img_withdrawal))
                    modelList.add(GeneralServiceItemModel(6, "MICRO_ATM", ReportType.MICRO_ATM.label, R.drawable.ic_cashback_withdrawal))
                    // Tier 1 ids jump from 10 to 12 and 14 to 16, so they do not follow position.
                    modelList.add(
                        GeneralServiceItemModel(
                            7, "SETTLEMENT", ReportType.SETTLEMENT.label, R.drawable.img_settlement
                        )
                    )
                    modelList.add(
                        GeneralServiceItemModel(
                            8, "UPI", ReportType.UPI.label, R.drawable.ic_payment
                        )
                    )
                    modelList.add(
                        GeneralServiceItemModel(
                            9, "COMMISION_SLAB", ReportType.COMMISION_SLAB.label, R.drawable.ic_commision_slab_icon
                        )
                    )
                    modelList.add(GeneralServiceItemModel(10, "REFERRAL", ReportType.REFERRAL.label, R.drawable.referral_wallet_icon))
                    modelList.add(GeneralServiceItemModel(12, "BOOSTER_CLUB", ReportType.BOOSTER_CLUB.label, R.drawable.booster_wallet))
                    modelList.add(
                        GeneralServiceItemModel(
                            13, "DISPUTE", ReportType.DISPUTE.label, R.drawable.img_dispute
                        )
                    )
                    modelList.add(GeneralServiceItemModel(14, "SALARY", ReportType.SALARY.label, R.drawable.ic_salary_status))
                    // PAN_ACTIVE reuses the icon of the wallet PANCARD tile, and PAN_PENDING
                    // reuses the icon that getPremiumServices shows for DocumentService.PANCARD.
                    modelList.add(GeneralServiceItemModel(16, "PAN_ACTIVE", ReportType.PAN_ACTIVE.label, R.drawable.ic_pancard_icon))
                    modelList.add(GeneralServiceItemModel(17, "PAN_PENDING", ReportType.PAN_PENDING.label, R.drawable.ic_pacard_logo))
                }
                // Tier 2 holds only the active and inactive income reports, with ids 1 and 2.
                2->{
                    modelList.add(
                        GeneralServiceItemModel(
                            1, "ACTIVE_INCOME", ReportType.ACTIVE_INCOME.label, R.drawable.ic_active_income
                        )
                    )
                    modelList.add(
                        GeneralServiceItemModel(
                            2, "INACTIVE_INCOME", ReportType.INACTIVE_INCOME.label, R.drawable.img_inactive_income
                        )
                    )
                }
                // Tier 3 labels come from ClubTier rather than ReportType, listed from BRONZE to
                // CROWN_AMBASSADOR with ids 1 to 8 in that order.
                3->{
                    modelList.add(GeneralServiceItemModel(1, "BRONZE", ClubTier.BRONZE.label, R.drawable.ic_bronze))
                    modelList.add(GeneralServiceItemModel(2, "SILVER", ClubTier.SILVER.label, R.drawable.ic_sliver))
                    modelList.add(GeneralServiceItemModel(3, "GOLD", ClubTier.GOLD.label, R.drawable.ic_gold))
                    modelList.add(GeneralServiceItemModel(4, "PLATINUM", ClubTier.PLATINUM.label, R.drawable.ic_platinum))
                    modelList.add(GeneralServiceItemModel(5, "DIAMOND", ClubTier.DIAMOND.label, R.drawable.ic_diamond))
                    // ROYAL_STAR shares the ic_royal_star drawable with the ROYALTY_CLUB tile from
                    // getClubServices.
                    modelList.add(GeneralServiceItemModel(6, "ROYAL_STAR", ClubTier.ROYAL_STAR.label, R.drawable.ic_royal_star))
                    modelList.add(GeneralServiceItemModel(7, "CROWN_STAR", ClubTier.CROWN_STAR.label, R.drawable.ic_crown_star))
                    modelList.add(GeneralServiceItemModel(8, "CROWN_AMBASSADOR", ClubTier.CROWN_AMBASSADOR.label, R.drawable.ic_crown_ambassdor))
                }
            }
            // Reached for every tier, including unmatched ones, where modelList is still empty.
            return modelList
        }

        /**
         * Store tiles built from StoreReport constants with the three-argument form, ids 1 to 3 in
         * list order.
         */
        fun getStoreServices(): ArrayList<StoreServiceItemModel> {

            val modelList = ArrayList<StoreServiceItemModel>()
            modelList.add(StoreServiceItemModel(1, StoreReport.CSC, R.drawable.ic_csc_icon))
            modelList.add(StoreServiceItemModel(2, StoreReport.STORE_TRANSACTION_REPORT, R.drawable.ic_store_stransection_repoort))
            modelList.add(StoreServiceItemModel(3, StoreReport.STORE_PROGRAM_PERFORMANCE_REPORT, R.drawable.ic_program_performance_icon))
            return modelList
        }

        /**
         * Travel tiles, each with a web address as fifth argument, with ids 1 to 18 following list
         * order. The key string, not the address, names the entry, so replacing an address leaves
         * callers that match on keys unaffected.
         */
        fun getTravelServices(): ArrayList<GeneralServiceItemModel> {

            val modelList = ArrayList<GeneralServiceItemModel>()
            modelList.add(GeneralServiceItemModel
                (
                1, "IRCTC", TravelService.IRCTC.label, R.drawable.img_irctc, "https://www.irctc.co.in/nget/train-search"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                2, "CONFIRM_TICKET", TravelService.CONFIRM_TICKET.label, R.drawable.img_confirm_tkt, "https://www.confirmtkt.com/"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                3, "SPORT_TRAIN", TravelService.SPORT_TRAIN.label, R.drawable.img_train_sport, "https://www.railyatri.in/m/live-train-status"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                4, "PARIVAHAN", TravelService.PARIVAHAN.label, R.drawable.img_parivahn, "https://parivahan.gov.in/parivahan/"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                5, "BUS_TICKET", TravelService.BUS_TICKET.label, R.drawable.img_bus_ticket, "https://m6pe.app.link/referral?code=redhcn9k"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                6, "MY_TRIP", TravelService.MY_TRIP.label, R.drawable.ic_my_trip, "https://www.makemytrip.com/"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                7, "OLA", TravelService.OLA.label, R.drawable.ic_ola, "https://www.olacabs.com/"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                8, "UBER", TravelService.UBER.label, R.drawable.ic_uber, "https://www.uber.com/in/en/ride/"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                9, "METRO_DELHI", TravelService.METRO_DELHI.label, R.drawable.ic_metro_services, "https://www.delhimetrorail.com/"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                10, "METRO", TravelService.METRO.label, R.drawable.ic_mumbai_metro, "https://www.mmrcl.com/"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                11, "GO_IBIBO", TravelService.GO_IBIBO.label, R.drawable.ic_go_ibibo, "https://bitli.in/4DwjGOv"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                12, "IXIGO", TravelService.IXIGO.label, R.drawable.ic_ixigo, "https://bitli.in/MQn5tmi"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                13, "CLEAR_TRIP", TravelService.CLEAR_TRIP.label, R.drawable.ic_clear_trip, "https://bitli.in/1eevm91"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                14, "BOOKING_COM", TravelService.BOOKING_COM.label, R.drawable.ic_booking_com, "https://bitli.in/5EClC8Y"
            )
            )
            // Both MAKE_MY_TRIP entries reuse the ic_my_trip drawable of MY_TRIP, so these three
            // tiles show the same icon and differ only by label and address.
            modelList.add(GeneralServiceItemModel
                (
                15, "MAKE_MY_TRIP_HOTELS", TravelService.MAKE_MY_TRIP_HOTELS.label, R.drawable.ic_my_trip, "https://bitli.in/r83JmEd"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                16, "MAKE_MY_TRIP_FLIGHTS", TravelService.MAKE_MY_TRIP_FLIGHTS.label, R.drawable.ic_my_trip, "https://bitli.in/I97nkbz"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                17, "INDIGO", TravelService.INDIGO.label, R.drawable.ic_indigo, "https://bitli.in/6fym41B"
            )
            )
            modelList.add(GeneralServiceItemModel
                (
                18, "ALL", TravelService.ALL.label, R.drawable.ic_all, "https://bitli.in/4L5Bqrf"
            )
            )
            return modelList
        }

        /**
         * Booking tiles use the four-argument form with no address, unlike getTravelServices. This
         * holds even for the first key, which both lists share; here that entry uses a different
         * drawable.
         */
        fun getBookingServices(): ArrayList<GeneralServiceItemModel> {

            val modelList = ArrayList<GeneralServiceItemModel>()
            modelList.add(GeneralServiceItemModel(1, "IRCTC", BookingType.IRCTC.label, R.drawable.img_irctc2))
            modelList.add(GeneralServiceItemModel(2, "HOTEL_BOOKING", BookingType.HOTEL_BOOKING.label, R.drawable.ic_hotel_booking))
            modelList.add(GeneralServiceItemModel(3, "FLIGHT_BOOKING", BookingType.FLIGHT_BOOKING.label, R.drawable.ic_fligt_booking))
            modelList.add(GeneralServiceItemModel(4, "BUS_BOOKING", BookingType.BUS_BOOKING.label, R.drawable.ic_btn_color))
            modelList.add(GeneralServiceItemModel(5, "SHIP_BOOKING", BookingType.SHIP_BOOKING.label, R.drawable.ic_ship))
            modelList.add(GeneralServiceItemModel(6, "CAB_BOOKING", BookingType.CAB_BOOKING.label, R.drawable.ic_drop))
            return modelList
        }

        /**
         * Tiles built from UmcaSection constants with the three-argument form, like the bill,
         * premium and store lists, with ids 1 to 6 in list order.
         */
        fun getUmcaServices(): ArrayList<UmcaServiceItemModel> {

            val modelList = ArrayList<UmcaServiceItemModel>()
            modelList.add(UmcaServiceItemModel(1, UmcaSection.UMCAFOUNDATION, R.drawable.img_founation))
            modelList.add(UmcaServiceItemModel(2, UmcaSection.UMCALEGAL, R.drawable.img_legal))
            modelList.add(UmcaServiceItemModel(3, UmcaSection.UMCACOMPLAIN, R.drawable.img_uamca_complain))
            modelList.add(UmcaServiceItemModel(4, UmcaSection.UMCAUDAAN, R.drawable.img_udaan_foundation))
            modelList.add(UmcaServiceItemModel(5, UmcaSection.UMCAEDUCATION, R.drawable.img_edication))
            modelList.add(UmcaServiceItemModel(6, UmcaSection.JIVANDAAN, R.drawable.img_jivandaan))
            return modelList
        }
    }
}
