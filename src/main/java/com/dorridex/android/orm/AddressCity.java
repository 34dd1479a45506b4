/*
 * Plain holder for one city row. AddressCityDao builds it through the four-argument constructor
 * when reading a cursor and reads it back through the getters when binding, so a field left null
 * is stored as SQL NULL.
 */
package com.dorridex.android.orm;

/**
 * Entity mapped to table "tb_address_city" by {@link AddressCityDao}. parentCode is the code of
 * a province.
 */
public class AddressCity {

    private Long _id;
    private String code;
    private String parentCode;
    private String name;

    /**
     * Leaves every field null; a null _id lets an insert take the next row id.
     */
    public AddressCity() {
    }

    public AddressCity(Long _id, String code, String parentCode, String name) {
        this._id = _id;
        this.code = code;
        this.parentCode = parentCode;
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

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
