/*
 * Pairs a contact number string with a type string that describes it.
 */
package com.elriro.tanami.models;

public class ContactNumber {
    public String type;
    public String number;
}
