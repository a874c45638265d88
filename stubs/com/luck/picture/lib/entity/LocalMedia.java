// Stand-in for PictureSelector's LocalMedia: a picked image, its cropped and its compressed file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path, cutPath, compressPath;
    private boolean compressed;

    public LocalMedia(String path, String cutPath, boolean compressed, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressed = compressed;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
