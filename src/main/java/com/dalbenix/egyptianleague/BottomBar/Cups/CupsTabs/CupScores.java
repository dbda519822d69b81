/*
 * The cup version of the league scorer screen, shown inside a pager tab. It uses the same adapter
 * and the same parse-then-store flow, but rows are stored and read under key 1, and the first load
 * waits for the inherited visibility gate. onCreateView looks up views, raises isPrepared and
 * calls lazyLoad, while onResume re-reads stored rows without fetching.
 */
package com.dalbenix.egyptianleague.BottomBar.Cups.CupsTabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers.ScorerList;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers.TopScorerListAdapater;
import com.dalbenix.egyptianleague.LazyFragment;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class CupScores extends LazyFragment {

    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recyclerView;
    private TopScorerListAdapater adapter;
    private StringRequest stringRequest;
    private ArrayList<ScorerList> list;
    private View rootView;
    /**
     * Raised only after findViewById, so lazyLoad never reaches initiate before the recycler view
     * is found.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview, container, false);
        findViewById();
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    /**
     * Runs whether or not the tab is visible, but it only reads the database, so this path sends
     * no request.
     */
    @Override
    public void onResume() {
        super.onResume();
        initiate();
    }

    public void findViewById() {
        recyclerView = rootView.findViewById(R.id.list);
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);

        // A refresh only fetches; both response paths stop the spinner.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                connect();
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The first call builds and attaches the adapter, and later calls swap the list. Key 1 matches
     * the insertTopScorer call in connect, while the league screen uses 0.
     */
    public void initiate() {
        list = database.getScorerList(1);
        if (adapter == null) {
            adapter = new TopScorerListAdapater(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateList(list);
        }
    }

    private void connect() {
        stringRequest = new StringRequest(Request.Method.GET, "https://m.kooora.com/?c=16237&scorers=true", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stored before the attachment check; only the redraw depends on the fragment
                // still being added.
                database.insertTopScorer(Jsoup.parse(response), 1);
                swipe_refresh.setRefreshing(false);
                if (getActivity() != null && isAdded()) {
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

    @Override
    protected void lazyLoad() {
        // Returns unless the views exist and the inherited isVisible flag is set. Otherwise it
        // shows stored rows first and then fetches.
        if (!isPrepared || !isVisible)
            return;
        else {
            initiate();
            connect();
        }
    }
}
