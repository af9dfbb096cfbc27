/*
 * Filters a listing down to directories and files whose extension the owning chooser accepts.
 */
package com.kbeanie.imagechooser.filechooser;

import java.io.File;
import java.io.FileFilter;

class FileExtensionFilter implements FileFilter {

    final FileChooser chooser;

    FileExtensionFilter(FileChooser c) {
        this.chooser = c;
    }

    @Override
    public boolean accept(File file) {
        // For "a.tar.gz" the suffix tested is ".gz", including the dot.
        return file.isDirectory()
                || (file.getName().contains(".") && chooser.extensions.contains(file.getName().substring(file.getName()
                .lastIndexOf("."))));
    }
}
