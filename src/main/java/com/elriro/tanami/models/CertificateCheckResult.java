/*
 * Carries the details returned for a certificate lookup; CheckCertiStudentFragment reads its
 * course and student names in the chosen language.
 */
package com.elriro.tanami.models;

public class CertificateCheckResult {
    public String serial;
    public String student_name_en;
    public String student_name_ar;
    public String course_name_ar;
    public String course_name_en;
    public String trainer_name_en;
    public String trainer_name_ar;
    public String date;

    /**
     * The argument order does not follow one pattern: student and trainer names come English
     * first, but course names come Arabic first.
     */
    public CertificateCheckResult(String serial,String student_name_en,String student_name_ar, String course_name_ar, String course_name_en, String trainer_name_en, String trainer_name_ar, String date) {
        super();
        this.serial = serial;
        this.student_name_en = student_name_en;
        this.student_name_ar = student_name_ar;
        this.course_name_en = course_name_en;
        this.course_name_ar = course_name_ar;
        this.trainer_name_en = trainer_name_en;
        this.trainer_name_ar = trainer_name_ar;
        this.date = date;
    }

}
