package model

/**
 * The shop a registration is for: business number and terminal id (StoreInfoViewModel.registerStore).
 */
data class StoreInfoParams(val busiNo: String, val termId: String)
