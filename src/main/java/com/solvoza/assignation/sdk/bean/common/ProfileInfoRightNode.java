package com.solvoza.assignation.sdk.bean.common;

import com.solvoza.assignation.util.NullCheckUtils;

import java.io.Serializable;

/**
 * Step three of the profile editor: native place and eleven option ids, each with its display
 * text. Twelve values are counted: the native place (cityCode) and the ids.
 */
public class ProfileInfoRightNode implements Serializable {
    public String province;
    public String city;
    public String cityCode;
    public String nativePlace;

    public Integer educationId;
    public Integer professionId;
    public Integer salaryId;
    public Integer charmId;
    public Integer marryId;
    public Integer haveHouseId;
    public Integer willDistanceLove;
    public Integer typeOfLikeId;
    public Integer willIntimateBehaviorId;
    public Integer willLiveParentId;
    public Integer willHaveBabyId;

    public String educationStr;
    public String professionStr;
    public String salaryStr;
    public String charmStr;
    public String marryStr;
    public String haveHouseStr;
    public String willDistanceLoveStr;
    public String typeOfLikeStr;
    public String willIntimateBehaviorStr;
    public String willLiveParentStr;
    public String willHaveBabyStr;

    private Object[] counted() {
        return new Object[]{cityCode, educationId, professionId, salaryId, charmId, marryId, haveHouseId,
                willDistanceLove, typeOfLikeId, willIntimateBehaviorId, willLiveParentId, willHaveBabyId};
    }

    public int count() {
        return NullCheckUtils.countNonNull(counted());
    }

    public boolean isComplete() {
        return !NullCheckUtils.anyNull(counted());
    }
}
