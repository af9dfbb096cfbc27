/*
 * Builds a one-level listing and replaces it each time a folder is tapped, so one activity can
 * walk the whole tree. onCreate reads the extension list and then calls fill. fill rebuilds the
 * shared entries list and, in the same order, a list of display names for the adapter.
 * onListItemClick looks up entries by the tapped position, so the two lists must stay in step.
 * Choosing a file ends the activity with RESULT_OK.
 */
package com.kbeanie.imagechooser.filechooser;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists a folder of the device, starting at external storage: ".." for the parent folder, then the
 * sub-folders, then the files whose extension is in the "filterFileExtension" list the caller
 * passes (e.g. ".pdf"). A folder opens on a tap; a file is returned as "fileSelected" (its path).
 */
public class FileChooser extends ListActivity {

    ArrayList<String> extensions;
    private final List<FileEntry> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extensions = getIntent().getStringArrayListExtra("filterFileExtension");
        // A missing extra becomes an empty list, so the extensions field is never null once
        // onCreate has run.
        if (extensions == null) {
            extensions = new ArrayList<>();
        }
        fill(Environment.getExternalStorageDirectory());
    }

    private void fill(File folder) {
        setTitle(folder.getAbsolutePath());
        List<FileEntry> folders = new ArrayList<>();
        List<FileEntry> files = new ArrayList<>();
        // listFiles returns null when the folder cannot be read or is not a directory. The check
        // then leaves both lists empty, so at most '..' is shown.
        File[] found = folder.listFiles(new FileExtensionFilter(this));
        if (found != null) {
            for (File file : found) {
                String name = file.getName();
                // The extension keeps its dot and comes from the last dot in the name:
                // 'scan.final.pdf' gives '.pdf', and 'README' gives an empty string.
                String extension = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
                FileEntry entry = new FileEntry(name, file.getAbsolutePath(), extension, file.isDirectory(), file.isHidden());
                if (entry.isHidden()) {
                    continue;
                }
                if (entry.isDirectory()) {
                    folders.add(entry);
                } else {
                    files.add(entry);
                }
            }
        }
        Collections.sort(folders);
        Collections.sort(files);
        entries.clear();
        // The filesystem root has no parent, so no '..' row appears there.
        if (folder.getParentFile() != null) {
            entries.add(new FileEntry("..", folder.getParentFile().getAbsolutePath(), "", true, false));
        }
        entries.addAll(folders);
        entries.addAll(files);
        List<String> names = new ArrayList<>();
        for (FileEntry entry : entries) {
            // Folders get a trailing slash, so 'Music' shows as 'Music/', while '..' stays bare.
            names.add(entry.isDirectory() && !"..".equals(entry.getName()) ? entry.getName() + "/" : entry.getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        FileEntry entry = entries.get(position);
        if (entry.isDirectory()) {
            fill(new File(entry.getPath()));
        } else {
            Intent result = new Intent();
            result.putExtra("fileSelected", entry.getPath());
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
