/*
 * Holds a course's id, titles, date, image and headlines in public fields, and implements
 * Parcelable so a Course can travel in an Intent extra. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with matching types, because a Parcel carries no
 * field names.
 */
package com.elriro.tanami.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course; it travels between screens as an intent extra.
 */
public class Course implements Parcelable {
    public int id;
    public String title_en;
    public String title_ar;
    public String date;
    public String image;
    public String headlines_ar;
    public String headlines_en;

    public Course() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id as an int, then the six strings.
     */
    protected Course(Parcel in) {
        id = in.readInt();
        title_en = in.readString();
        title_ar = in.readString();
        date = in.readString();
        image = in.readString();
        headlines_ar = in.readString();
        headlines_en = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild Course objects from a Parcel.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title_en);
        dest.writeString(title_ar);
        dest.writeString(date);
        dest.writeString(image);
        dest.writeString(headlines_ar);
        dest.writeString(headlines_en);
    }
}
