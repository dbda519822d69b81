/*
 * Shows the league table from a local store and refreshes that store over the network. Once the
 * view exists and the fragment is visible, lazyLoad draws the stored rows first and then sends a
 * request. The response is written to the inherited database and read back into the adapter.
 * Pull-to-refresh sends the same request, and onResume reads the store again.
 */
package com.dalbenix.egyptianleague.BottomBar.League.standing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.LazyFragment;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;

import java.util.ArrayList;

public class StandingFragment extends LazyFragment {
    private SwipeRefreshLayout swipe_refresh;
    private View rootView;
    private ArrayList<StandingObject> standingObject = new ArrayList<>();
    private RecyclerView recyclerView;
    private StandingAdapter adapter;
    /**
     * Set only after onCreateView has bound the views, so lazyLoad cannot reach a null
     * recyclerView.
     */
    private boolean isPrepared;

    public StandingFragment() {
        // Required empty public constructor
    }

    public static StandingFragment newInstance() {
        return new StandingFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.standing_layout, container, false);

        findViewById();
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the store again on every resume, so rows written while the fragment was paused are
        // shown.
        initiate();
    }

    private void connect() {
        String url;
        url = "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/A1:C77?key=YOUR_API_KEY";
        // A single GET request is made, and both listeners stop the refresh spinner. On error the
        // store is left as it was, so the table keeps showing the last saved rows.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                swipe_refresh.setRefreshing(false);
                // The raw response text goes straight to the store, which does any parsing.
                database.insertStanding(response);
                // The store is still written when the fragment is detached, but the views are only
                // refreshed while an activity is attached.
                if (getActivity() != null) {
                    initiate();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh.setRefreshing(false);
            }
        });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Must run before initiate, which needs recyclerView to be set.
     */
    public void findViewById() {
        this.recyclerView = rootView.findViewById(R.id.list);
        this.swipe_refresh = rootView.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                StandingFragment.this.connect();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    /**
     * The first call creates the adapter and attaches it. Later calls reuse that adapter and only
     * swap its list, so the RecyclerView keeps its adapter across refreshes.
     */
    public void initiate() {
        standingObject=database.getRanking();
        if (adapter == null) {
            adapter = new StandingAdapter(standingObject);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateTable(standingObject);
        }
    }

    @Override
    protected void lazyLoad() {
        // Both the view binding and visibility are required, so a hidden tab sends no request.
        if (!isPrepared || !isVisible) {
            return;
        }
        initiate();
        connect();
    }
}
