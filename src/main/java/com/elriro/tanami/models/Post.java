/*
 * News post with an id, Arabic and English title and body, a date and an encoded image.
 */
package com.elriro.tanami.models;

public class Post {
    public Integer id;
    public String imageEncoded;
    public String title_ar;
    public String body_ar;
    public String body_en;
    public String title_en;
    public String date;

    /**
     * Only date and title_ar are set; id, both bodies, title_en and the image stay null.
     */
    public Post( String date, String title_ar) {
        this.date = date;
        this.title_ar = title_ar;
    }

    /**
     * title_en comes after both bodies, and imageEncoded comes last.
     */
    public Post( Integer id, String title_ar , String body_ar, String body_en , String title_en , String date , String imageEncoded) {
        this.title_ar = title_ar;
        this.id = id;
        this.imageEncoded = imageEncoded;
        this.body_ar = body_ar;
        this.body_en = body_en;
        this.title_en = title_en;
        this.date = date;
    }
}
