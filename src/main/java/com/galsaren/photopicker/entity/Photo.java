package com.galsaren.photopicker.entity;

/**
 * A picture of the device, by its file path. Photos are equal when their paths are.
 */
public class Photo {
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Photo && path.equals(((Photo) o).path));
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
