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

public class a {
    private final MediaRouter router;
    private final MediaRouteSelector selector = new MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build();

    private a(Activity activity) {
        router = MediaRouter.getInstance(activity);
    }

    public static a j(Activity activity) {
        return new a(activity);
    }

    public void t(MediaRouteButton button) {
        button.setRouteSelector(selector);
    }

    public boolean p() {
        MediaRouter.RouteInfo route = router.getSelectedRoute();
        return !route.isDefault() && route.matchesSelector(selector);
    }

    public Player n() {
        return new Player(router);
    }

    public static class Player {
        private final MediaRouter router;

        Player(MediaRouter router) {
            this.router = router;
        }

        public void e(e_2 media) {
            Bundle metadata = new Bundle();
            metadata.putString(MediaMetadata.METADATA_KEY_TITLE, media.title);
            router.getSelectedRoute().sendControlRequest(new Intent(MediaControlIntent.ACTION_PLAY)
                    .addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .setDataAndType(Uri.parse(media.url), media.contentType)
                    .putExtra(MediaControlIntent.EXTRA_ITEM_METADATA, metadata), null);
        }
    }
}
