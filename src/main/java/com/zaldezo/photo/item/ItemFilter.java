/*
 * Holds an image string with a selection flag that starts false and changes only through
 * setChoose.
 */
package com.zaldezo.photo.item;

public class ItemFilter {
    private String image;
    private boolean choose;

    public ItemFilter(String image){
        this.image=image;
        choose=false;
    }

    public void setChoose(boolean choose){
        this.choose=choose;
    }
    public String getImage(){
        return image;
    }

    public boolean isChoose(){
        return choose;
    }
}
