/*
 * Holds the order-confirmation payload (customer, delivery, invalid items and modules) and turns
 * it into a Parcel and back by hand. writeToParcel and CREATOR must keep the same field order, and
 * each list is written as its size followed by its elements. The derived getters scan the modules
 * list. The all-of-one-type checks return true when modules is empty, since zero matches equals
 * zero modules.
 */
package app.zalletix.entity.resulte

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class NewConfirmShopEntity(
    val customerInfo: CustomerInfo = CustomerInfo(),
    val deliveryInfo: DeliveryInfo = DeliveryInfo(),
    val invalidItems: List<InvalidItems> = emptyList(),
    var modules: List<Module> = emptyList(),
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes: customer info, delivery info, then each
     * counted list.
     */
    companion object CREATOR : Parcelable.Creator<NewConfirmShopEntity> {
        override fun createFromParcel(parcel: Parcel): NewConfirmShopEntity {
            return NewConfirmShopEntity(
                CustomerInfo.CREATOR.createFromParcel(
                    parcel
                ),
                DeliveryInfo.CREATOR.createFromParcel(parcel),
                ArrayList<InvalidItems>().apply {
                    // Reads the size written first, then that many items; for example, 2 is
                    // followed by two InvalidItems.
                    repeat(parcel.readInt()) {
                        add(InvalidItems.CREATOR.createFromParcel(parcel))
                    }
                },
                ArrayList<Module>().apply {
                    repeat(parcel.readInt()) {
                        add(Module.CREATOR.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<NewConfirmShopEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 是否全部为异业分组
     */
    val isAllYiYe get() = modules.filter { it.moduleBaseInfo.moduleGroupType.otherCompany }.size== modules.size

    /**
     * 是否全部为sc2m
     */
    val isOnlySC2M get() = modules.filter { it.moduleBaseInfo.moduleGroupType.sc2M }.size== modules.size

    /**
     * 是否全部为c2m
     */
    val isOnlyC2M get() = modules.filter { it.moduleBaseInfo.moduleGroupType.c2M }.size== modules.size

    /**
     * 首个分组是否为未退定金的预售定金分组
     */
    val isHavePreSaleDepositModule
        get() = modules.run {
            // An empty module list gives null here, so the result is false.
            val module = this.firstOrNull()
            val depositPreSaleInfo = module?.priceInfo?.baseFee?.depositPreSaleInfo
            depositPreSaleInfo != null && !depositPreSaleInfo.isReturnDeposit
        }

    /**
     * 是否有非异业的O2O分组选中了配送方式类型3
     */
    fun isSelectedO2OSelfPickExcludeYiYe(): Boolean {
        modules.forEach {
            // A module with no selected delivery method maps to -1, so it never matches type 3.
            val type = it.mySelectableDeliveryMethod?.type ?: -1
            if (it.moduleBaseInfo.moduleGroupType.o2O && !it.moduleBaseInfo.moduleGroupType.otherCompany && type == 3) {
                return true
            }
        }

        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        customerInfo.writeToParcel(parcel, 0)
        deliveryInfo.writeToParcel(parcel, 0)
        // The size goes before the items so that createFromParcel knows how many to read back.
        parcel.writeInt(invalidItems.size)
        invalidItems.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(modules.size)
        modules.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
