/*
 * Loads the teams from a raw JSON resource, sorts them and shows them in a three-column grid. A
 * tapped cell opens that team's detail pager. onCreate must run setTeams before the sort and
 * before the adapter is built, because the adapter holds the same list object. A tap packs the
 * team's fields into a Bundle. The detail fragment then opens at once, or first a loaded ad is
 * shown and the fragment opens when that ad closes. isClickable is shared between the tap handler
 * and the ad callback, and blocks taps while an ad is up.
 */
package com.dalbenix.egyptianleague.BottomBar.teams;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.Utlits;
import com.dalbenix.egyptianleague.classes.BackStackFragment;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamsGrid extends BackStackFragment {

    RecyclerView recyclerView;
    private GridAdapater adapater;
    private ArrayList<TeamsList> list = new ArrayList<>();
    private Fragment newFragment;
    private TextView teamLabel;
    private boolean isClickable = true;

    public static TeamsGrid newInstance() {

        return new TeamsGrid();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTeams();

        Collections.sort(list);

        adapater = new GridAdapater(list);
        adapater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final View itemView, final int position) {


                // Taps that come while an ad is on screen are dropped, and only onAdClosed sets
                // the flag back to true.
                if (!isClickable)
                    return;

                // RecyclerView.NO_POSITION means the item has no current adapter position.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                Utlits.preventTwoClick(itemView);

                newFragment = new TeamsPagerFragment();
                Bundle bundle = new Bundle();


                teamLabel = itemView.findViewById(R.id.teamID);

                TypedArray arrayIcons = getResources().obtainTypedArray(R.array.icons);
                // The team's id, not its grid position, indexes the icons array: id 3 reads the
                // fourth entry. The value is -1 when that entry is not a resource.
                bundle.putInt("LOGO", arrayIcons.getResourceId(list.get(position).getId(), -1));
                arrayIcons.recycle();
                bundle.putString("CLUB", list.get(position).getName2());
                bundle.putString("useableName", list.get(position).getUsebleName());
                bundle.putString("URL", list.get(position).getUrl());
                // This is the position in the sorted list, so it can differ from ID.
                bundle.putInt("POSITION", position);
                bundle.putInt("ID", list.get(position).getId());
                bundle.putString("IMGURL", list.get(position).getImgurl());
                newFragment.setArguments(bundle);


                AdListener listener = new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Utlits.preventTwoClickMore(itemView);
                        loadingDialog.dismiss();
                        // adFlag is true after the interstitial and false after the video ad, so
                        // the request is made for the kind just shown.
                        requestAd(adFlag);
                        addFragment(newFragment);
                        isClickable = true;
                    }
                };

                if (mListener.shouldShowAd(1)) {
                    // The interstitial comes first, and the video ad is tried only when the
                    // interstitial has not loaded.
                    if (getInterstitialAd().isLoaded()) {
                        adFlag = true;
                        isClickable = false;
                        loadingDialog.show();
                        getInterstitialAd().setAdListener(listener);
                        getInterstitialAd().show();
                    } else if (getVideoAd().isLoaded()) {
                        adFlag = false;
                        isClickable = false;
                        loadingDialog.show();
                        getVideoAd().setAdListener(listener);
                        getVideoAd().show();
                    } else {
                        // With no ad loaded, the fragment opens at once and isClickable stays
                        // true.
                        addFragment(newFragment);
                    }
                } else {
                    addFragment(newFragment);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.teamgrid_layout, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapater);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell on each resume, and because the adapter skips the memory cache, the
        // logos are reloaded.
        adapater.notifyDataSetChanged();
    }


    public void setTeams() {

        try {
            InputStream is = getResources().openRawResource(R.raw.teams);
            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded with the platform default charset.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            JSONObject obj = new JSONObject(new String(buffer));
            JSONArray array = obj.getJSONArray("teams");
            for (int i = 0; i < array.length(); i++) {

                // The display name comes from "team" when lang contains "ar" and from "teamen"
                // otherwise, while the last argument always takes "team" whatever the language.
                list.add(new TeamsList(
                        array.getJSONObject(i).getInt("id"),
                        lang.contains("ar") ? array.getJSONObject(i).getString("team") : array.getJSONObject(i).getString("teamen"),
                        array.getJSONObject(i).getString("url"),
                        array.getJSONObject(i).getString("imgurl"),
                        array.getJSONObject(i).getString("team")));

            }
        } catch (JSONException | IOException e) {
            // On a read or parse error, the teams added so far stay in the list, so the grid may
            // show only some of them or none.
            e.printStackTrace();
        }


    }

}
