/*
 * Shows a scrollable list of one team's top scorers, read from the inherited database by the
 * IMGURL argument. onCreateView reads the arguments and wires the back button, title,
 * pull-to-refresh and layout manager. onStart loads the cached rows and then requests the scorers
 * page, and onResume reloads the cache. A successful response is parsed with Jsoup, written to the
 * database and shown again. After that, the check flag blocks further requests for this fragment
 * instance, so a refresh only stops the spinner.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers.ScorerList;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers.TopScorerListAdapater;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class TeamScorer extends BackStackFragment {

    private View rootView;
    private TopScorerListAdapater adapater;
    private ArrayList<ScorerList> list;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Key passed to getScorerListTeam to pick this team's scorers.
     */
    private String IMGURL;
    /**
     * True while a network fetch is still allowed; it starts from the CHECKTOPSCORERS argument
     * (default true) and turns false after the first successful response.
     */
    private boolean check;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);

        IMGURL = getArguments().getString("IMGURL");
        check = getArguments().getBoolean("CHECKTOPSCORERS", true);

        findViewById();

        return rootView;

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
        title.setText(getString(R.string.topScorer));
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
    public void onResume() {
        super.onResume();
        initiate();
    }

    @Override
    public void onStart() {
        super.onStart();
        initiate();
        connect();
    }

    /**
     * The first call builds the adapter and attaches it. Later calls from onStart, onResume or a
     * response push the new list into that same adapter, so the RecyclerView keeps one adapter for
     * its life.
     */
    private void initiate() {
        list = database.getScorerListTeam(IMGURL);
        if (adapater == null) {
            adapater = new TopScorerListAdapater(list);
            recyclerView.setAdapter(adapater);
        } else {
            adapater.updateList(list);
        }

    }

    private void connect() {
        if (check) {
            StringRequest request = new StringRequest(Request.Method.GET, "https://m.kooora.com/?c=15999&scorers=true", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The whole HTML page is parsed into a Jsoup Document before the database
                    // stores it; the shown list is then reread from the database, not taken from
                    // the response.
                    database.insertTopScorer(Jsoup.parse(response), 0);
                    swipe_refresh.setRefreshing(false);
                    // the fragment may have been detached while the request was running
                    if (getActivity() != null && isAdded()) {
                        initiate();
                    }
                    // Only a success clears check; the error branch leaves it true, so a later
                    // pull-to-refresh or onStart tries the request again.
                    check = false;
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
            // With check already false no request is made, and the spinner started by the pull
            // stops at once.
            swipe_refresh.setRefreshing(false);
        }
    }
}
