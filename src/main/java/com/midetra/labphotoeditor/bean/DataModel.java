package com.midetra.labphotoeditor.bean;

/**
 * One asset entry: its path (for example "prev/01.png" or "effect/e01") and, for previews, the
 * display name shown under the thumbnail.
 */
public class DataModel {
    String dirName;
    String fileName;

    public DataModel(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    public DataModel(String dirName) {
        // With this constructor, fileName stays null.
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getFileName() {
        return fileName;
    }
}
