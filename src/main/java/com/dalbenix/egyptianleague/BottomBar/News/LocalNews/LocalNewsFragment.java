/*
 * Shows stored league news in a list, refreshes the store from remote feeds, and opens a tapped
 * item in a detail fragment, sometimes after an ad. When the fragment becomes visible, lazyLoad
 * first shows the stored rows through setNews, then urlSetter sends one request per source through
 * connect. Each reply is written into the database, and once every slot in whenToInflate has
 * answered, inflate rereads the store and swaps the list into the adapter. Scrolling to the end
 * adds up to five more stored rows at a time. Pull-to-refresh starts the fetch round again.
 */
package com.dalbenix.egyptianleague.BottomBar.News.LocalNews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.newsTab.SingleListItem;
import com.dalbenix.egyptianleague.LazyFragment;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.Utlits;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.EndlessRecyclerOnScrollListener;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public class LocalNewsFragment extends LazyFragment implements OnItemClickListener {

    private RecyclerView recyclerView;
    private EndlessRecyclerOnScrollListener scrollListener;
    private NewsAdapter adapter;
    private StringRequest stringRequest;
    /**
     * Replaced rather than changed in place each time rows are reread; the adapter is handed the
     * same instance and onItemClick indexes into it, so both work on the rows on screen.
     */
    private ArrayList<NewsObject> newsList = new ArrayList<>();

    private ProgressBar itemProgressBar;
    private View rootView;

    /**
     * Fetch progress in percent: each finished request adds 25, so four requests fill the bar at
     * 100.
     */
    private int mProgressState = 0;
    /**
     * One flag per request slot, 0 to 3; a slot turns true when its request succeeds or fails, and
     * the list is redrawn only when all four are true.
     */
    private boolean[] whenToInflate = new boolean[4];

    /**
     * Cleared while an ad is on screen so a second tap cannot open another item, and set again
     * when the ad closes.
     */
    private boolean isClickable;
    /**
     * 1 picks the four Arabic sources in urlSetter; 0 picks the single English feed.
     */
    private int langChoice;
    private SwipeRefreshLayout swipeRefreshLayout;

    Fragment newFragment;

    private static String TAG = "LocalNews";

    public static String getTAG() {
        return TAG;
    }

    public static LocalNewsFragment newInstance() {
        return new LocalNewsFragment();
    }

    /**
     * Set once the views exist; before that, lazyLoad does nothing.
     */
    private boolean isPrepared;
    private ProgressBar mProgress;

    /**
     * Returns true for an empty array, since no element is false.
     */
    public static boolean areAllTrue(boolean[] array) {
        for (boolean b : array) {
            if (!b) return false;
        }
        return true;
    }

    public LocalNewsFragment() {
        isClickable = true;
        whenToInflate = new boolean[4];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.news_layout, container, false);
        // Any language code that contains "ar" selects the Arabic sources.
        if (lang.contains("ar")) {
            langChoice = 1;
        } else {
            langChoice = 0;
        }
        findViewById();
        // Must be set before lazyLoad runs here, or the first load is skipped until the next
        // visibility change.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }


    public void findViewById() {
        mProgress = rootView.findViewById(R.id.progress_bar);
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        // A pull reruns only the network round; the list keeps its current rows until inflate
        // replaces them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The bar and the slot flags are both cleared, so the new round counts its four
                // replies from scratch.
                mProgressState = 0;
                whenToInflate = new boolean[4];
                urlSetter();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appBackground), getResources().getColor(R.color.black), getResources().getColor(R.color.ColorPrimary), getResources().getColor(R.color.ColorPrimaryDark));

        itemProgressBar = rootView.findViewById(R.id.item_progress_bar);
        recyclerView.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                itemProgressBar.setVisibility(View.VISIBLE);

                // Rereads the whole stored list and keeps at most five rows beyond what was shown;
                // for example, with 10 rows shown and 22 stored, the list is cut to 15.
                int currentSize = newsList.size();
                newsList = database.getAllNews(0);

                if (newsList.size() > currentSize + 5) {
                    if (newsList.size() > (currentSize + 5)) {
                        newsList.subList(newsList.size() > (currentSize + 5) ? (currentSize + 5) : 0, newsList.size()).clear();
                    }
                    // The adapter update is posted so that it runs after the current scroll
                    // callback, not inside it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateList(newsList);
                        }
                    });
                    itemProgressBar.setVisibility(View.GONE);
                } else {
                    // With five or fewer rows beyond the current end, the whole stored list is
                    // shown, and the end is announced.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateList(newsList);
                        }
                    });
                    itemProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "All News Are Loaded", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setNews() {
        //this function gets the news already in database
        database.cleanUpNews(0);
        newsList = database.getAllNews(0);
        // With more than 10 rows stored, only the first getRecentNewsCount(0) rows are kept; with
        // 25 stored and a count of 12, rows 12 to 24 are dropped. If the count is larger than the
        // list, subList throws IllegalArgumentException, which is caught, and the full list stays.
        if (newsList.size() > 10) {
            try {
                newsList.subList(database.getRecentNewsCount(0), newsList.size()).clear();
            } catch (IllegalArgumentException iliarg) {
                iliarg.printStackTrace();
            }
        }
        adapter = new NewsAdapter(newsList, this);
        recyclerView.setAdapter(adapter);
        scrollListener.reset();
    }

    private void urlSetter() {
        //This function sets all the resources youll pull news from
        mProgress.setVisibility(View.VISIBLE);
        // The number passed as sourceChoice picks the parser in connect's onResponse: 1 for the
        // yallakora feeds, 20 for filgoal and 11 for KingFut. The last argument is the request's
        // slot in whenToInflate.
        int sourceChoice = 1;
        if (langChoice == 1) {
            //      yallakora first, in this case egyptian league
            //      | Source |     | Lang |      | index |
            //      yallakora info
            connect("https://feeds.yallakora.com/arpu/tourarpu.aspx?lang=1&count=30&pageIndex=1&tourid=2544", "يلاكورة", sourceChoice, 1, 0);

            //      filgoal primary news
            sourceChoice = 20;
            connect("https://api.filgoal.com/news/NewsSection?lastdate=&SectionId=1&PageSize=20", "في الجول", sourceChoice, 1, 1);

            //      filgoal secondary news
            connect("https://api.filgoal.com/news/NewsSection?lastdate=&SectionId=0&PageSize=20", "في الجول", sourceChoice, 1, 2);

            //      yallakora for other teams news
            sourceChoice = 1;
            connect("https://feeds.yallakora.com/arpu/tourarpu.aspx?lang=1&count=30&pageIndex=1&tourid=2584", "يلاكورة", sourceChoice, 1, 3);

        } else {

            // The English path sends one request, so the other slots are marked done and the bar
            // starts at 75; the KingFut reply in slot 3 then completes the round and brings the
            // bar to 100.
            whenToInflate[0] = true;
            whenToInflate[1] = true;
            whenToInflate[2] = true;
            whenToInflate[3] = true;
            mProgressState = 75;
            connect("http://feeds.feedburner.com/KingFut?format=xml", "KingFut", 11, 0, 3);
        }
    }


    /**
     * Queues a GET on the shared Volley queue. The reply callback and the error callback both mark
     * slot index as done and add 25 to the bar, so a failed source still lets the round finish.
     * The langChoice parameter hides the field of the same name.
     */
    private void connect(String url, final String sourceSite, final int sourceChoice, final int langChoice, final int index) {
        stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            whenToInflate[index] = true;

                            if (response != null && !response.isEmpty()) {
                                // Chooses how the body is stored from sourceChoice: 10, 20 and 40
                                // are JSON for insertNews; 0, 11 and 30 go to insertNewsXML
                                // unchanged; 1 is re-decoded first. Any other value stores nothing
                                // but still counts as answered.
                                if (sourceChoice == 10 | sourceChoice == 20 | sourceChoice == 40) {
                                    //json
                                    database.insertNews(response, sourceChoice, langChoice, 0);
                                } else if (sourceChoice == 0) {
                                    database.insertNewsXML(response, sourceSite, sourceChoice, langChoice, 0);
                                } else if (sourceChoice == 1) {
                                    //yallakora
                                    String decoding = URLDecoder.decode(URLEncoder.encode(response, "iso8859-1"), "UTF-8");
                                    database.insertNewsXML(decoding, sourceSite, sourceChoice, langChoice, 0);
                                } else if (sourceChoice == 11 | sourceChoice == 30) {
                                    database.insertNewsXML(response, sourceSite, sourceChoice, langChoice, 0);
                                }
                            }
                        } catch (IllegalStateException | IllegalArgumentException | UnsupportedEncodingException | OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        // Checked after the catch, so a body that fails to parse still lets the
                        // round redraw.
                        if (areAllTrue(whenToInflate)) {
                            inflate();
                            // Clearing the flags makes the next round wait for all four slots
                            // again.
                            Arrays.fill(whenToInflate, false);
                        }
                        mProgressState += 25;
                        mProgress.setProgress(mProgressState);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is stored for a failed source; the failure only counts toward finishing
                // the round.
                error.printStackTrace();
                whenToInflate[index] = true;
                mProgressState += 25;
                mProgress.setProgress(mProgressState);
                if (areAllTrue(whenToInflate)) {
                    inflate();
                    Arrays.fill(whenToInflate, false);
                }
            }
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Rereads the store after a fetch round, hides both progress indicators, and trims the list to
     * getRecentNewsCount(0) rows as setNews does. It then creates the adapter on first use or
     * swaps the list into the existing one.
     */
    private void inflate() {
        newsList = database.getAllNews(0);
        mProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        mProgress.setEnabled(false);
        if (newsList.size() > 10) {
            try {
                newsList.subList(newsList.size() > 10 ? database.getRecentNewsCount(0) : 0, newsList.size()).clear();
            } catch (IllegalArgumentException iliarg) {
                iliarg.printStackTrace();
            }
        }
        if (adapter == null) {
            adapter = new NewsAdapter(newsList, this);
            recyclerView.setAdapter(adapter);
        } else
            adapter.updateList(newsList);
        scrollListener.reset();
    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited; a load asked for before the view exists, or while the fragment
        // is hidden, is dropped, not queued.
        if (!isPrepared || !isVisible) {
            return;
        }

        // Stored rows appear at once, and the network round replaces them when it completes.
        setNews();
        // A round that already ran left the bar full, so it starts again from zero.
        mProgressState = 0;
        urlSetter();
    }

    @Override
    public void onItemClick(final View itemView, int position) {
        Utlits.preventTwoClick(itemView);
        // The bounds check guards against a position from a list that was replaced after the tap;
        // isClickable blocks taps while an ad is showing.
        if (position < newsList.size() && isClickable) {
            newFragment = new SingleListItem();
            // The detail fragment receives copies of the row's fields as arguments, not the
            // NewsObject itself.
            Bundle args = new Bundle();
            args.putString("content", newsList.get(position).getDescription());
            args.putString("title", newsList.get(position).getTitle());
            args.putString("imgURL", newsList.get(position).getImgUrl());
            args.putString("date", newsList.get(position).getDate());
            args.putString("link", newsList.get(position).getLink());
            args.putString("VIDEOURL", newsList.get(position).getVideoHeader());
            args.putString("IMAGESURL", newsList.get(position).getHeader());
            args.putInt("ID", newsList.get(position).getId());
            args.putString("SOURCE", newsList.get(position).getSource());
            args.putInt("CLASSCHOICE", 0);
            newFragment.setArguments(args);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    try {
                        // Code to be executed when the ad is closed.
                        if (getActivity() == null) {
                            // If the fragment has lost its activity, the item is not opened.
                            return;
                        }
                        Utlits.preventTwoClickMore(itemView);
                        requestAd(adFlag);
                        addFragment(newFragment);
                        isClickable = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // When an ad is due, a loaded interstitial is preferred over a loaded video ad, and
            // adFlag records which of the two was shown. With neither loaded, or no ad due, the
            // item opens straight away and isClickable stays true.
            if (mListener.shouldShowAd(0)) {
                if (getInterstitialAd().isLoaded()) {
                    adFlag = true;
                    isClickable = false;
                    getInterstitialAd().setAdListener(adListener);
                    getInterstitialAd().show();
                } else if (getVideoAd().isLoaded()) {
                    adFlag = false;
                    isClickable = false;
                    getVideoAd().setAdListener(adListener);
                    getVideoAd().show();
                } else {
                    addFragment(newFragment);
                }
            } else {
                addFragment(newFragment);
            }
        }
    }
}
