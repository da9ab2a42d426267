/*
 * Binds each tray entry's username and profile picture (loaded with Picasso) to a cell. A tap
 * anywhere on the cell goes to the TrayClickListener given at construction, with the bound
 * position and entry. The tray list is kept as given, so whoever changes it must notify the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.viddownloadr.R;
import com.belnenia.viddownloadr.model.story.TrayModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The story tray: each user's picture and name; a tap goes to the listener.
 */
public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.Holder> {
    public final Context context;
    public final List<TrayModel> tray;
    public final TrayClickListener listener;

    public StoriesAdapter(Context context, List<TrayModel> tray, TrayClickListener listener) {
        this.context = context;
        this.tray = tray;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_story_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Both position and trayModel are captured at bind time, and a click hands exactly those
        // values to the listener.
        final TrayModel trayModel = tray.get(position);
        holder.name.setText(trayModel.getUser().getUsername());
        Picasso.with(context).load(trayModel.getUser().getProfilePicUrl()).into(holder.picture);
        // The listener is set on itemView, the inflated root, so a tap anywhere in the cell
        // counts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTrayClicked(position, trayModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tray.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView picture;
        public final TextView name;

        public Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.storyUserImage);
            name = view.findViewById(R.id.storyUserName);
        }
    }
}
