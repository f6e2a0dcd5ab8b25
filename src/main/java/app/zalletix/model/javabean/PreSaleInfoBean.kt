package app.zalletix.model.javabean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Pre-sale timing and deposit share for an item. Parcelize generates the Parcelable code, and
 * afterDays may be null.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class PreSaleInfoBean(
        val afterDate: String, //尾款时间
        val endDate: String,  //预售结束时间
        val depositScale: Int, //订金占比
        val afterDays: Int?
    ):Parcelable
