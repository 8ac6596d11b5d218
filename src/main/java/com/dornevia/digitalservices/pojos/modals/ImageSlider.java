/*
 * Holds one image-slider entry: an id, an image id, an image URL, a title, a location and a star
 * rating, read and written through plain getters and setters that do no checks and derive nothing.
 * Each of the four constructors fills a different subset of fields. Anything a constructor does
 * not set keeps the Java default (0, null or 0.0f) until a setter is called, so a getter may
 * return no data.
 */
package com.dornevia.digitalservices.pojos.modals;

public class ImageSlider {
    private int id;
    private int ImageId;
    /**
     * These four fields are public as well as having accessors, so callers can change them
     * directly without going through the setters.
     */
    public String  imageUrl;
    public String  title;
    public String  location;
    /**
     * No constructor sets starRating, so it reads 0.0f until setStarRating is called.
     */
    public float starRating;
    public ImageSlider(int ImageId, String title, String location){
        this.ImageId = ImageId;
        this.title = title;
        this.location = location;
    }
    public ImageSlider(int ImageId,String imageUrl){
        this.ImageId = ImageId;
        this.imageUrl = imageUrl;
    }
    /**
     * This is the only constructor that sets id; after the other three, getId returns 0.
     */
    public ImageSlider(int id, int ImageId){
        this.id = id;
        this.ImageId = ImageId;
    }
    public ImageSlider(String imageUrl, String title){
        this.title = title;
        this.location = location;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public int getImageId() {
        return ImageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public float getStarRating() {
        return starRating;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStarRating(float starRating) {
        this.starRating = starRating;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
