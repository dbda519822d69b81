/*
 * Keeps a grouped stats list in step with the local database. mList is rebuilt by setArray on each
 * initiate call and passed to a single AllStatsAdapter. lazyLoad starts the first draw plus
 * connect, pull-to-refresh calls connect alone, and each network reply or failure triggers
 * initiate again. Clicks return through onViewClicked with a group's choice, which selects the
 * detail fragment and its CHOICE argument, opened at once or when an ad closes.
 */
package com.dalbenix.egyptianleague.BottomBar.League.StatsStats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards.Cards;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes.MinutesPlayed;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers.Scorer;
import com.dalbenix.egyptianleague.BottomBar.League.OtherStats.OtherStats;
import com.dalbenix.egyptianleague.BottomBar.teams.season.RecyclerViewClickListener;
import com.dalbenix.egyptianleague.LazyFragment;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.Utlits;
import com.dalbenix.egyptianleague.VolleySingleton;

import java.util.ArrayList;

import org.jsoup.Jsoup;

/**
 * Builds the stats list from the local database and refreshes it from three network sources.
 * Tapping a "see all" row opens a detail screen.
 */
public class StatsFragment extends LazyFragment implements RecyclerViewClickListener {
    private View rootView;
    private ArrayList<StatsObject> mList;
    private String[] headers;
    /**
     * One logo per group, in the same order as the statsHeaders string array; setArray indexes
     * both with 0 to 8.
     */
    private int[] headersLogo = {R.drawable.goal, R.drawable.boots, R.drawable.gloves, R.drawable.yellow,
            R.drawable.red, R.drawable.goal, R.drawable.goal, R.drawable.referee, R.drawable.minutes_played};
    private Fragment fragment;
    private StringRequest stringRequest;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String otherUrl;
    private AllStatsAdapter listAdapter;
    /**
     * isClickable is false while an ad opened by a tap is showing; isPrepared marks that the views
     * exist, which lazyLoad waits for.
     */
    private boolean isClickable = true, isPrepared;

    public static StatsFragment newInstance() {
        return new StatsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.stats_layout, container, false);
        // Picks which row of the remote range to fetch: the first when lang contains "ar", the
        // second otherwise.
        if (lang.contains("ar")) {
            otherUrl = "https://sheets.googleapis.com/v4/spreadsheets/1W8YnnVIPe7WFzGwZ-sLA0iQtT5jEvlHyoxP5yxJwKN0/values/A1:B1?key=YOUR_API_KEY";
        } else {
            otherUrl = "https://sheets.googleapis.com/v4/spreadsheets/1W8YnnVIPe7WFzGwZ-sLA0iQtT5jEvlHyoxP5yxJwKN0/values/A2:B2?key=YOUR_API_KEY";
        }
        findViewById();
        // Both this flag and headers are set before lazyLoad, which may run setArray at once and
        // reads headers there.
        isPrepared = true;
        headers = getResources().getStringArray(R.array.statsHeaders);
        lazyLoad();
        return rootView;
    }

    public void findViewById() {
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
        // Must run after swipeRefreshLayout is assigned above, since setListeners attaches to it.
        setListeners();
        recyclerView = rootView.findViewById(R.id.lvExp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes from the network only; the list is redrawn as each reply or
                // failure arrives.
                connect();

            }
        });
    }

    public void initiate() {
        setArray();
        // The adapter is created once; later calls hand it the freshly built mList, since it still
        // holds the previous list object.
        if (listAdapter == null) {
            listAdapter = new AllStatsAdapter(mList, this);
            recyclerView.setAdapter(listAdapter);
        } else {
            listAdapter.updateData(mList);
        }
    }

    /**
     * Nine groups in fixed order: the second argument indexes headers and headersLogo, and the
     * third is the choice carried by the group's see-all row. For example index 1 shows headers[1]
     * with the boots logo and choice 13, which both fetches getOtherStats(13) and later gives
     * OtherStats a CHOICE of 13. A statsHeaders array shorter than nine throws
     * ArrayIndexOutOfBoundsException, a subclass of the caught exception, so the remaining groups
     * are dropped.
     */
    private void setArray() {
        try {
            mList = new ArrayList<>();
            setupDoubleArray(database.getTopScorerStats(), 0, 0);
            setupDoubleArray(database.getOtherStats(13), 1, 13);
            setupDoubleArray(database.getOtherStats(17), 2, 17);
            setupDoubleArray(database.getYellowCardsStats(), 3, 3);
            setupDoubleArray(database.getRedCardsStats(), 4, 4);
            setupDoubleArray(database.getOtherStats(15), 5, 15);
            setupDoubleArray(database.getOtherStats(16), 6, 16);
            setupDoubleArray(database.getOtherStats(20), 7, 20);
            setupDoubleArray(database.getMinutesPlayedStats(), 8, 8);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // Adds a header row, the entries, then a "see all" row carrying the choice.
    public void setupDoubleArray(ArrayList<StatsObject> arrayList, int index, int choice) {
        // An empty group adds nothing, not even its header, so the list may hold fewer than nine
        // groups.
        if (arrayList.size() > 0) {
            mList.add(new StatsObject(headers[index], headersLogo[index]));
            mList.addAll(arrayList);
            mList.add(new StatsObject(choice));
        }
    }

    /**
     * Sends three independent requests. Each one rebuilds the list from the database and stops the
     * refresh spinner on success or failure, so the first to finish stops the spinner.
     */
    private void connect() {
        // A failed request redraws what is stored and stops the spinner, as an answer does.
        Response.ErrorListener redrawOnError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    initiate();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };
        stringRequest = new StringRequest(Request.Method.GET, "https://m.kooora.com/?c=18023&scorers=true",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The database is written before the attachment check, so a reply arriving
                        // after the fragment is detached still updates stored data; only the
                        // redraw is skipped.
                        database.insertTopScorer(Jsoup.parse(response), 0);
                        if (getActivity() != null && isAdded()) {
                            initiate();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, redrawOnError);

        // Only this first request gets a 10-second timeout; the other two keep Volley's default
        // retry policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        // The field is reassigned for each request, so after connect returns it refers only to the
        // last one.
        stringRequest = new StringRequest(Request.Method.GET, otherUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                database.insertOtherStats(response);
                if (getActivity() != null && isAdded()) {
                    initiate();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, redrawOnError);

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        // The minutes group reads the rows MinutesPlayed stores, and no other screen of the league
        // fetches them, so they are fetched here from the same range.
        stringRequest = new StringRequest(Request.Method.GET, MinutesPlayed.URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                database.insertMinutesPlayed(response);
                if (getActivity() != null && isAdded()) {
                    initiate();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, redrawOnError);

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onViewClicked(View v, int choice) {
        // Taps are ignored while an ad is on screen; onAdClosed sets the flag back.
        if (!isClickable) {
            return;
        }

        Utlits.preventTwoClick(v);
        final View view = v;

        // The target screen reads CHOICE to decide which stat to show; choices 3 and 4 both go to
        // Cards, which counts from one (1 yellow, 2 red).
        Bundle b = new Bundle();
        b.putInt("CHOICE", choice);
        // Choices 13, 15, 16, 17 and 20 from setArray reach the default branch and keep their raw
        // value as CHOICE.
        switch (choice) {
            case 0:
                fragment = Scorer.newInstance();
                break;
            case 3:
            case 4:
                fragment = Cards.newInstance();
                b.putInt("CHOICE", choice - 2);
                break;
            case 8:
                fragment = MinutesPlayed.newInstance();
                break;
            default:
                fragment = OtherStats.newInstance();
        }
        fragment.setArguments(b);

        // An interstitial is preferred over a video ad; adFlag records which was shown and is
        // passed to requestAd when it closes. If neither is loaded the screen opens at once and
        // isClickable is left unchanged.
        if (mListener.shouldShowAd(1)) {
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Utlits.preventTwoClickMore(view);
                    loadingDialog.dismiss();
                    requestAd(adFlag);
                    addFragment(fragment);
                    isClickable = true;
                }
            };
            if (getInterstitialAd().isLoaded()) {
                isClickable = false;
                loadingDialog.show();
                adFlag = true;
                getInterstitialAd().setAdListener(adListener);
                getInterstitialAd().show();
            } else if (getVideoAd().isLoaded()) {
                isClickable = false;
                adFlag = false;
                loadingDialog.show();
                getVideoAd().show();
                getVideoAd().setAdListener(adListener);
            } else {
                addFragment(fragment);
            }

        } else {
            addFragment(fragment);
        }
    }

    @Override
    protected void lazyLoad() {
        // Each run redraws from the database first, then starts the network refresh.
        if (isPrepared && isVisible) {
            initiate();
            connect();
        }
    }
}
