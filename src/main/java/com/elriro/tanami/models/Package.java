/*
 * Course package with an id, Arabic and English names and an encoded image string.
 */
package com.elriro.tanami.models;

public class Package {
    public int id;
    public String name_ar;
    public String name_en;
    public String imageEncoded;
    public Package(int id,String name_ar,String name_en,String imageEncoded) {
    this.id = id;
    this.name_ar=name_ar;
    this.name_en = name_en;
    this.imageEncoded = imageEncoded;
    }

    /**
     * Leaves id at 0 and all strings null.
     */
    public Package() {

    }
}
