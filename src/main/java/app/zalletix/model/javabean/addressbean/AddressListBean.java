/*
 * Read-only saved address for a list adapter: text fields for the contact and location parts, an
 * int default flag and coordinates as doubles. There are no setters, so values come only by
 * reflection.
 */
package app.zalletix.model.javabean.addressbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A saved delivery address. isDefault is 1 for the default address; remark "1", "2" and "3" tag
 * home, company and school. Every address is item type 0 in its list.
 */
public class AddressListBean implements MultiItemEntity {

    private String id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String districtCode;
    private String area;
    private String address;
    private String houseNumber;
    /**
     * remark holds the tag as a string; any value besides "1", "2" and "3" matches no tag.
     */
    private String remark;
    /**
     * When the data leaves it out, isDefault stays 0, so the address counts as not default.
     */
    private int isDefault;
    /**
     * Missing coordinates read as 0.0, not null, so a 0,0 point can't be told apart from no
     * location.
     */
    private double lat;
    private double lng;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
