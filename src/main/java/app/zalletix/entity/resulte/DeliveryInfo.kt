/*
 * Carries a store's delivery options and copies them into an Android Parcel and back.
 * writeToParcel writes the fields in a fixed order, and createFromParcel reads them in that same
 * order, so the two methods must change together. Nullable fields are preceded by an int flag, 0
 * for null and 1 for present, and lists are also preceded by their size. Nested configs are
 * written and read by their own Parcelable methods.
 */
package app.zalletix.entity.resulte

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DeliveryInfo(
    val selfPickConfigs: List<SelfPickConfig>?=null,
    val shopExpressDeliveryConfig: ShopExpressDeliveryConfig = ShopExpressDeliveryConfig(),
    val storeBaseInfo: StoreBaseInfo = StoreBaseInfo(),
    val supportDeliveryList: List<SupportDelivery> = listOf(),
    val storeDeliveryConfig: StoreDeliveryConfig = StoreDeliveryConfig(),
    val exceptionConfig: ExceptionConfig?=null,
    val channelDistance: String? = null //配送距离
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A null selfPickConfigs writes only 0. An empty list writes 1 and then 0, so null and
            // empty stay distinct after reading.
            if (selfPickConfigs!=null){
                writeInt(1)
                writeInt(selfPickConfigs.size)
                selfPickConfigs.run {
                    forEach { item->item.writeToParcel(parcel,0)}
                }
            }else{
                writeInt(0)
            }
            shopExpressDeliveryConfig.writeToParcel(parcel,0)
            storeBaseInfo.writeToParcel(parcel,0)
            // supportDeliveryList can't be null, so it gets a size but no presence flag: two
            // entries write 2, then each entry.
            writeInt(supportDeliveryList.size)
            supportDeliveryList.run {
                forEach { item->item.writeToParcel(parcel,0)}
            }
            storeDeliveryConfig.writeToParcel(parcel,0)
            if (exceptionConfig!=null){
                writeInt(1)
                exceptionConfig.writeToParcel(parcel,0)
            }else{
                writeInt(0)
            }
            writeString(channelDistance)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeliveryInfo> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; one mismatch shifts every
         * later read.
         */
        override fun createFromParcel(parcel: Parcel): DeliveryInfo {
            return parcel.run {
                val selfPickConfigs = if (readInt()==0){
                    null
                }else {
                    val selfPickConfigSize = readInt()
                    // The list is sized from the count just read, and each element is rebuilt by
                    // its own creator.
                    ArrayList<SelfPickConfig>(selfPickConfigSize).apply {
                        repeat(selfPickConfigSize) {
                            this.add(SelfPickConfig.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val shopExpressDeliveryConfig =  ShopExpressDeliveryConfig.CREATOR.createFromParcel(parcel)
                val storeBaseInfo =   StoreBaseInfo.CREATOR.createFromParcel(parcel)
                val supportDeliverySize = readInt()
                val supportDeliveryList = ArrayList<SupportDelivery>(supportDeliverySize).apply {
                    repeat(supportDeliverySize) {
                        this.add(SupportDelivery.CREATOR.createFromParcel(parcel))
                    }
                }
                val storeDeliveryConfig = StoreDeliveryConfig.CREATOR.createFromParcel(parcel)
                val exceptionConfig = if (readInt()==0){
                    null
                }else{
                    ExceptionConfig.CREATOR.createFromParcel(parcel)
                }
                // writeString and readString carry null themselves, so channelDistance needs no
                // flag.
                val channelDistance =readString()
                DeliveryInfo(selfPickConfigs,shopExpressDeliveryConfig,storeBaseInfo,supportDeliveryList,storeDeliveryConfig,exceptionConfig,channelDistance)
            }
        }

        override fun newArray(size: Int): Array<DeliveryInfo?> {
            return arrayOfNulls(size)
        }
    }

}
