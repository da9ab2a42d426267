/*
 * Gson target whose tray entries each name a user whose id feeds the per-user story request.
 */
package com.belnenia.viddownloadr.model.story;

import java.util.List;

/**
 * The signed-in user's story tray: {"tray": [...]}.
 */
public class StoryModel {
    private List<TrayModel> tray;

    public List<TrayModel> getTray() {
        return tray;
    }
}
