// File chooser library replacement (not served here): a dialog that walks the folders from a start file and hands back the chosen path.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooserDialog {
    public interface Result {
        void onChoosePath(String dir, File dirFile);
    }

    private static final String PARENT = "..";

    private final Context context;
    private boolean dirOnly;
    private boolean allowHidden;
    private File current;
    private Result result;
    private AlertDialog dialog;
    private ArrayAdapter<String> adapter;
    private final List<File> entries = new ArrayList<>();

    public ChooserDialog(Context context) {
        this.context = context;
    }

    /** dirOnly: folders are chosen, files not listed; allowHidden: dot entries are listed. */
    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        return this;
    }

    public ChooserDialog withStartFile(String startFile) {
        File file = startFile == null ? null : new File(startFile);
        this.current = file != null && file.isFile() ? file.getParentFile() : file;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog build() {
        if (current == null || !current.isDirectory()) current = context.getFilesDir();
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onEntry(entries.get(position)));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(list)
                .setNegativeButton(android.R.string.cancel, null);
        if (dirOnly) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> choose(current));
        }
        dialog = builder.create();
        list(current);
        return this;
    }

    public ChooserDialog show() {
        if (dialog == null) build();
        dialog.show();
        return this;
    }

    private void onEntry(File entry) {
        if (entry.isDirectory()) {
            list(entry);
        } else {
            choose(entry);
            dialog.dismiss();
        }
    }

    private void choose(File file) {
        if (result != null) result.onChoosePath(file.getAbsolutePath(), file);
    }

    private void list(File dir) {
        current = dir;
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = dir.getParentFile();
        if (parent != null && parent.canRead()) {
            entries.add(parent);
            names.add(PARENT);
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                if (!allowHidden && f.getName().startsWith(".")) continue;
                if (dirOnly && !f.isDirectory()) continue;
                entries.add(f);
                names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
        dialog.setTitle(dir.getAbsolutePath());
    }
}
