/*
 * Student profile fields plus two actions. Each action starts a new StudentTask with the delegate
 * and input of that call, and results reach the caller only through that delegate.
 */
package com.elriro.tanami.models;

import com.elriro.tanami.background.StudentTask;

public class Student
{
    public String id;
    public String email;
    public String full_name_en;
    public String full_name_ar;
    public String mobile_number;

    /**
     * Returns true once the task is started, not when registration succeeds.
     */
    public boolean register(StudentTask.AsyncRegisterResponse delegate, RegisterData data)
    {
        StudentTask studentTask = new StudentTask(delegate,data);
        // No params are passed, because the task takes its input from its constructor.
        studentTask.execute();
        return true;
    }

    /**
     * Same pattern as register; the serial is passed on as given, empty or not.
     */
    public boolean checkCertificate(StudentTask.AsyncResponse delegate, String serial)
    {
        StudentTask studentTask = new StudentTask(delegate,serial);
        studentTask.execute();
        return true;
    }

    public Student(String id, String email, String full_name_en, String full_name_ar,
                   String mobile_number) {
        this.id = id;
        this.email = email;
        this.full_name_en = full_name_en;
        this.full_name_ar = full_name_ar;
        this.mobile_number = mobile_number;
    }

    public Student() {
    }
}
