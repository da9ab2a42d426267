/*
 * Binds each story item to a cell: Picasso loads the first image candidate into the preview, and
 * the download button hands one URL to Utils.startDownload, which saves it in Utils.downloadPath.
 * The item list is kept as given, not copied.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.viddownloadr.R;
import com.belnenia.viddownloadr.model.story.FullDetailModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One user's story items, each with a button that downloads the video, or else the largest image.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.Holder> {
    public final Context context;
    public final List<FullDetailModel.Item> items;

    public PostAdapter(Context context, List<FullDetailModel.Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_story_post, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FullDetailModel.Item item = items.get(position);
        // Candidate 0 is used for the preview, and the same URL is the download fallback below.
        final String imageUrl = item.getImageVersions().getCandidates().get(0).getUrl();
        Picasso.with(context).load(imageUrl).into(holder.image);
        // The video is chosen when getVideoVersions is non-null, using its first entry; otherwise
        // the image URL is downloaded.
        final String url = item.getVideoVersions() != null ? item.getVideoVersions().get(0).getUrl() : imageUrl;
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name is the URL's last path segment: a URL whose path ends in
                // /v/abc.mp4 is saved as abc.mp4 in the download folder.
                Utils.startDownload(url, Utils.downloadPath, context, Uri.parse(url).getLastPathSegment());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View download;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.storyPostImage);
            download = view.findViewById(R.id.storyPostDownload);
        }
    }
}
