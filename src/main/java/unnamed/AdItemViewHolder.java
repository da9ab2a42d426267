/*
 * Looks up the icon, title and background views once per inflated row so binding does not repeat
 * findViewById; every layout it serves must define those ids, or the field stays null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.viddownloadr.R;

/**
 * Views of one house-ad list item (x_adview_listitem, x_adview_listitem_exit, start2_listitem_exit).
 */
public class AdItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public View backgroundView;

    public AdItemViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title);
        backgroundView = itemView.findViewById(R.id.background);
    }
}
