/*
 * Lists a team's fixtures from the local database and refreshes them from the network. The
 * arguments give the team names, the request URL, the image URL that keys the stored fixtures, and
 * a check flag that decides whether connect() sends a request. onStart first shows the stored
 * fixtures through inflate(). connect() then downloads the response, stores it under the
 * TEAMNAMEAR name, clears check and calls inflate() again. Pull-to-refresh sets check back to
 * true, so a manual refresh always fetches.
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
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Fixtures.TeamFixturesAdapter;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;

public class FootballFixtures extends BackStackFragment {

    /**
     * Gate for connect(): while true, each connect() call sends a request. It defaults to true
     * when CHECKFIXTURES is absent.
     */
    private boolean check;
    private String URL, mTeamName, usebleTeamName, IMGURL;
    private ArrayList<FixturesObject> list;
    private TeamFixturesAdapter adapater;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);

        // Reads the arguments without a null check, so the fragment must be created with an
        // arguments Bundle.
        mTeamName = getArguments().getString("TEAMNAME");
        usebleTeamName = getArguments().getString("TEAMNAMEAR");
        URL = getArguments().getString("URL");
        IMGURL = getArguments().getString("IMGURL");
        check = getArguments().getBoolean("CHECKFIXTURES",true);

        // findViewById must run before setListeners, because setListeners replaces the refresh
        // listener installed there.
        findViewById();
        setListeners();

        return rootView;
    }

    @Override
    public void onStart() {
        // Runs on every start, so returning to the fragment shows stored data and fetches again
        // while check is true.
        super.onStart();
        inflate();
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
        title.setText(getString(R.string.fixures));

        recyclerView = rootView.findViewById(R.id.list);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);

        // setListeners replaces this listener straight after, so the one in effect also sets
        // check.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                connect();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    public void inflate() {
        try {

            // IMGURL keys the stored fixtures and is also handed to the adapter.
            list = database.getAllTeamsFixtures(IMGURL);

            // The adapter is created once and then given new lists, so the same adapter stays
            // attached across restarts.
            if (adapater == null) {
                adapater = new TeamFixturesAdapter(list, IMGURL);
                recyclerView.setAdapter(adapater);
            } else {
                adapater.setList(list);
            }

        } catch (Exception e) {
            // Any failure while loading or binding is printed, and the list keeps its previous
            // content.
            e.printStackTrace();
        }
    }

    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forces a fetch even after an earlier success set check to false.
                check = true;
                connect();
            }
        });
    }

    private void connect() {

        if (check) {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    database.insertTeamFixtures(response, usebleTeamName);
                    // Clearing check means later onStart calls show only stored data until the
                    // next pull-to-refresh.
                    check = false;
                    inflate();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error check stays true, so the next start or refresh tries again, and the
                    // stored list is left unchanged.
                    swipeRefreshLayout.setRefreshing(false);
                }

            });

            // Each attempt times out after 10000 ms, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }
    }
}
