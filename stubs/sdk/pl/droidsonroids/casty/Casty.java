// Stand-in for the Casty cast library (not served here): plays on the selected MediaRouter route.
package pl.droidsonroids.casty;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.Bundle;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public class Casty {
    private final MediaRouter router;
    private final MediaRouteSelector selector = new MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build();

    private Casty(Activity activity) {
        router = MediaRouter.getInstance(activity);
    }

    public static Casty create(Activity activity) {
        return new Casty(activity);
    }

    public void setUpMediaRouteButton(MediaRouteButton button) {
        button.setRouteSelector(selector);
    }

    /**
     * Any selected non-default remote-playback route counts, not only a Cast session as in the
     * library.
     */
    public boolean isConnected() {
        MediaRouter.RouteInfo route = router.getSelectedRoute();
        return !route.isDefault() && route.matchesSelector(selector);
    }

    public Player getPlayer() {
        return new Player(router);
    }

    public static class Player {
        private final MediaRouter router;

        Player(MediaRouter router) {
            this.router = router;
        }

        public void loadMediaAndPlay(MediaData media) {
            Bundle metadata = new Bundle();
            metadata.putString(MediaMetadata.METADATA_KEY_TITLE, media.title);
            // Sent as a MediaRouter play intent with no result callback; the stream type is
            // unused.
            router.getSelectedRoute().sendControlRequest(new Intent(MediaControlIntent.ACTION_PLAY)
                    .addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .setDataAndType(Uri.parse(media.url), media.contentType)
                    .putExtra(MediaControlIntent.EXTRA_ITEM_METADATA, metadata), null);
        }
    }
}
