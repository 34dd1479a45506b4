package com.dorridex.android.orm;

/**
 * Entity mapped to table "tb_address_province" by {@link AddressProvinceDao}. Rows are stored in
 * code order, so _id is the one-based position in the province list.
 */
public class AddressProvince {

    private Long _id;
    private String code;
    private String name;

    public AddressProvince() {
    }

    public AddressProvince(Long _id, String code, String name) {
        this._id = _id;
        this.code = code;
        this.name = name;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
