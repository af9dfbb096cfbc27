/*
 * Holds one file-system entry's name, path, extension and flags, with case-insensitive ordering by
 * name so entries can be sorted alphabetically.
 */
package com.kbeanie.imagechooser.filechooser;

public class FileEntry implements Comparable<FileEntry> {

    private String path;
    private String name;
    private String extension;
    private boolean directory;
    private boolean hidden;

    /**
     * Arguments come name first, then path, which differs from the field declaration order.
     */
    public FileEntry(String name, String path, String extension, boolean isDirectory, boolean hidden) {
        super();
        this.name = name;
        this.path = path;
        this.extension = extension;
        this.directory = isDirectory;
        this.hidden = hidden;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public int compareTo(FileEntry other) {
        // Lowercases both names, so "Report" vs "apple" compares "report" with "apple" and gives a
        // positive result; an entry with no name is rejected.
        if (this.name != null) {
            return this.name.toLowerCase().compareTo(other.getName().toLowerCase());
        } else {
            throw new IllegalArgumentException();
        }
    }
}
