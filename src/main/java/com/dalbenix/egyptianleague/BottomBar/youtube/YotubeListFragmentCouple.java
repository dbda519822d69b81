/*
 * Shows one list of videos from two YouTube channels, newest first, in a RecyclerView with pull to
 * refresh and endless scrolling. connect asks the first channel's search endpoint and, from either
 * of its callbacks, queues the second channel's request. setupList builds or copies the list,
 * setupList2 appends to it and sorts it, and initiate then hands it to the adapter. url, url2,
 * pageToken and pageToken2 are shared state: each response stores the next page token,
 * addDataToList builds paged URLs from those tokens, and onStart and a pull to refresh reset the
 * URLs to the first pages. A click passes the clicked video's ID to mListener.showingAds.
 */
package com.dalbenix.egyptianleague.BottomBar.youtube;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.Utlits;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;
import com.dalbenix.egyptianleague.classes.EndlessRecyclerOnScrollListener;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YotubeListFragmentCouple extends BackStackFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each holds the nextPageToken of the last page read from its channel, so pageToken belongs to
     * url and pageToken2 to url2; both are null until the first responses arrive.
     */
    private String  pageToken,pageToken2;
    private YoutubeAdapter adapter;
    private ProgressBar itemProgressBar;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Working list shared by both setup methods; the adapter sees changes to it only when initiate
     * passes it on.
     */
    private ArrayList<YoutubeVList> list;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * First-page queries, newest first with up to 50 results each; addDataToList overwrites them
     * with paged queries, which is why onStart and onRefresh write them again.
     */
    private String url = "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=UCB36jBOj5L5YcwUGj82rOCQ&part=snippet,id&order=date&maxResults=50";
    private String url2 = "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=UCo2TvjBHS1BtyIkeGGTMe6w&part=snippet,id&order=date&maxResults=50";

    /**
     * constructor
     */
    public YotubeListFragmentCouple() {
    }

    /**
     * newInstance
     */
    public static YotubeListFragmentCouple newInstance() {
        return new YotubeListFragmentCouple();
    }

    /**
     * actions of clicking the item
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: findViewById sets recyclerView and scrollListener, initiate needs
        // recyclerView to build the adapter, and the click listener needs that adapter. On a first
        // create list is still null, so the adapter starts empty because its getItemCount returns
        // 0 for null.
        rootView = inflater.inflate(R.layout.youtube_layout, container, false);
        findViewById();
        initiate();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                try {
                    Utlits.preventTwoClickMore(itemView);
                    // The adapter's list is read: the fragment's may already hold an answer not
                    // shown yet. A stale position is caught and the click is ignored.
                    mListener.showingAds(2,null,true,adapter.getItem(position).getID());
                }catch (IndexOutOfBoundsException e) {e.printStackTrace();} catch (IllegalStateException  illegalState) {illegalState.printStackTrace();}  catch (NullPointerException nullPointer) {nullPointer.printStackTrace();}

            }
        });
        return rootView;
    }

    /**
     * onStart
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start from the first pages, as a pull to refresh does, since url and url2
        // may still name the last pages loaded; check 0 makes setupList start a new list.
        url = "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=UCB36jBOj5L5YcwUGj82rOCQ&part=snippet,id&order=date&maxResults=50";
        url2 = "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=UCo2TvjBHS1BtyIkeGGTMe6w&part=snippet,id&order=date&maxResults=50";
        scrollListener.reset();
        this.connect(0);
    }

    /**
     * connect Request
     */
    private void connect(final int check){
        // The second channel is asked once the first has answered, so only its callbacks, which
        // sort the list, hide the progress bar, stop refreshing and push the list to the adapter,
        // run last.
        final StringRequest reqGeneral2 = new StringRequest(Request.Method.GET,url2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is parsed even when the fragment has left its activity, because
                        // only the views need the guard that follows.
                        setupList2(response,check);
                        if (getActivity()!= null) {
                            itemProgressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            initiate();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // If the second channel fails, the first channel's page is still shown,
                        // but unsorted, since only setupList2 calls sort.
                        if (getActivity()!=null) {
                            initiate();
                            swipeRefreshLayout.setRefreshing(false);
                            itemProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
        StringRequest reqGeneral = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setupList(response,check);
                        // Queuing the second request here keeps the two parses from overlapping,
                        // and check, being final, reaches both callbacks unchanged.
                        VolleySingleton.getInstance(getActivity()).addToRequestQueue(reqGeneral2);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The second channel is asked even when the first fails, since only its
                        // callbacks hide the progress bar and end the refresh animation.
                        VolleySingleton.getInstance(getActivity()).addToRequestQueue(reqGeneral2);
                    }
                });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(reqGeneral);
    }

    /**
     *find View by there id
     */
    public void findViewById(){
        // A vertical linear layout manager lists one video per row.
        recyclerView =  rootView.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                url = "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=UCB36jBOj5L5YcwUGj82rOCQ&part=snippet,id&order=date&maxResults=50";
                url2 = "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=UCo2TvjBHS1BtyIkeGGTMe6w&part=snippet,id&order=date&maxResults=50";
                // Unlike onStart, a refresh also empties the list at once, before either channel
                // answers.
                list = new ArrayList<>();
                scrollListener.reset();
                connect(0);

            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appBackground),
                getResources().getColor(R.color.black),
                getResources().getColor(R.color.ColorPrimary),
                getResources().getColor(R.color.ColorPrimaryDark));
        itemProgressBar = rootView.findViewById(R.id.item_progress_bar);
        // scrollListener is assigned inside this call, so it is set before onStart calls reset;
        // the fragment lifecycle runs onCreateView before onStart.
        recyclerView.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });

    }

    /**
     *addDataToList from URL
     */
    private void addDataToList(){
        // The progress bar stays visible until the second channel's request succeeds or fails.
        itemProgressBar.setVisibility(View.VISIBLE);
        // Both channels' next pages are always requested together, and each URL takes the token
        // its channel last returned.
        url = "https://www.googleapis.com/youtube/v3/search?pageToken="+pageToken+"&key=YOUR_API_KEY&channelId=UCB36jBOj5L5YcwUGj82rOCQ&part=snippet,id&order=date&maxResults=50";
        url2 = "https://www.googleapis.com/youtube/v3/search?pageToken="+pageToken2+"&key=YOUR_API_KEY&channelId=UCo2TvjBHS1BtyIkeGGTMe6w&part=snippet,id&order=date&maxResults=50";
        connect(1);
    }

    /**
     * set the adapter or update its list
     */
    public void initiate() {
        // The first call creates the adapter and attaches it; every later call only swaps the
        // adapter's list reference and redraws all rows.
        if (adapter==null) {
            adapter = new YoutubeAdapter(list);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.updateList(list);
        }
    }

    /**
     * setup ListView
     * setupList
     */
    public void setupList(String response,int check) {
        // A check of 0 is a fresh load and replaces the list; 1 appends the next page to a copy.
        // Either way the adapter keeps the old list until initiate runs, so the scroll listener
        // never counts one channel's page alone and asks the other's again.
        if (check==0 || list==null)
            list = new ArrayList<>();
        else
            list = new ArrayList<>(list);
        try {
            final JSONObject json = new JSONObject(response);
            // The last page has no nextPageToken. pageToken then becomes null, and asking for
            // page "null" is refused, so a later scroll adds nothing twice.
            pageToken = json.optString("nextPageToken", null);
            JSONArray items = json.getJSONArray("items");
            // A JSONException from a missing snippet is thrown outside the inner try, so it ends
            // the loop and drops the rest of this page.
            for (int indexItems = 0; indexItems < items.length(); ++indexItems) {
                final JSONObject obj = items.getJSONObject(indexItems);
                    final JSONObject snipped = obj.getJSONObject("snippet");
                    try {
                        // Search results can be channels or playlists whose id has no videoId; get
                        // then throws, the inner catch prints the snippet, and only that item is
                        // skipped.
                        list.add(new YoutubeVList(snipped.get("title").toString(), snipped.get("publishedAt").toString(),
                                snipped.getJSONObject("thumbnails").getJSONObject("medium").get("url").toString(),
                                items.getJSONObject(indexItems).getJSONObject("id").get("videoId").toString()));
                    }catch (Exception e) {
                        System.out.println(snipped);
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * @param response network response
     * setupList2
     */
    public void setupList2(String response,int check) {
        // Whatever check says, the second channel's items are appended to the current list, which
        // setupList has normally just rebuilt or copied.
        if (list==null)
            list = new ArrayList<>();
        try {
            System.out.println(response);
            final JSONObject json = new JSONObject(response);
            pageToken2 = json.optString("nextPageToken", null);
            JSONArray items = json.getJSONArray("items");
            for (int indexItems = 0; indexItems < items.length(); ++indexItems) {
                final JSONObject obj = items.getJSONObject(indexItems);
                final JSONObject snipped = obj.getJSONObject("snippet");
                // Non-video results are skipped by searching the item's whole text for videoId; an
                // item whose text mentions videoId but whose id lacks it throws JSONException,
                // which ends the loop for the rest of the page.
                if (items.getJSONObject(indexItems).toString().contains("videoId"))
                    list.add(new YoutubeVList(snipped.get("title").toString(), snipped.get("publishedAt").toString(),
                            snipped.getJSONObject("thumbnails").getJSONObject("medium").get("url").toString(),
                            items.getJSONObject(indexItems).getJSONObject("id").get("videoId").toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sorting runs after both channels' items are merged, and it also runs when this page
        // failed to parse.
        sort();
    }

    /**
     * sort list
     */
    public void sort() {
        // Comparing o2 with o1 reverses the natural order, so the item with the latest getDateComp
        // comes first, mixing the two channels by date; when either value is null the pair counts
        // as equal.
        Collections.sort(list, new Comparator<YoutubeVList>() {
            @Override
            public int compare(YoutubeVList o1, YoutubeVList o2) {
                if (o1.getDateComp() != null && o2.getDateComp() != null)
                    return o2.getDateComp().compareTo(o1.getDateComp());
                else
                    return 0;
            }
        });
    }
}
