/*
 * Holds one dashboard response of wallet and income balances as an immutable value. Each property
 * carries the same key for both Moshi (@Json) and Gson (@SerializedName), so either library maps
 * the capitalised JSON keys onto the camelCase properties without further configuration.
 */
package com.dornevia.digitalservices.moshi

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Every property is a nullable Double, so a key sent as JSON null is read as null, and whole or
 * fractional numbers such as 12 or 12.5 both parse. The annotation strings must match the server's
 * keys character for character, while the Kotlin property names can change freely.
 */
data class MLMDashboardResponseModel(

	@Json(name = "BonusWallet") @SerializedName("BonusWallet") val bonusWallet: Double?,
	@Json(name = "MainWallet") @SerializedName("MainWallet") val mainWallet: Double?,
	@Json(name = "IncomeWallet") @SerializedName("IncomeWallet") val incomeWallet: Double?,
	@Json(name = "ServiceWallet") @SerializedName("ServiceWallet") val serviceWallet: Double?,
	@Json(name = "SavingBalance") @SerializedName("SavingBalance") val savingBalance: Double?,
	@Json(name = "DailyPointWallet") @SerializedName("DailyPointWallet") val dailyPointWallet: Double?,
	@Json(name="ServiceWallet_NA") @SerializedName("ServiceWallet_NA") val serviceWalletNA:Double?,
	@Json(name="PremiumAmount") @SerializedName("PremiumAmount") val premiumAmount:Double?,
	@Json(name ="ReceivedRefferalIncome") @SerializedName("ReceivedRefferalIncome")val receivedRefferalIncome:Double?,
	@Json(name ="PendingRefferalIncome") @SerializedName("PendingRefferalIncome")val pendingRefferalIncome:Double?,
	@Json(name="RoyaltyWallet") @SerializedName("RoyaltyWallet") val royaltyWallet : Double?,
	@Json(name="Pool1Wallet") @SerializedName("Pool1Wallet") val pool1Wallet : Double?,
	@Json(name="Pool2Wallet")@SerializedName("Pool2Wallet") val pool2Wallet : Double?,
	@Json(name="Pool3Wallet") @SerializedName("Pool3Wallet") val pool3Wallet : Double?,
	@Json(name="Pool4Wallet") @SerializedName("Pool4Wallet") val pool4Wallet : Double?,
	@Json(name="Pool5Wallet") @SerializedName("Pool5Wallet") val pool5Wallet : Double?,
	@Json(name ="PanReferralWallet")@SerializedName("PanReferralWallet") val panReferralWallet : Double?,
	@Json(name ="ReceivedPanRefferalIncome")@SerializedName("ReceivedPanRefferalIncome") val receivedPanRefferalIncome:Double?,
    @Json(name ="PendingPanRefferalIncome")@SerializedName("PendingPanRefferalIncome") val pendingPanRefferalIncome:Double?
)
