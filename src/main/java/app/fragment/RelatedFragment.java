/*
 * Builds one row per entry of the static SingleChannelActivity.relatedChannels list each time the
 * view is created, so the rows show whatever that list holds at that moment. Each row shows the
 * entry's name and loads its image through Picasso. A tap on a row starts a new
 * SingleChannelActivity for that entry.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.PelvaTro.AfghanTvHubAndroid.R;
import com.PelvaTro.AfghanTvHubAndroid.SingleChannelActivity;
import com.example.util.ApiConfig;
import com.squareup.picasso.Picasso;

import app.tv.model.Channel;

/** Lists SingleChannelActivity.relatedChannels; a tap opens that channel's page. */
public class RelatedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = (LinearLayout) inflater.inflate(R.layout.fragment_related, container, false);
        // An empty list gives an empty layout; rows are added in list order.
        for (Channel related : SingleChannelActivity.relatedChannels) {
            View item = inflater.inflate(R.layout.item_related, list, false);
            ((TextView) item.findViewById(R.id.related_title)).setText(related.getChannelName());
            Picasso.get().load(ApiConfig.IMAGE_PATH + related.getImage()).into((ImageView) item.findViewById(R.id.related_image));
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SingleChannelActivity.class);
                    // The int id is sent as a String, e.g. 3 becomes "3", the form the screen's
                    // "Id" extra takes.
                    intent.putExtra("Id", String.valueOf(related.getId()));
                    startActivity(intent);
                }
            });
            list.addView(item);
        }
        return list;
    }
}
