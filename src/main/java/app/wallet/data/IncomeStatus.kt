package app.wallet.data

/** A franchise income report row: the same row as the coupon status report's ActivationReport. */
typealias IncomeStatus = app.model.ActivationReport
