package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * A member shown in the PK vote.
 */
public class PKUserResponse implements Serializable {
    private String id;
    private String name;
    private int age;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
