package data

/** A franchise income status row: the same row as the coupon status report's ActivationReport. */
typealias IncomeStatusItem = app.model.ActivationReport
