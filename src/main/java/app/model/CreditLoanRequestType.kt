package app.model

/**
 * The request forms of the credit and loan screen. value is the keyword the home grid sends as
 * the "type" extra, and the screen shows it as its title.
 */
enum class CreditLoanRequestType(val value: String) {
    CREDIT_CARD_REQUEST("CREDIT_CARD_REQUEST"),
    PERSONAL_LOAN_REQUEST("PERSONAL_LOAN_REQUEST"),
    CREDIT_CARD_PAYMENT("CREDIT_CARD_PAYMENT")
}
