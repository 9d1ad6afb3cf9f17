package model

/**
 * The payment history row (table paymentHistory) built from a request/response map.
 */
typealias ServerRequestParams = app.reader.PaymentHistory
