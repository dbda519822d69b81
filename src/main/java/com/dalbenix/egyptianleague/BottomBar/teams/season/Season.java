/*
 * Shows a team's season page: a pager of fixture cards, a short standings table and stats cards,
 * each first drawn from the local database and then refreshed from three network sources.
 * onCreateView binds the views, fills all three sections from cached rows and calls connect, which
 * sends one GET request per source whose state flag is set. Each response is stored in the
 * database, and every success or error reports back through inflateAndSwipe. Once all three have
 * reported, check re-reads the database and redraws every section. Clicks open detail fragments
 * through setFragment, which may show an interstitial or video ad first.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.dalbenix.egyptianleague.BottomBar.League.StatsStats.StatsObject;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.BottomBar.teams.season.Frames.SeasonStatsAdapter;
import com.dalbenix.egyptianleague.BottomBar.teams.season.Frames.StandingThreeAdapter;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.FootballFixtures;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Standing.SeasonsObject;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.TeamCards;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.TeamMinutes;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.TeamScorer;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.TeamStanding;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.Utlits;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.jsoup.Jsoup;

public class Season extends BackStackFragment implements RecyclerViewClickListener {

    /**
     * Stats titles from resources, passed to the database query and matched in onViewClicked to
     * pick the detail screen for a card.
     */
    private String[] headers;
    private TextView seeAllFixtures;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView standingRecyclerView;
    private RecyclerView statsRecyclerView;
    private View view;
    private StringRequest stringRequest;

    private Fragment fragment;

    private List<SeasonsObject> standingList;
    private List<FixturesObject> list;

    private ArrayList<StatsObject> statsList;
    private SeasonStatsAdapter statsAdapter;
    /**
     * Cleared while an ad is on screen and restored in onAdClosed, so repeated taps cannot queue
     * more fragments.
     */
    private boolean isClickable = true;

    private String teamName;
    private String useableName;
    private String url;
    private String IMGURL;

    private CardViewPagerAdapter mHeaderAdapter;
    private CircleIndicator customIndicator;
    private CustomPager viewPager;
    private StandingThreeAdapter adapter;
    /**
     * One flag per source: 0 is fixtures, 1 is standings, 2 is top scorers. True means that source
     * still has to be fetched. The flags are also passed to detail fragments as the CHECK* extras.
     */
    private boolean[] state = {true, true, true};

    /**
     * Set per source when its request finishes, whether it succeeded or failed. The sections are
     * redrawn only when all three are set, and then all are cleared.
     */
    private boolean[] whenToInflate = new boolean[3];

    /**
     * Returns true for an empty array. For {true, false, true} it stops at index 1 and returns
     * false.
     */
    public static boolean areAllTrue(boolean[] whenToInflate) {
        for (boolean b : whenToInflate) if (!b) return false;
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the tag field, which is not declared here, that onCreateView set to "season".
        tag = "";
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The setters must run before this method, because url and IMGURL are read here by connect
        // and the initiate methods.
        view = inflater.inflate(R.layout.season_layout, container, false);
        headers = getResources().getStringArray(R.array.teamStatsHeaders);
        tag = "season";


        // Must come first, because every later step uses the view fields it assigns.
        findViewById();
        setListeners();
        setRecyclerViews();
        initiateHeader();
        initiateStanding();
        initiateStats();
        connect();


        return view;
    }


    public void findViewById() {
        seeAllFixtures = view.findViewById(R.id.AllFixtures);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        customIndicator = view.findViewById(R.id.indicator_custom);

        viewPager = view.findViewById(R.id.pager);

        // The pager has no adapter yet at this point. initiateHeader links the indicator again
        // after setting one.
        customIndicator.setViewPager(viewPager);


        standingRecyclerView = view.findViewById(R.id.standingRecyclerView);
        statsRecyclerView = view.findViewById(R.id.statsRecyclerView);

        standingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void setListeners() {
        seeAllFixtures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utlits.preventTwoClick(view);
                fragment = new FootballFixtures();

                Bundle bundle = new Bundle();
                bundle.putString("TEAMNAME", teamName);
                bundle.putString("TEAMNAMEAR", useableName);
                bundle.putString("LANGPREFME", lang);
                bundle.putString("URL", url);
                bundle.putString("IMGURL", IMGURL);
                // Tells the fixtures screen whether the fixtures fetch is still outstanding. After
                // a completed fetch the flag is false.
                bundle.putBoolean("CHECKFIXTURES", state[0]);


                fragment.setArguments(bundle);
                setFragment(fragment, view);


            }

        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Re-arms all three sources, so connect sends every request and check can fire
                // again once all three report.
                state[0] = true;
                state[1] = true;
                state[2] = true;

                connect();
            }

        });

    }

    private void initiateStats() {
        statsList = new ArrayList<>();
        try {
            // If the query throws, statsList keeps the empty list created above, so the size check
            // below skips any adapter work.
            statsList = database.getAllStats(IMGURL, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty result leaves any current adapter and its old rows unchanged.
        if (statsList.size() > 0) {
            if (statsAdapter == null) {
                statsAdapter = new SeasonStatsAdapter(lang, statsList, this);
                statsRecyclerView.setAdapter(statsAdapter);
            } else {
                statsAdapter.updateList(statsList);
            }
        }

    }


    private void initiateStanding() {
        // Builds the adapter on the first call and only swaps its data on later calls, so the
        // RecyclerView keeps the same adapter.
        standingList = database.get3_Rank(IMGURL);
        if (adapter == null) {
            adapter = new StandingThreeAdapter(IMGURL, standingList, this);
            standingRecyclerView.setAdapter(adapter);
        } else {
            adapter.updateList(standingList);
        }
    }

    private void initiateHeader() {
        /////////*Initiate Header*////////
        list = database.getTeamsFixtures(IMGURL);

        if (mHeaderAdapter == null) {
            mHeaderAdapter = new CardViewPagerAdapter(list, IMGURL);
        } else {
            mHeaderAdapter.updatePager(list);
        }

        // With no fixtures the pager gets no adapter. With five fixtures the current item becomes
        // 3; with one or two it becomes 0.
        if (list.size() > 0) {
            viewPager.setAdapter(mHeaderAdapter);
            if (list.size() >= 3) {
                viewPager.setCurrentItem(list.size() - 2);
            } else if (list.size() <= 2) {
                viewPager.setCurrentItem(0);
            }
        }
        customIndicator.setViewPager(viewPager);
    }

    private void setRecyclerViews() {
        statsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Called after each request finishes. Only the call that completes the set redraws all three
     * sections, then clears the flags for the next refresh.
     */
    private void check() {
        if (areAllTrue(whenToInflate)) {
            initiateHeader();
            initiateStanding();
            initiateStats();
            Arrays.fill(whenToInflate, false);
        }
    }

    private void inflateAndSwipe(int position) {
        // Stops the refresh spinner as soon as any one request finishes.
        swipeRefreshLayout.setRefreshing(false);
        whenToInflate[position] = true;
        // Clearing the flag means a later connect skips this source unless a swipe refresh sets it
        // again.
        state[position] = false;
        // When the fragment is detached the redraw is skipped, but whenToInflate stays set for
        // this source.
        if (getActivity() != null && isAdded()) {
            check();
        }
    }

    private void connect() {
        // The shared stringRequest field is overwritten by each block, but each request is queued
        // before the next one is built.
        if (state[0]) {
            stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // Fixture rows are stored under useableName, and initiateHeader later reads
                    // them back by IMGURL.
                    database.insertTeamFixtures(response, useableName);
                    inflateAndSwipe(0);

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // The error path stores nothing and still reports completion, so a failed
                    // fetch cannot block the redraw of the other sections, which then show cached
                    // rows.
                    inflateAndSwipe(0);

                }
            });

            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }
        if (state[1]) {
            stringRequest = new StringRequest(Request.Method.GET,

             "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/A1:C77?key=YOUR_API_KEY", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    database.insertStanding(response);
                    inflateAndSwipe(1);

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    inflateAndSwipe(1);

                }
            });
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }
        if (state[2]) {
            stringRequest = new StringRequest(Request.Method.GET, "https://m.kooora.com/?c=18023&scorers=true", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The page is parsed into a Jsoup document before it is stored. The second
                    // argument, 0, is passed through as it stands.
                    database.insertTopScorer(Jsoup.parse(response), 0);
                    inflateAndSwipe(2);

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    inflateAndSwipe(2);

                }
            });
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }

    }

    /**
     * teamName and useableName are read only by the see-all fixtures click, and useableName also
     * keys the stored fixtures.
     */
    public void setTeam(String team, String useableName) {
        this.teamName = team;
        this.useableName = useableName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;

    }

    @Override
    public void onViewClicked(View view, int pos) {
        Utlits.preventTwoClick(view);
        Bundle bundle = new Bundle();
        bundle.putString("IMGURL", IMGURL);
        if (view.getId() == R.id.seeAllStanding) {
            fragment = new TeamStanding();
            fragment.setArguments(bundle);
        } else if (view.getId() == R.id.seeAll) {
            // Adapter positions map two to one stats entry: positions 2k and 2k+1 both give entry
            // k, so position 3 reads entry 1. The entry's title picks the screen: headers 0 opens
            // TeamScorer, headers 1 opens TeamMinutes, headers 2 opens TeamCards with CHOICE 1,
            // and any other title opens TeamCards with CHOICE 2.
            if (statsList.get(pos / 2).getmTitle().equals(headers[0])) {
                bundle.putBoolean("CHECKTOPSCORERS", state[2]);
                fragment = new TeamScorer();

            } else if (statsList.get(pos / 2).getmTitle().equals(headers[1])) {
                fragment = new TeamMinutes();
                bundle.putBoolean("CHECKMINUTESPLAYED", state[2]);

            } else if (statsList.get(pos / 2).getmTitle().equals(headers[2])) {
                bundle.putBoolean("CHECKTOPSCORERS", state[2]);
                bundle.putInt("CHOICE", 1);
                fragment = new TeamCards();
            } else {
                bundle.putBoolean("CHECKTOPSCORERS", state[2]);
                bundle.putInt("CHOICE", 2);
                fragment = new TeamCards();


            }
            fragment.setArguments(bundle);
        }
        // For a view id that matches neither branch, this reuses whatever fragment the field last
        // held.
        setFragment(fragment, view);
    }

    public void setFragment(Fragment fragment, View view) {
        // Returns silently while an ad is open, so the tap is dropped rather than queued.
        if (!isClickable) return;
        // The listener captures the target fragment and view, so the fragment is added only after
        // the ad closes. Closing also dismisses the loading dialog, requests a new ad of the same
        // kind through adFlag and unlocks clicks.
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
        // The interstitial is tried first and the video ad second. If neither is loaded, or the ad
        // check says no, the fragment is added at once.
        if (mListener.shouldShowAd(1)) {
            if (getInterstitialAd().isLoaded()) {
                adFlag = true;
                isClickable = false;
                loadingDialog.show();
                getInterstitialAd().setAdListener(adListener);
                getInterstitialAd().show();
            } else if (getVideoAd().isLoaded()) {
                adFlag = false;
                isClickable = false;
                loadingDialog.show();
                getVideoAd().setAdListener(adListener);
                getVideoAd().show();
            } else {
                addFragment(fragment);

            }
        } else addFragment(fragment);
    }
}
