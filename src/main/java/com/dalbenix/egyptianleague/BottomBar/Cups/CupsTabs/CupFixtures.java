/*
 * Shows cup fixtures for a round picked in a toolbar spinner, with pull-to-refresh. onCreateView
 * looks up views, fills the spinner, sets its listener, then raises isPrepared and calls lazyLoad,
 * which does nothing until the inherited isVisible flag is also true. Each load first draws the
 * fixtures stored for the current choice. It then fetches that round, stores the raw response
 * under the same round, and redraws.
 */
package com.dalbenix.egyptianleague.BottomBar.Cups.CupsTabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesAdapter;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.LazyFragment;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;

import java.util.ArrayList;

public class CupFixtures extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ArrayList<FixturesObject> list;
    private FixturesAdapter listAdapter;
    private StringRequest stringRequest;
    private Spinner spinner;
    /**
     * The spinner position, which is also sent as the round in the request and used as the
     * database key; it is 0 until the user picks.
     */
    private int choice      = 0;
    private View rootView;
    /**
     * Set once the views exist, so lazyLoad never runs against views that were not looked up.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView         = inflater.inflate(R.layout.new_fixtures_layout, container, false);
        findViewById();
        spinner();
        setListeners();
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    public void findViewById() {
        spinner            = rootView.findViewById(R.id.toolbar_spinner);
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
        recyclerView       = rootView.findViewById(R.id.lvExp);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The pull gesture goes through this listener. The response and error paths both stop the
        // refresh spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                connect();
            }
        });
    }

    public void spinner() {
        // Entries come from the cupList array, and each position index is what later gets sent as
        // the round.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.cupList, R.layout.toolbar_spinner_item_actionbar);
        adapter.setDropDownViewResource(R.layout.toolbar_spinner_item_dropdown);
        spinner.setAdapter(adapter);
    }

    /**
     * The first call creates and attaches the adapter; later calls pass the newly read list to
     * updateFixtures.
     */
    public void inflate() {
        list = database.getCupFixtures(choice);
        if (listAdapter != null){
            listAdapter.updateFixtures(list);
        }else{
            listAdapter = new FixturesAdapter(list);
            recyclerView.setAdapter(listAdapter);
        }
    }

    public void setListeners() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A selection stores the new position, shows what is stored for it at once, and then
            // fetches it.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                choice = position;
                inflate();
                connect();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void connect(){
        // The round asked for, kept for its answer: the spinner may have moved on by then.
        final int round = choice;
        stringRequest = new StringRequest(Request.Method.GET, "https://api.filgoal.com/champ/allmatches?roundId=" + choice + "&id=847&apiversion=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        database.insertCupFixtures(response, round);
                        swipeRefreshLayout.setRefreshing(false);
                        // Puts the spinner back on the current choice, which may already differ
                        // from round.
                        spinner.setSelection(choice);
                        // The database write above runs regardless; only the redraw is skipped
                        // once the fragment is detached.
                        if (getActivity() != null && isAdded()) {
                            inflate();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Each attempt waits up to 10000 ms, with the library's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onRefresh() {
        connect();
    }

    @Override
    protected void lazyLoad() {
        // Both gates matter: isPrepared guards against missing views, and isVisible keeps an
        // off-screen tab from loading.
        if (!isPrepared || !isVisible)
            return;
        else {
            inflate();
            // Restores the kept choice on a re-created spinner; for example, round 3 is shown
            // again instead of the first entry.
            spinner.setSelection(choice);
            connect();
        }
    }
}
