/*
 * Builds a three-column grid in code and fills it once, at view creation, with files from the
 * status folder that pass accepts(), newest first; each cell gets a preview and a save button.
 * accepts and showPreview are the two hooks VideosFragment overrides, and listStatuses, save and
 * the adapter call them through this, so one adapter serves both file kinds. The list is not read
 * again later, so new statuses only show in a new view.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.viddownloadr.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The WhatsApp status images, newest first, in a grid; each one can be saved to the download
 * folder. VideosFragment does the same for the videos.
 */
public class ImagesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        recyclerView.setAdapter(new StatusAdapter(listStatuses()));
        return recyclerView;
    }

    /**
     * The suffix test is case-sensitive: a.jpg passes, but a.JPG and a.jpeg do not.
     */
    public boolean accepts(String name) {
        return name.endsWith(".jpg") || name.endsWith(".png");
    }

    public void showPreview(File file, ImageView imageView) {
        Picasso.with(getContext()).load(file).into(imageView);
    }

    public List<File> listStatuses() {
        List<File> statuses = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable; that case leaves the list
        // empty instead of failing.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                if (accepts(file.getName())) {
                    statuses.add(file);
                }
            }
        }
        // Sorts by modification time, newest first: with a at 100 and b at 200, compare returns
        // Long.compare(200, 100) = 1, so b comes first.
        Collections.sort(statuses, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return statuses;
    }

    /**
     * Copies the status file into the download folder.
     */
    public void save(File file) {
        // The copy keeps the file name, so saving the same status twice overwrites the first copy.
        // The folder must already exist (Utils.prepare makes it), or FileOutputStream throws and
        // only a stack trace is printed.
        File target = new File(Utils.downloadPath, file.getName());
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the file, which ends the loop; bytes are written in
            // chunks of at most 8192.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
            // The toast only shows after both streams have closed without an exception.
            Utils.showMessage(getContext(), "Saved to " + target.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner rather than static, so showPreview and save run on the owning fragment and pick up
     * VideosFragment's overrides.
     */
    public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
        public final List<File> statuses;

        public StatusAdapter(List<File> statuses) {
            this.statuses = statuses;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The file is final, so each cell's click listener keeps the file that was bound to
            // that cell.
            final File file = statuses.get(position);
            showPreview(file, holder.preview);
            holder.save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    save(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView preview;
            public final View save;

            public Holder(View view) {
                super(view);
                preview = view.findViewById(R.id.statusImage);
                save = view.findViewById(R.id.statusSave);
            }
        }
    }
}
