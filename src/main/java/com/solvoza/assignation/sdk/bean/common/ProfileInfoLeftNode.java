package com.solvoza.assignation.sdk.bean.common;

import com.solvoza.assignation.util.NullCheckUtils;

import java.io.Serializable;

/**
 * Step one of the profile editor: the basic fields. Eight of them are shown and counted.
 */
public class ProfileInfoLeftNode implements Serializable {
    public String nickName;
    public String birth;
    public Integer age;
    public String constellation;
    public String liveCountryCode;
    public Integer height;
    public Integer weight;
    public String blood;
    public String province;
    public String city;
    public String country;

    public int count() {
        return NullCheckUtils.countNonNull(nickName, birth, age, constellation, liveCountryCode, height, weight, blood);
    }

    public boolean isComplete() {
        return !NullCheckUtils.anyNull(nickName, birth, age, constellation, liveCountryCode, height, weight, blood);
    }
}
