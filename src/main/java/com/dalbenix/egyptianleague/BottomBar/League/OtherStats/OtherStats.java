/*
 * Full-screen list of one player statistic, chosen by the "CHOICE" argument, with a back button
 * and pull-to-refresh. It reads the rows for that choice from the inherited database and shows
 * them at once. It then requests a spreadsheet range, stores the whole reply through
 * insertOtherStats and reads the chosen statistic back. The URL's cell range depends on whether
 * lang contains "ar". When destroyed, it tells the inherited listener to show the bottom bar
 * again.
 */
package com.dalbenix.egyptianleague.BottomBar.League.OtherStats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;

public class OtherStats extends BackStackFragment implements SwipeRefreshLayout.OnRefreshListener{

    private View rootView;
    private ArrayList<OtherStatsObjects> list;
    private RecyclerView recyclerView;
    private OtherStatsAdapter adapter;
    private String url;
    private int statChoice;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Holds only the latest request; each connect() replaces it.
     */
    private StringRequest stringRequest;

    public OtherStats() {
        // Required empty public constructor
    }

    public static OtherStats newInstance() {
        return new OtherStats();
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy() so the host shows its bottom bar as this screen goes
        // away.
        mListener.showBottomBar();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);
        if(lang.contains("ar")) {
            url = "https://sheets.googleapis.com/v4/spreadsheets/OTHER_STATS_SHEET_ID/values/A1:B1?key=YOUR_API_KEY_1";
        }else {
            url = "https://sheets.googleapis.com/v4/spreadsheets/OTHER_STATS_SHEET_ID/values/A2:B2?key=YOUR_API_KEY_1";
        }
        // Read before findViewById(), which picks the title from statChoice.
        statChoice = getArguments().getInt("CHOICE");

        findViewById();
        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Cached rows first, then a fetch; runs on every start, so returning here fetches again.
        initiate();
        connect();
    }

    public void findViewById(){
        ImageView backButton = rootView.findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        TextView title = rootView.findViewById(R.id.title);
        // statChoice codes: 13 assists, 17 clean sheets, 15 shots, 16 shots on goal, 20 offside, otherwise minutes played
        title.setText(statChoice == 13 ? R.string.ass: statChoice == 17 ? R.string.cleanSheet: statChoice == 15 ? R.string.shots: statChoice == 16 ? R.string.shotsGoal: statChoice == 20 ? R.string.offside: R.string.minsPlayed);

        recyclerView = rootView.findViewById(R.id.list);
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                connect();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onRefresh() {
        connect();
    }

    /**
     * Re-reads the list for statChoice on each call; the adapter is made once and then handed each
     * new list.
     */
    public void initiate(){
        list = database.getOtherStatsList(statChoice);
        if(null == adapter) {
            adapter = new OtherStatsAdapter(list);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.updateList(list);
        }
    }

    private void connect(){
        stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                    // Stored even when the fragment is no longer attached; the chosen statistic is
                    // picked out later by getOtherStatsList.
                    database.insertOtherStats(response);
                    if(getActivity() != null && isAdded()) {
                        initiate();
                        swipe_refresh.setRefreshing(false);
                    }
            }
        },new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity() != null && isAdded()) {
                    // On failure the cached list is redrawn anyway and the refresh spinner
                    // stopped, so the screen still settles.
                    initiate();
                    swipe_refresh.setRefreshing(false);
                }
            }
        });
        // No retry policy is set here, so Volley's default 2.5-second timeout applies rather than
        // GeneralStatsFragment's 10 seconds.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
}
