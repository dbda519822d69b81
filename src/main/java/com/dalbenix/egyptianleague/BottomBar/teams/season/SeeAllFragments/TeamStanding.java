/*
 * Shows the league standing table from the inherited database in a RecyclerView, passing the
 * IMGURL argument to the adapter along with the rows. Setup and lifecycle follow the scorer
 * screen's pattern: onStart loads the cached rows and fetches, onResume reloads, and
 * pull-to-refresh calls connect. The fetch reads a cell range from the Google Sheets values API
 * and hands the raw response text to insertStanding. After a success, check turns false and later
 * refreshes make no request.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.BottomBar.League.standing.StandingObject;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Standing.TeamStandingAdapter;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;

public class TeamStanding extends BackStackFragment {

    private View rootView;
    private TeamStandingAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh;
    private ArrayList<StandingObject> list;
    private String imgURL;
    /**
     * Gates the network fetch; it starts from CHECKSTANDING (default true) and is cleared only in
     * the success listener.
     */
    private boolean check;

    @Override
    public void onResume() {
        super.onResume();
        initiate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);
        imgURL = getArguments().getString("IMGURL");
        // Assigned to lang, a field not declared in this class, so it is inherited through the
        // superclass chain.
        lang = getArguments().getString("LANGPREFME");
        check = getArguments().getBoolean("CHECKSTANDING", true);
        findViewById();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        initiate();
        connect();

    }

    private void initiate() {
        // getRanking takes no team key, so the whole table is loaded; imgURL reaches only the
        // adapter.
        list = database.getRanking();
        if (adapter == null) {
            adapter = new TeamStandingAdapter(list, imgURL);
            recyclerView.setAdapter(adapter);

        } else {
            adapter.updateTable(list);
        }
    }

    public void findViewById() {
        ImageView back_button = rootView.findViewById(R.id.backbutton);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        TextView title = rootView.findViewById(R.id.title);
        title.setText(getString(R.string.standing));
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

    private void connect() {
        if (check) {
            // The range A1:C77 spans three columns; the response body is stored as a string with
            // no parsing in this class.
            StringRequest request = new StringRequest(Request.Method.GET, "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/A1:C77?key=YOUR_API_KEY", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    database.insertStanding(response);
                    swipe_refresh.setRefreshing(false);
                    check = false;
                    // Guards against a response that arrives after the fragment is detached, when
                    // getActivity and the views may no longer be usable; the spinner and the check
                    // flag are still updated.
                    if (getActivity() != null && isAdded()) {
                        initiate();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipe_refresh.setRefreshing(false);
                    if (getActivity() != null && isAdded()) {
                        initiate();
                    }
                }
            });
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);

        } else {
            // No request is sent once check is false; the pull indicator simply stops.
            swipe_refresh.setRefreshing(false);
        }
    }
}
