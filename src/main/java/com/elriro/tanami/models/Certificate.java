/*
 * Holds one certificate's serial, its student, course and trainer names in Arabic and English, and
 * its date. The values sit in public fields with read-only getters. Either constructor fills only
 * the fields it takes, and there are no setters, so afterwards fields change only through direct
 * writes.
 */
package com.elriro.tanami.models;

public class Certificate
{
    public String serial;
    public String student_name_ar;
    public String student_name_en;
    public String course_name_ar;
    public String course_name_en;
    public String tariner_name_ar;
    public String tariner_name_en;
    public String date;

    /**
     * Arguments follow the field order, and each name is given Arabic first, then English.
     */
    public Certificate(String serial, String student_name_ar, String student_name_en, String course_name_ar,
                       String course_name_en, String tariner_name_ar, String tariner_name_en , String date) {
        this.serial = serial;
        this.student_name_ar = student_name_ar;
        this.student_name_en = student_name_en;
        this.course_name_ar = course_name_ar;
        this.course_name_en = course_name_en;
        this.tariner_name_ar = tariner_name_ar;
        this.tariner_name_en = tariner_name_en;
        this.date = date;
    }

    /**
     * Short form: student names, trainer names and date stay null, so callers must check them
     * before using their getters.
     */
    public Certificate(String serial , String course_name_ar , String course_name_en) {
        this.serial = serial;
        this.course_name_ar = course_name_ar;
        this.course_name_en = course_name_en;
    }

    public String getSerial() {
        return serial;
    }

    public String getStudent_name_ar() {
        return student_name_ar;
    }

    public String getStudent_name_en() {
        return student_name_en;
    }


    public String getCourse_name_en() {
        return course_name_en;
    }

    public String getCourse_name_ar() {
        return course_name_ar;
    }

    public String getTariner_name_ar() {
        return tariner_name_ar;
    }

    public String getTariner_name_en() {
        return tariner_name_en;
    }

    public String getDate() {
        return date;
    }

}
