package com.dalbenix.egyptianleague.nationalteam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Lists the national team's matches from the local database, then fetches its page, stores the
 * matches under choice 0 and shows them again. Pull to refresh fetches the page again.
 */
public class MainTeamFragment extends BackStackFragment {

    private static final String URL = "https://m.kooora.com/?team=NATIONAL_TEAM_ID";
    // The page's script block holding this name is the one read.
    private static final String TEAM_NAME = "مصر";
    private ArrayList<FixturesObject> list;
    private TeamFixturesAdapter adapater;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    public static MainTeamFragment newInstance() {
        return new MainTeamFragment();
    }

    @Override
    public void onDestroy() {
        // Shows the bottom bar again when this screen closes.
        mListener.showBottomBar();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);

        TextView title = rootView.findViewById(R.id.title);
        title.setText(getString(R.string.nationalteam));
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                connect();
            }
        });

        // Stored matches show first; the answer replaces them.
        inflate();
        connect();
        return rootView;
    }

    private void inflate() {
        list = database.getNationalTeamFixtures(0);
        if (adapater == null) {
            // The national team's logo marks its side of each match.
            adapater = new TeamFixturesAdapter(list, database.dataStringArNational(TEAM_NAME).get(2));
            recyclerView.setAdapter(adapater);
        } else {
            adapater.setList(list);
        }
    }

    private void connect() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                database.insertNatioanlTeamFixtures(response, TEAM_NAME, 0);
                inflate();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Allows 10 seconds per attempt, like the team pages.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
}
