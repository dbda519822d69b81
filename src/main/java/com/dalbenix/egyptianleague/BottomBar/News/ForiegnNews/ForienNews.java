/*
 * Lists news rows read from the local database and refreshes them from six web feeds. lazyLoad or
 * a swipe calls urlSetter, which calls connect once per feed; each Volley callback stores its
 * response through the database and marks its slot in whenToInflate. Once all six slots are
 * marked, inflate reloads the rows, cuts them to the database's recent count and hands them to the
 * adapter. Scrolling to the end shows up to five more stored rows at a time, and a tap opens the
 * article in a new fragment, first showing an ad when the activity asks for one.
 */
package com.dalbenix.egyptianleague.BottomBar.News.ForiegnNews;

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
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.NewsAdapter;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.NewsObject;
import com.dalbenix.egyptianleague.LazyFragment;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.Utlits;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.EndlessRecyclerOnScrollListener;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;
import com.dalbenix.egyptianleague.connection.Database;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public class ForienNews extends LazyFragment implements OnItemClickListener{
    private View rootView;
    private boolean isPrepared;
    private RecyclerView recyclerView;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Replaced wholesale on each load; onItemClick reads items from it by position.
     */
    private ArrayList<NewsObject> newsList = new ArrayList<NewsObject>();
    private NewsAdapter adapter;
    private ProgressBar mProgress,itemProgressBar;
    /**
     * Progress bar value; every finished request, success or error, adds 15 to it.
     */
    private int mProgressState = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    Fragment newFragment;
    private StringRequest stringRequest;
    /**
     * One flag per feed, indexed by connect's last argument (0 to 5); it needs as many slots as
     * urlSetter makes connect calls, or inflate never runs.
     */
    private boolean[] whenToInflate = new boolean[6];
    /**
     * False while an ad is on screen, so a second tap cannot start another ad or fragment.
     */
    private boolean isClickable = true;
    public ForienNews() {
    }

    public static ForienNews newInstance() {
        return new ForienNews();
    }
    /**
     * Returns false at the first unset slot, and true for an empty array.
     */
    public static boolean areAllTrue(boolean[] array) {
        for(boolean b : array) if(!b) return false;
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the database only; no feed is fetched here.
        inflate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The six feeds are Arabic and stored as Arabic (1), so they are read as Arabic in either
        // language; an English database would find none of them.
        database = new Database(getActivity(), "ar");
        rootView = inflater.inflate(R.layout.news_layout, container, false);

        //initialize the UI of the layout
        findViewById();
        // Set only after the views are bound, because lazyLoad's work touches recyclerView,
        // mProgress and scrollListener.
        isPrepared=true;
        lazyLoad();
        return rootView;
    }
    public void findViewById() {
        //initialize the UI of the layout
        mProgress = rootView.findViewById(R.id.progress_bar);
        recyclerView =rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh starts a new round: progress back at zero and all six slots
                // unmarked.
                mProgressState=0;
                whenToInflate = new boolean[6];
                urlSetter();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appBackground), getResources().getColor(R.color.black), getResources().getColor(R.color.ColorPrimary), getResources().getColor(R.color.ColorPrimaryDark));
        itemProgressBar = rootView.findViewById(R.id.item_progress_bar);

        // Kept in a field so setNews and inflate can reset it after each full reload.
        recyclerView.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                itemProgressBar.setVisibility(View.VISIBLE);
                // Rereads all stored rows and keeps five more than were shown; for example 10
                // shown and 23 stored trims the list to 15, while 10 shown and 14 stored takes the
                // else branch and shows all 14.
                int lastLoadSize = newsList.size();
                newsList = database.getAllNews(1);
                if (newsList.size() >lastLoadSize+5) {
                    int shownCount = 0;
                    if (newsList.size() > lastLoadSize+5){
                        shownCount = lastLoadSize+5;
                    }
                    newsList.subList(shownCount,newsList.size()).clear();
                    // Posted so the adapter changes after the current scroll pass rather than
                    // inside it; the null check skips the update once onDestroy has cleared
                    // adapter.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null)
                                adapter.updateList(newsList);
                        }
                    });
                    itemProgressBar.setVisibility(View.GONE);
                }
                else {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null)
                                adapter.updateList(newsList);
                        }
                    });
                    // Five or fewer new rows existed, so every stored row is now shown.
                    Toast.makeText(getContext(), "All News Are Loaded", Toast.LENGTH_SHORT).show();
                    itemProgressBar.setVisibility(View.GONE);

                }
            }
        });
    }

    private void setNews() {
        database.cleanUpNews(1);
        newsList = database.getAllNews(1);
        // Shows cached rows at once, before any feed answers; with 30 rows and a recent count of
        // 12, rows 12 to 29 are removed. If the count exceeds the size, subList throws
        // IllegalArgumentException and the full list stays.
        if (newsList.size() > 10) {
            try{
                newsList.subList(database.getRecentNewsCount(1),newsList.size()).clear();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }

        }
        // Always builds a fresh adapter, which inflate then reuses.
        adapter = new NewsAdapter(newsList, this);
        recyclerView.setAdapter(adapter);
        scrollListener.reset();
    }
    private void urlSetter(){
    mProgress.setVisibility(View.VISIBLE);

    // Each connect call passes its own slot index 0 to 5; the choices 0 and 1 go to insertNewsXML
    // and 20 to insertNews.
    String url = "http://www.koorabia.com/rss/rss/8";
        connect(url,"كورابيا",0,1,0);
        url ="https://feeds.yallakora.com/arpu/tourarpu.aspx?lang=1&count=8&pageIndex=1&tourid=2493";
        connect(url,"يلاكورة",1,1,1);
        url ="https://feeds.yallakora.com/arpu/tourarpu.aspx?lang=1&count=8&pageIndex=1&tourid=2550";
        connect(url,"يلاكورة",1,1,2);
        url ="https://feeds.yallakora.com/arpu/tourarpu.aspx?lang=1&count=8&pageIndex=1&tourid=2501";
        connect(url,"يلاكورة",1,1,3);
        url ="https://feeds.yallakora.com/arpu/tourarpu.aspx?lang=1&count=8&pageIndex=1&tourid=2545";
        connect(url,"يلاكورة",1,1,4);
        url="https://api.filgoal.com/news/NewsSection?lastdate=&SectionId=3&PageSize=15";
        connect(url,"في الجول",20,1,5);
    }
    private void connect(final String url, final String sourceSite, final int sourceChoice, final int langChoice, final int index) {
        // The field is overwritten by each call; only the queue keeps the earlier requests.
        stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                                // The slot is marked before parsing, so a response that fails to
                                // store still counts as answered.
                                whenToInflate[index] = true;
                            if (sourceChoice == 14 ){
                                // Encodes each character as one ISO-8859-1 byte and decodes those
                                // bytes as UTF-8, turning UTF-8 text that was read as Latin-1 back
                                // into its real characters.
                                String data= URLDecoder.decode(URLEncoder.encode(response,"iso8859-1"), "UTF-8");
                                database.insertNews(data,sourceChoice,langChoice,1);
                            }
                            else if(sourceChoice == 0){
                                database.insertNewsXML(  response,  sourceSite,   sourceChoice,   langChoice, 1);
                            }
                            else if(sourceChoice == 1){
                                String data= URLDecoder.decode(URLEncoder.encode(response,"iso8859-1"), "UTF-8");
                                database.insertNewsXML(  data,  sourceSite,   sourceChoice,   langChoice, 1);
                            }
                            else if(sourceChoice == 10 || sourceChoice==20){
                                database.insertNews(  response,  sourceChoice,   langChoice, 1);
                            }
                            else if (sourceChoice == 12){
                                database.insertNewsXML(  response,  sourceSite,   sourceChoice,   langChoice, 1);
                            }
                            else if(sourceChoice == 111){
                                database.insertNewsXML(  response,  sourceSite,   sourceChoice,   langChoice, 1);
                            }
                        } catch (IllegalStateException | IllegalArgumentException | UnsupportedEncodingException | OutOfMemoryError  e) {
                            e.printStackTrace();
                        }
                        // Inflates only while attached, and clears the flags afterwards so the
                        // next round waits for all six feeds again.
                        if (getActivity() != null && isAdded()) {
                            if (areAllTrue(whenToInflate)) {
                                inflate();
                                Arrays.fill(whenToInflate, false);
                            }
                        }
                        mProgressState = mProgressState + 15;
                        mProgress.setProgress(mProgressState);
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed feed counts as answered, so one unreachable source does not hold back
                // the list.
                whenToInflate[index] = true;
                mProgressState = mProgressState + 15;
                mProgress.setProgress(mProgressState);
                if (getActivity() != null && isAdded()) {
                    if (areAllTrue(whenToInflate)) {
                        inflate();
                        Arrays.fill(whenToInflate, false);
                    }
                }
            }
        });

        // add it to the RequestQueue
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    private void inflate() {
        newsList = database.getAllNews(1);
        mProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Same trim as setNews, applied once the round's rows are stored.
        if (newsList.size() > 10) {
            try {
                int shownCount=0;
                if (newsList.size() > 10){
                    shownCount = database.getRecentNewsCount(1);
                }
                newsList.subList(shownCount, newsList.size()).clear();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The first completed round creates the adapter; later rounds update the existing one
        // instead of replacing it.
        if (adapter == null) {
            adapter = new NewsAdapter(newsList, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateList(newsList);
        }
        scrollListener.reset();
    }
    @Override
    public void onDestroy() {
        // Cleared here; the posted runnables in onLoadMore check adapter for null before using it.
        newsList = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        // Runs only once views are bound and the fragment is visible; cached rows are shown first,
        // then the feeds are fetched.
        if (!isPrepared || !isVisible) {
            return;
        }
        setNews();
        // A round that already ran left the bar at 90, so it starts again from zero.
        mProgressState = 0;
        urlSetter();
    }
    @Override
    public void onItemClick(final View itemView, int position) {
        // Ignores taps past the end of the current list and taps made while an ad is showing.
        if (position < newsList.size() && isClickable ) {
            Utlits.preventTwoClick(itemView);
                newFragment = new ForiegnNews();
            // Copies the tapped item's fields into the new fragment's arguments.
            Bundle bundle = new Bundle();
            bundle.putString("content", newsList.get(position).getDescription());
            bundle.putString("title", newsList.get(position).getTitle());
            bundle.putString("imgURL", newsList.get(position).getImgUrl());
            bundle.putString("date", newsList.get(position).getDate());
            bundle.putString("link", newsList.get(position).getLink());
            bundle.putString("VIDEOURL",newsList.get(position).getVideoHeader());
            bundle.putString("IMAGESURL", newsList.get(position).getHeader());
            bundle.putInt("ID", newsList.get(position).getId());
            bundle.putString("SOURCE", newsList.get(position).getSource());
            bundle.putInt("CLASSCHOICE", 1);
            newFragment.setArguments(bundle);


            // Shared by both ad types: on close it dismisses the loading dialog, passes adFlag to
            // requestAd, opens the article and re-enables taps.
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Utlits.preventTwoClickMore(itemView);
                    loadingDialog.dismiss();
                    requestAd(adFlag);
                    addFragment(newFragment);
                    isClickable = true;
                }

            };
            // When an ad is requested the interstitial is tried first, then the video ad, and if
            // neither is loaded the article opens directly; adFlag is true for the interstitial
            // and false for the video.
            if (mListener.shouldShowAd(0)) {
                if (getInterstitialAd().isLoaded()) {
                    adFlag = true;
                    isClickable = false;
                    loadingDialog.show();
                    getInterstitialAd().setAdListener(adListener);
                    getInterstitialAd().show();
                } else if (getVideoAd().isLoaded()) {
                    isClickable = false;
                    adFlag = false;
                    loadingDialog.show();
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
