/*
 * Shows minutes played for every player of one team, keyed by IMGURL. initiate() reads the stored
 * stats and binds them to a MinutesAdapter. connect() fetches fresh rows, passes the raw response
 * to the database and rebinds. onStart binds and then fetches, and onResume binds again. The
 * CHECKMINUTESPLAYED flag stops further requests once one succeeds, and pull-to-refresh does not
 * reset it, so after a success a pull only stops the spinner.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes.MinutesAdapter;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes.MinutesList;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;

public class TeamMinutes extends BackStackFragment {

    /**
     * While true, connect() sends a request. It is cleared after a successful response.
     */
    private boolean check;
    private String IMGURL;
    private ArrayList<MinutesList> list;
    private MinutesAdapter adapater;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recyclerView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);
        IMGURL = getArguments().getString("IMGURL");
        // Defaults to true when the argument is absent, so a fresh fragment fetches on its first
        // start.
        check = getArguments().getBoolean("CHECKMINUTESPLAYED",true);
        findViewById();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        initiate();
        connect();
    }

    public void findViewById() {

        ImageView backButton = rootView.findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        TextView title = rootView.findViewById(R.id.title);

        title.setText(getString(R.string.minsPlayed));

        recyclerView = rootView.findViewById(R.id.list);
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // check is not reset here, so a pull fetches only if no request has succeeded yet.
                connect();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onStart, so initiate() runs twice on a normal start, and the second
        // call rebinds the same query result.
        initiate();
    }

    private void initiate()
    {
        list = database.getMinutesPlayedStatsWholeTeam(IMGURL);
        // The adapter is created once and then given new lists, so the same adapter stays attached
        // across restarts.
        if (adapater == null) {
            adapater = new MinutesAdapter(list, lang);
            recyclerView.setAdapter(adapater);
        } else {
            adapater.updateMinutesList(list);
        }

    }

    private void connect() {

        if (check) {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/C2:E?key=YOUR_API_KEY",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // The raw response string is handed to the database without parsing
                            // here.
                            database.insertMinutesPlayed(response);
                            swipe_refresh.setRefreshing(false);
                            // The response may arrive after the fragment is detached, so the list
                            // is rebuilt only while it is attached.
                            if (getActivity() != null && isAdded())
                                initiate();
                            // Later starts skip the request and show only the stored stats.
                            check = false;
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the stored list is shown again, and check stays true so the next
                    // start or pull retries.
                    swipe_refresh.setRefreshing(false);
                    if (getActivity() != null && isAdded())
                        initiate();

                }
            });

            // Each attempt times out after 10000 ms, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        } else {
            // With no request sent, a spinner started by a pull is stopped at once.
            swipe_refresh.setRefreshing(false);
        }
    }
}
