package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Image loading, handed on to Picasso.
 */
public class ImageLoader {
    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
