/*
 * Pairs a tag name with its position in a public, mutable holder filled once by the constructor.
 */
package com.mivaro.market.core.model;

public class TagItem {

    public String tagName;
    public int tagPosition;

    public TagItem(String tagName, int tagPosition){
        this.tagName = tagName;
        this.tagPosition = tagPosition;
    }
}
