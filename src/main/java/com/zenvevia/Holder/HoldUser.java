package com.zenvevia.Holder;

import java.util.ArrayList;

/**
 * The user as the server sends it (login, profile, detail authors) and as DatabaseMain stores
 * it. Field names match the JSON keys. DatabaseMain keeps only the String fields from id to
 * deleted_by; sex, city_id, city, pays, image and info come from the server only.
 */
public class HoldUser {
    public String id;
    public String name;
    public String family;
    public String username;
    public String address;
    public String password;
    public String phone;
    public String token;
    public String postalcode;
    public String mobile;
    public String usertype;
    public String status;
    public String deleted_by;
    /**
     * Position in HoldSex.getSex: 0 not set, 1 male, 2 female.
     */
    public int sex;
    public int city_id;
    public HoldCity city;
    public ArrayList<Pay> pays = new ArrayList<>();
    /**
     * Path of the profile picture under the site's base address.
     */
    public String image;
    /**
     * Short text about an author, shown on the detail screens.
     */
    public String info;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public HoldCity getCity() {
        return city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDeleted_by(String deleted_by) {
        this.deleted_by = deleted_by;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
