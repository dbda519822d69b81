/*
 * Shows one competition's statistics as a list backed by the inherited database and refreshed from
 * a spreadsheet web service. onStart maps the 'tag' argument to a competition index and URL, draws
 * the cached rows, then sends a GET. A successful reply is stored under that index and the list is
 * redrawn from the cache, never from the reply itself. Pull-to-refresh repeats the request.
 */
package com.dalbenix.egyptianleague.BottomBar.League.GeneralStats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;

public class GeneralStatsFragment extends BackStackFragment {


    /**
     * Set together with compChoice in onStart; any tag other than "league" or "cup" leaves them at
     * null and 0.
     */
    private String url;
    private int compChoice;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private String tag="";
    private SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;

    private LeagueAdapter adapter;

    public GeneralStatsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        tag = getArguments().getString("tag");

        rootView = inflater.inflate(R.layout.generalstats, container, false);

        findViewById();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads the cache and fetches again.
        switch (tag) {
            case "league":
                compChoice = 0;
                url = "https://sheets.googleapis.com/v4/spreadsheets/LEAGUE_STATS_SHEET_ID/values/A2:B?key=YOUR_API_KEY_2";
                break;
            case "cup":
                compChoice = 1;
                url = "https://sheets.googleapis.com/v4/spreadsheets/CUP_STATS_SHEET_ID/values/A2:B?key=YOUR_API_KEY_1";
                break;
        }
        // Cached rows show at once; connect() replaces them when the reply arrives.
        inflate();
        connect();
    }

    private void findViewById() {
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        setListeners();
    }

    public void setListeners(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                connect();
            }
        });
    }

    private void connect() {
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stored even after the fragment has detached; only the view updates below need
                // the attachment check.
                database.insertCompStats(response,compChoice);
                if(getActivity() != null && isAdded()) {
                    // Hidden on any successful reply, whereas inflate() hides it only for a
                    // non-empty list.
                    progressBar.setVisibility(View.GONE);
                    inflate();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if(getActivity() != null && isAdded()) {
                    // The progress bar is left as it is, so an empty cache keeps it showing after
                    // a failure.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // 10-second first timeout with Volley's default single retry and multiplier of 1, so the
        // retry gets 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * The first call creates and attaches the adapter; later calls swap its list in place.
     */
    private void inflate() {
        ArrayList<LeagueObject> list = database.getCompStats(compChoice);
        if (list != null && list.size() > 0) {
            progressBar.setVisibility(View.GONE);
        }
        if(adapter == null) {
            adapter = new LeagueAdapter(list);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.updateData(list);
        }

    }
}
