/*
 * Data of the getImageCode answer: the image as a String.
 */
package com.garvoza.client.base.entry;

public class ImageCode {
    public String image;
}
