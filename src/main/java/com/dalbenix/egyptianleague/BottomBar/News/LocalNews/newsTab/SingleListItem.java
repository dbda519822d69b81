/*
 * Shows one news article in a fragment. onStart reads the title, date, source, time, body and
 * image URLs from the fragment arguments, fills the views bound in onCreateView, and fetches what
 * is missing through Volley. connect takes a numeric choice that selects how the response is
 * parsed: 0 and 26 load the article body, show it and pass it to database.updateNewsRow, while 2
 * loads the gallery image list. The _images list is shared between onStart and the response
 * handlers, and inflateImage builds the pager over it. onCreateView must run before onStart, since
 * both rely on the views it binds.
 */
package com.dalbenix.egyptianleague.BottomBar.News.LocalNews.newsTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;
import com.dalbenix.egyptianleague.imageslider.GalleryPagerAdapter;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SingleListItem extends BackStackFragment {

    private TextView mTitleText, mSourceText, mDateText, mTimeText;
    private HtmlTextView mContentText;
    private CircleIndicator customIndicator;
    /**
     * Row key passed to database.updateNewsRow when a fetched body is stored.
     */
    private int ID;
    /**
     * Lead image from the arguments; every gallery path puts it at index 0 of _images.
     */
    private String imgURL;

    private ProgressBar pb;

    private GalleryPagerAdapter _adapter;
    private ViewPager _pager;
    /**
     * Filled by onStart or by the choice 2 handlers; the pager adapter is built over this list.
     */
    private ArrayList<String> _images = new ArrayList<>();

    @Override
    public void onDestroy() {
        // Brings the bottom bar back when leaving the article, before the fragment's own teardown.
        mListener.showBottomBar();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_item_content, container,false);

        mContentText = view.findViewById(R.id.content);
        mTitleText = view.findViewById(R.id.newsTitle);
        mSourceText = view.findViewById(R.id.source);
        mDateText = view.findViewById(R.id.date);
        mTimeText = view.findViewById(R.id.newsTime);
        pb = view.findViewById(R.id.linlaHeaderProgress);

        _pager = view.findViewById(R.id.pager);
        customIndicator =  view.findViewById(R.id.indicator_custom);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle bundle= this.getArguments();

        // getArguments must be non-null, and content and source must be present, because equals
        // and isEmpty are called on them directly below.
        final String title = bundle.getString("title");
        final String date = bundle.getString("date");
        final String content = bundle.getString("content");
        imgURL = bundle.getString("imgURL");
        final String link = bundle.getString("link");
        final String imagesURL = bundle.getString("IMAGESURL");

        ID = bundle.getInt("ID");
        final String source = bundle.getString("SOURCE");
        String time = bundle.getString("TIME");

        // content not stored yet: fetch it from the article link
        if(content.equals("empty") && source.equals("الأهلى.كوم")){
            // Choice 26 reads the body as HTML from the Article field; the spinner stays visible
            // until a response handler hides it.
            pb.setVisibility(View.VISIBLE);
            connect(26, link);
        }else if(content.isEmpty()) {
            pb.setVisibility(View.VISIBLE);
            // Choice 0 reads NewDetailsResult.Story and shows it as plain text.
            connect(0, link);
        }

        // The views are filled at once from the arguments; a fetch started above replaces the body
        // when its response arrives.
        mTitleText.setText(title);
        mDateText.setText(date);
        // A body whose source is "20" is set as plain text; any other body is rendered as HTML,
        // cut at the first occurrence of the footer keyword.
        if (source.equals("20"))
            mContentText.setText(content);
        else
            mContentText.setHtml(trimUselesspart(content,"اقرأ أيضا"));
        mSourceText.setText(source);
        mTimeText.setText(time);

        //get full images url from api; the list is emptied first, as onStart runs again on return
        _images.clear();
        // Only gallery articles from this source fetch extra images; any other article shows the
        // lead image alone.
        if(title.contains("الصور") && source.equals("اليوم السابع"))
            connect(2, imagesURL);
        else {
            _images.add(0, imgURL);
            inflateImage();
        }
    }

    private void inflateImage() {
        _adapter = new GalleryPagerAdapter(_images);
        _pager.setAdapter(_adapter);
        // Keeps up to three pages on each side of the current one alive, so swiping through a
        // small gallery does not rebuild its pages.
        _pager.setOffscreenPageLimit(3);
        // Bound after setAdapter so the indicator sees the pages of the new adapter.
        customIndicator.setViewPager(_pager);
    }

    //to remove footer part that appear to all news.
    private String trimUselesspart(String body, String keyword){
        // Example: body "textKEYfooter" with keyword "KEY" gives "text"; a body that starts with
        // the keyword gives an empty string.
        if(body.contains(keyword))
            return body.substring(0, body.indexOf(keyword));
        else
            return body;
    }

    /**
     * Volley delivers both callbacks on the main thread, so they can update the views directly;
     * choice is final so the anonymous listeners can read it.
     */
    private void connect(final int choice, String url){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String> () {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (choice == 0) {
                                JSONObject obj = new JSONObject(response);
                                JSONObject details = obj.getJSONObject("NewDetailsResult");
                                String story = details.getString("Story");
                                String news = trimUselesspart(story, "اخبار متعلقة");
                                mContentText.setText(news);
                                //add the article to database;
                                database.updateNewsRow(ID, news, choice);
                                pb.setVisibility(View.GONE);
                            } else if (choice == 26) {
                                JSONObject obj = new JSONObject(response);
                                String story = obj.getString("Article");
                                mContentText.setHtml(story);
                                //add the article to database;
                                database.updateNewsRow(ID, story, choice);
                                pb.setVisibility(View.GONE);
                            } else if(choice == 2) {
                                JSONObject object = new JSONObject(response);
                                JSONArray arr = object.getJSONArray("GetImagesResult");
                                // Lead image first; the loop starts at 1, so the array's first
                                // entry is skipped and entry i lands at index i. With four entries
                                // the list becomes imgURL followed by entries 1 to 3.
                                _images.add(0, imgURL);
                                for(int i = 1; i < arr.length(); ++i){
                                    JSONObject _img = arr.getJSONObject(i);
                                    _images.add(i, _img.getString("Img"));
                                }
                                inflateImage();
                            }
                        } catch (IllegalStateException | IllegalArgumentException | NullPointerException
                                | JSONException | StringIndexOutOfBoundsException e) {
                            // Parse errors are logged, and the progress bar is hidden as after a
                            // successful update.
                            e.printStackTrace();
                            // The gallery request never showed the spinner, so only body fetches
                            // hide it.
                            if (choice != 2)
                                pb.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are logged and hide the spinner; for choice 2 the gallery
                // shows the list image alone.
                error.printStackTrace();
                if (choice == 2) {
                    _images.add(0, imgURL);
                    inflateImage();
                } else
                    pb.setVisibility(View.GONE);
            }
        });
        // The request is sent through the shared queue from VolleySingleton, which is obtained
        // with the activity as context.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

}
