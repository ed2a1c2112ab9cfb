package com.galsaren.photopicker.entity;

/**
 * A picture of the device: its MediaStore id and its file path. Photos are equal when their
 * paths are.
 */
public class Photo {
    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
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
