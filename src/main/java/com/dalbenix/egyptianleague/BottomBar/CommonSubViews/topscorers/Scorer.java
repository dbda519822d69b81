/*
 * Shows a league top-scorers list with a back button and pull-to-refresh. Rows are always drawn
 * from the local database under key 0. The network fetch parses the downloaded page into that
 * database and then re-reads it, so stored rows appear first and fresh ones replace them once a
 * response arrives. onCreateView must run before initiate or connect, because both use the views
 * it looks up.
 */
package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers;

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

import org.jsoup.Jsoup;

public class Scorer extends BackStackFragment {

    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recyclerView;
    private TopScorerListAdapater adapter;
    private StringRequest stringRequest;
    private ArrayList<ScorerList> list;
    private View rootView;

    /**
     * Brings the bottom bar back through the inherited listener before the superclass tears the
     * fragment down.
     */
    @Override
    public void onDestroy() {
        mListener.showBottomBar();
        super.onDestroy();
    }

    public static Scorer newInstance() {
        return new Scorer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);
        findViewById();

        return rootView;
    }

    /**
     * Re-reads stored rows each time the screen returns to the foreground; no request is made
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        initiate();
    }

    /**
     * Runs before onResume on every start: it shows stored rows, then queues a fetch whose answer
     * redraws them.
     */
    @Override
    public void onStart() {
        super.onStart();
        initiate();
        connect();
    }

    public void findViewById() {
        ImageView back = rootView.findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        TextView title = rootView.findViewById(R.id.title);
        title.setText(getString(R.string.topScorer));
        recyclerView = rootView.findViewById(R.id.list);
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);

        // A pull gesture only queues a fetch; both the response path and the error path turn the
        // refresh spinner off.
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
     * The first call creates the adapter and attaches it, and later calls hand it the new list.
     * The same key 0 is passed to insertTopScorer in connect, while CupScores uses 1 for both
     * calls.
     */
    public void initiate() {
        list = database.getScorerList(0);
        if (adapter == null) {
            adapter = new TopScorerListAdapater(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateList(list);
        }
    }

    private void connect() {
        stringRequest = new StringRequest(Request.Method.GET, "https://m.kooora.com/?c=18023&scorers=true", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The page is parsed with Jsoup and stored before the attachment check, so the
                // write happens even after the fragment is gone.
                database.insertTopScorer(Jsoup.parse(response), 0);
                swipe_refresh.setRefreshing(false);
                // initiate is skipped once the fragment is detached, because it touches the
                // recycler view.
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
}
