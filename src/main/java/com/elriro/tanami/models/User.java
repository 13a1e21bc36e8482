/*
 * User profile with id, email, Arabic and English names, mobile number and birth date. The fields
 * are package-private, so outside code goes through the accessors. Mobile number and birth date
 * have only getters, so they can be set only through the longer constructor.
 */
package com.elriro.tanami.models;

public class User {

    int id;
    String email;
    String full_name_en;
    String full_name_ar;
    String mobile_number;
    String date_of_birth;

    /**
     * Short form leaves mobile_number and date_of_birth null.
     */
    public User(int id,String full_name_ar,String full_name_en,String email) {
        this.id = id;
        this.full_name_ar = full_name_ar;
        this.full_name_en = full_name_en;
        this.email = email;
    }

    /**
     * Watch the argument order: date_of_birth comes before mobile_number, the reverse of the field
     * order.
     */
    public User(int id,String full_name_ar,String full_name_en,String email ,String date_of_birth,String mobile_number) {
        this.id = id;
        this.full_name_ar = full_name_ar;
        this.full_name_en = full_name_en;
        this.email = email;
        this.mobile_number = mobile_number;
        this.date_of_birth = date_of_birth;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getMobile_number() {
        return mobile_number;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFull_name_en() {
        return full_name_en;
    }

    public void setFull_name_en(String full_name_en) {
        this.full_name_en = full_name_en;
    }

    public String getFull_name_ar() {
        return full_name_ar;
    }

    public void setFull_name_ar(String full_name_ar) {
        this.full_name_ar = full_name_ar;
    }
}
