// Backend stand-in, part P9 (prime and packages): upgrading oneself or another member to prime,
// paid from the member's main wallet at BackendStandIn.premiumAmount.
package backend

import backend.BackendStandIn.Member

internal fun BackendStandIn.p9Endpoints() {
    // {Code, message, status} as the prime screens read it.
    fun upgrade(payer: Member?, target: Member?, pinOk: Boolean): Map<String, String> {
        val refusal = when {
            payer == null || target == null -> "Invalid Member"
            !pinOk -> "Invalid Transaction Password"
            target.premium == 1 -> "${target.code} is already a prime member"
            post(payer, "MainWallet", -premiumAmount, "Prime Upgrade", "Prime upgrade of ${target.code}") == null -> "Insufficient Balance"
            else -> { target.premium = 1; null }
        }
        return mapOf("Code" to (if (refusal == null) "200" else "400"), "status" to (if (refusal == null) "Success" else "Failure"),
            "message" to (refusal ?: "${target?.name} is now a prime member"))
    }
    // SelfMemberPremiumFragment: encrypted {MemberId}.
    on("V1_UpgradeToMember_Ver2") { c -> c.member().let { upgrade(it, it, true) } }
    // OtherMemberPremiumFragment: encrypted {MemberId, PremiumMemberId (id from GetReferralId), TransactionPassword}.
    on("V1_UpgradeToOtherMember_Ver2") { c ->
        val payer = c.member()
        upgrade(payer, c["PremiumMemberId"]?.let { memberById(it) }, payer?.pin == c["TransactionPassword"])
    }
}
