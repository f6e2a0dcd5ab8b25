/*
 * Wraps three Serializable parts of a confirm-order group (base info, price info and a delivery
 * method) and makes the whole Parcelable, so it can travel in a Bundle or Intent. The parcel
 * constructor and writeToParcel handle the three parts in one fixed order. Each nested class must
 * stay Serializable for writeSerializable to accept it.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * One group of an order being confirmed (NewConfirmShopEntity.modules).
 */
public class Module implements Parcelable {
    private ModuleBaseInfo moduleBaseInfo;
    private PriceInfo priceInfo;
    private DeliveryMethod mySelectableDeliveryMethod;

    public Module() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping any two lines would cast the wrong
     * object and throw ClassCastException.
     */
    protected Module(Parcel in) {
        moduleBaseInfo = (ModuleBaseInfo) in.readSerializable();
        priceInfo = (PriceInfo) in.readSerializable();
        mySelectableDeliveryMethod = (DeliveryMethod) in.readSerializable();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Module from a parcel.
     */
    public static final Creator<Module> CREATOR = new Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel in) {
            return new Module(in);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(moduleBaseInfo);
        dest.writeSerializable(priceInfo);
        dest.writeSerializable(mySelectableDeliveryMethod);
    }

    public ModuleBaseInfo getModuleBaseInfo() {
        return moduleBaseInfo;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public DeliveryMethod getMySelectableDeliveryMethod() {
        return mySelectableDeliveryMethod;
    }

    /**
     * Implements Serializable so that Module can write it with writeSerializable; the same holds
     * for each nested class below.
     */
    public static class ModuleBaseInfo implements Serializable {
        private ModuleGroupType moduleGroupType;

        public ModuleGroupType getModuleGroupType() {
            return moduleGroupType;
        }
    }

    /**
     * Which kinds of goods the group holds.
     */
    public static class ModuleGroupType implements Serializable {
        /**
         * The getters use the get prefix even for booleans, so callers write getC2M(), not
         * isC2M().
         */
        private boolean otherCompany;
        private boolean sc2M;
        private boolean c2M;
        private boolean o2O;

        public boolean getOtherCompany() {
            return otherCompany;
        }

        public boolean getSc2M() {
            return sc2M;
        }

        public boolean getC2M() {
            return c2M;
        }

        public boolean getO2O() {
            return o2O;
        }
    }

    public static class PriceInfo implements Serializable {
        private BaseFee baseFee;

        public BaseFee getBaseFee() {
            return baseFee;
        }
    }

    public static class BaseFee implements Serializable {
        private DepositPreSaleInfo depositPreSaleInfo;

        public DepositPreSaleInfo getDepositPreSaleInfo() {
            return depositPreSaleInfo;
        }
    }

    public static class DepositPreSaleInfo implements Serializable {
        private boolean isReturnDeposit;

        public boolean isReturnDeposit() {
            return isReturnDeposit;
        }
    }

    public static class DeliveryMethod implements Serializable {
        private int type;

        public int getType() {
            return type;
        }
    }
}
