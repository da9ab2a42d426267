/*
 * Reuses the whole status grid and save path of ImagesFragment and changes only which files pass
 * (.mp4, case-sensitive) and how a preview is drawn.
 */
package unnamed;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

/**
 * The WhatsApp status videos, shown by a frame of each.
 */
public class VideosFragment extends ImagesFragment {

    @Override
    public boolean accepts(String name) {
        return name.endsWith(".mp4");
    }

    @Override
    public void showPreview(File file, ImageView imageView) {
        // The thumbnail is decoded on the main thread during bind; a null thumbnail leaves the
        // cell blank.
        imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
    }
}
