/*
 * Shows a list of card rows read from the local database and refreshes it from a web page.
 * onCreateView turns the "CHOICE" argument into mChoice, wires the views and sets the title.
 * onStart and onResume rebuild the list from the database. onStart and pull-to-refresh also send a
 * GET request; its parsed HTML is written to the database, and the list is then read back. The
 * adapter is created once and afterwards only handed new lists, so recyclerView must be set before
 * initiate runs.
 */
package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards;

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
import org.jsoup.nodes.Document;

public class Cards extends BackStackFragment {

    private CardsAdapater adapter;
    private RecyclerView recyclerView;
    private ArrayList<CardsList> list;
    private View rootView;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Zero-based choice passed to getCardList and used to pick the title; onCreateView overwrites
     * the initial 2.
     */
    private int mChoice = 2;

    public static Cards newInstance() {
        return new Cards();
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
        // One is subtracted from the argument: CHOICE 1 gives mChoice 0 and the YC title, and
        // CHOICE 2 gives 1 and the RC title. A missing key reads as 0 from the Bundle, which gives
        // -1 and the RC title.
        mChoice = getArguments().getInt("CHOICE") - 1;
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
        // The database content is shown at once, and connect then fetches fresh data; the initiate
        // in onResume only swaps in a list because the adapter already exists by then.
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
        TextView pageTitle = rootView.findViewById(R.id.title);
        pageTitle.setText(getString(mChoice == 0 ? R.string.YC : R.string.RC));
        recyclerView = rootView.findViewById(R.id.list);
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the same request; both response callbacks stop the
                // spinner.
                connect();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void connect() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://m.kooora.com/?c=18023&scorers=true",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Document doc = Jsoup.parse(response);
                        // The parsed document is stored through insertTopScorer with 0, and the
                        // list is then read back with mChoice.
                        database.insertTopScorer(doc, 0);
                        // This comes before the attach check, so the spinner also stops after the
                        // fragment has left.
                        swipe_refresh.setRefreshing(false);
                        // The database read and the adapter update only run while the fragment is
                        // still attached to an activity.
                        if (getActivity() != null && isAdded()) {
                            list = database.getCardList(mChoice);
                            adapter.updateCardsList(list);
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        swipe_refresh.setRefreshing(false);
                    }
                });
        // Queued on the shared Volley queue, whose listeners run on the main thread.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    public void initiate() {
        list = database.getCardList(mChoice);
        // The first call builds and attaches the adapter; later calls only hand it the fresh list.
        if (adapter == null) {
            adapter = new CardsAdapater(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateCardsList(list);
        }
    }

}
