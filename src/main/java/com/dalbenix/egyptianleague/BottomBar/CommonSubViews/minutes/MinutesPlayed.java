/*
 * Shows the minutes-played list from the local database and refreshes it from a remote spreadsheet
 * values URL. onCreateView wires the back button, the title, the list and pull-to-refresh. onStart
 * reads the database at once and then calls connect, whose response is stored with
 * insertMinutesPlayed before initiate reads the database again and rebinds. The adapter is created
 * once with the inherited lang and afterwards only receives new lists. The request gets a
 * 10-second timeout per attempt.
 */
package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes;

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
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MinutesPlayed extends BackStackFragment {

    /**
     * Requests the range A2:C, meaning columns A to C from row 2 down. The raw response text goes
     * unchanged to insertMinutesPlayed.
     */
    public static final String URL = "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/A2:C?key=YOUR_API_KEY";

    private MinutesAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<MinutesList> list;
    private View rootView;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Holds the most recent request; each call to connect replaces it.
     */
    private StringRequest stringRequest;

    public static MinutesPlayed newInstance() {
        return new MinutesPlayed();
    }

    @Override
    public void onDestroy() {
        // Restores the bottom bar through the inherited listener before the fragment is torn down.
        mListener.showBottomBar();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);
        // Must run before initiate, which attaches the adapter to recyclerView.
        findViewById();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initiate();
    }

    @Override
    public void onStart() {
        super.onStart();
        initiate();
        // Stored rows show before the network answers; the initiate in onResume only swaps in a
        // list because the adapter exists by then.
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
        TextView pageTitle = rootView.findViewById(R.id.title);
        pageTitle.setText(getString(R.string.minutesPlayed));

        recyclerView = rootView.findViewById(R.id.list);
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends the same request again; both listeners stop the spinner.
                connect();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    public void initiate() {
        list = database.getMinutesPlayed();
        if (adapter == null) {
            // lang is read only here, so the adapter keeps the value it had when it was first
            // created.
            adapter = new MinutesAdapter(list, lang);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateMinutesList(list);
        }
    }

    private void connect() {
        stringRequest = new StringRequest(Request.Method.GET,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response is stored before the attach check, so the database is
                        // updated even after the fragment has gone; only the rebind waits for an
                        // attached fragment.
                        database.insertMinutesPlayed(response);
                        swipe_refresh.setRefreshing(false);
                        if (getActivity() != null && isAdded()) {
                            // initiate reads the database again and, because the adapter exists by
                            // now, only swaps in the new list.
                            initiate();
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        swipe_refresh.setRefreshing(false);
                    }
                });
        // Each attempt may wait 10 000 ms instead of Volley's default 2 500 ms, while the retry
        // count and backoff keep their defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ((int) TimeUnit.SECONDS.toMillis(10)),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the shared Volley queue, whose listeners run on the main thread.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

}
