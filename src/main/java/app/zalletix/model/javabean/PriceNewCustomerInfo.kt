package app.zalletix.model.javabean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Limit on the number of items for a new customer, passed along as a Parcelable.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class PriceNewCustomerInfo(
    val limitCommodityNum: Int
) : Parcelable
