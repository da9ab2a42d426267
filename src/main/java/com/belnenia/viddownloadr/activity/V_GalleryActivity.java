/*
 * Takes a one-time snapshot of the download folder, keeping only files whose extension maps to an
 * image or video MIME type, and lists their names in a RecyclerView. The adapter and holders are
 * inner classes that read the activity's files array by position, so the array must be set before
 * the adapter is attached and not replaced later without notifying it. A tap hands the file to
 * another app as a FileProvider content URI with read permission granted.
 */
package com.belnenia.viddownloadr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.viddownloadr.R;

import java.io.File;
import java.io.FileFilter;

import unnamed.Utils;

/**
 * Lists the images and videos in the download folder by name; a tap opens one in a viewer.
 */
public class V_GalleryActivity extends AppCompatActivity {
    public File[] files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_gallery);
        // Runs before Utils.downloadPath is read below, the same order the link screens use.
        Utils.prepare();
        findViewById(R.id.imBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The folder is read once here, so files downloaded while this screen is open appear only
        // after it is recreated.
        files = new File(Utils.downloadPath).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String mimeType = mimeType(file);
                return mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/"));
            }
        });
        // A missing folder lists as null.
        if (files == null) {
            files = new File[0];
        }
        RecyclerView fileList = findViewById(R.id.rv_files);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileList.setAdapter(new FileAdapter());
    }

    /**
     * The MIME type for the file's extension, or null when it has none known.
     */
    public static String mimeType(File file) {
        String name = file.getName();
        // lastIndexOf gives -1 when there is no dot, so the whole name becomes the extension;
        // "clip.MP4" is lowercased and looks up "mp4".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for this app, or getUriForFile fails.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), mimeType(file));
        // Lets the receiving viewer read the content URI without any storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public class FileAdapter extends RecyclerView.Adapter<FileHolder> {
        @Override
        public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.x_gallery_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FileHolder holder, int position) {
            // Only the name is bound; the type filter has already run in onCreate.
            holder.nameView.setText(files[position].getName());
        }

        @Override
        public int getItemCount() {
            return files.length;
        }
    }

    public class FileHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public FileHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition maps the tapped row back to its entry in files at the
                    // moment of the tap.
                    openFile(files[getAdapterPosition()]);
                }
            });
        }
    }
}
