/*
 * Registration form values (Arabic and English full names, course name, mobile number) that
 * Student.register hands to a StudentTask.
 */
package com.elriro.tanami.models;

public class RegisterData {
    public String full_name_ar;
    public String full_name_en;
    public String course_name;
    public String mobile_number;

    public RegisterData(String full_name_ar, String full_name_en, String course_name, String mobile_number) {
        this.full_name_ar = full_name_ar;
        this.full_name_en = full_name_en;
        this.course_name = course_name;
        this.mobile_number = mobile_number;
    }
}
