/*
 * Callback that StoriesAdapter calls with the tapped entry's bound position and model.
 */
package unnamed;

import com.belnenia.viddownloadr.model.story.TrayModel;

/**
 * Told which story-tray entry was tapped.
 */
public interface TrayClickListener {
    void onTrayClicked(int position, TrayModel trayModel);
}
