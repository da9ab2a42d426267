/*
 * addTo registers an attach listener that puts a click listener on every item view as the
 * RecyclerView attaches it. Each click then forwards the view and its adapter position to whatever
 * ItemClickListener is set at that moment.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a RecyclerView's items: every attached item view gets a click listener.
 */
public class RecyclerClickHelper {
    public interface ItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    public ItemClickListener itemClickListener;

    public static RecyclerClickHelper addTo(final RecyclerView recyclerView) {
        final RecyclerClickHelper helper = new RecyclerClickHelper();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This replaces any click listener that an adapter set on the item's root view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at tap time, so it must be set before the first tap;
                        // the position is RecyclerView.NO_POSITION (-1) when the item has left the
                        // adapter.
                        helper.itemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return helper;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
