package com.dalbenix.egyptianleague.BottomBar.News.ForiegnNews;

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

/**
 * Detail screen for one news item, filled from its arguments in onStart. When the body is missing
 * it is fetched with Volley and written back through updateNewsRow.
 */
public class ForiegnNews extends BackStackFragment {

    private TextView mDateText;
    private HtmlTextView mContentText;
    private TextView mTitleText;
    private TextView mSourceText;
    private TextView mTimeText;
    private ProgressBar pb;
    private String imgURL;
    private int ID;

    private ViewPager _pager;
    private GalleryPagerAdapter _adapter;
    private ArrayList<String> _images = new ArrayList<>();
    private CircleIndicator customIndicator;

    @Override
    public void onDestroy() {
        // Shows the bottom bar again before this detail screen goes away.
        mListener.showBottomBar();
        super.onDestroy();
    }

    public ForiegnNews() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_item_content, container, false);

        // bind the views.
        mContentText = view.findViewById(R.id.content);
        mTitleText = view.findViewById(R.id.newsTitle);
        mSourceText = view.findViewById(R.id.source);
        mDateText = view.findViewById(R.id.date);
        mTimeText = view.findViewById(R.id.newsTime);
        pb = view.findViewById(R.id.linlaHeaderProgress);

        _pager = view.findViewById(R.id.pager);
        customIndicator = view.findViewById(R.id.indicator_custom);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //get the arguments from the parent fragment.
        Bundle b = getArguments();
        String title = b.getString("title");
        String date = b.getString("date");
        String newsBody = b.getString("content");
        imgURL = b.getString("imgURL");
        String postURL = b.getString("link");
        String imagesURL = b.getString("IMAGESURL");
        ID = b.getInt("ID");
        String source = b.getString("SOURCE");
        String time = b.getString("TIME");


        // The "empty" marker from this one source fetches the article with choice 26. Any other
        // empty body uses choice 0. Both keep the progress bar visible until their request answers.
        if(newsBody.equals("empty") && source.equals("\u0627\u0644\u0623\u0647\u0644\u0649.\u0643\u0648\u0645")){
            pb.setVisibility(View.VISIBLE);
            connect(26, postURL);
        }
         else if (newsBody.isEmpty()) {
            pb.setVisibility(View.VISIBLE);
            connect(0, postURL);

        }

        // set the titles with the arguments.
        mTitleText.setText(title);
        mDateText.setText(date);
        /** Unless the source is "20", the body is cut at "اقرأ أيضا" when it contains it,
         * else no need to trim the string (no substring at end of body).
         */
        if (source.equals("20")) {
            mContentText.setText(newsBody);
        } else {
            // The trimmed text shows at once, and a fetched body replaces it later.
            mContentText.setHtml(trimUselesspart(newsBody, "\u0627\u0642\u0631\u0623 \u0623\u064a\u0636\u0627"));
        }
        mSourceText.setText(source);
        mTimeText.setText(time);

        /**
         * Some news are images only, we add them to the adapter here
         * except if the news only have one url, the url of the news then.
         * The list is emptied first, as onStart runs again each time the screen comes back.
         */
        _images.clear();
        if (title.contains("\u0627\u0644\u0635\u0648\u0631") && source.equals("\u0627\u0644\u064a\u0648\u0645 \u0627\u0644\u0633\u0627\u0628\u0639")) {
            connect(2, imagesURL);
        } else {
            _images.add(0,imgURL);
            inflateImage();
        }

    }

    // inflate the pager (news images)
    private void inflateImage() {
        _adapter = new GalleryPagerAdapter(_images);
        _pager.setAdapter(_adapter);
        // Keeps up to three pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        _pager.setOffscreenPageLimit(3);

        // Runs after setAdapter so the indicator can read the page count.
        customIndicator.setViewPager(_pager);
    }


    // trim the end of body.
    private String trimUselesspart(String body, String keyword) {
        int i;

        // Cuts at the first occurrence and drops the keyword too. For example, "abcXYZdef" with
        // "XYZ" gives "abc". A keyword at index 0 gives an empty string.
        if (body.contains(keyword)) {
            i = body.indexOf(keyword);
            return body.substring(0, i);
        } else {
            return body;
        }

    }

    /**
     * connection function always connect the app with the output needed
     */
    private void connect(final int choice, String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // according chioce pick the right output.
                            if (choice == 0) {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject obj = jsonObject.getJSONObject("NewDetailsResult");

                                String story = obj.getString("Story");
                                // The trimmed text is what gets stored, so the cut persists in the
                                // database.
                                story = trimUselesspart(story, "\u0627\u062e\u0628\u0627\u0631 \u0645\u062a\u0639\u0644\u0642\u0629");

                                // show the story and store it in the database
                                mContentText.setText(story);
                                database.updateNewsRow(ID, story, choice);
                                pb.setVisibility(View.GONE);

                            }else if (choice ==26){
                                JSONObject jsonObject = new JSONObject(response);
                                String story = jsonObject.getString("Article");

                                // show the story and store it in the database
                                mContentText.setHtml(story);
                                database.updateNewsRow(ID, story, choice);
                                pb.setVisibility(View.GONE);

                            } else if (choice == 2) {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArr = jsonObject.getJSONArray("GetImagesResult");

                                // first image is the image in the parent fragment.
                                _images.add(0, imgURL);

                                //add the rest of images into the adapter
                                for (int i = 1; i < jsonArr.length(); i++) {
                                    JSONObject obj = jsonArr.getJSONObject(i);
                                    _images.add(i, obj.getString("Img"));

                                }
                                inflateImage();
                            }

                        } catch (IllegalStateException | IllegalArgumentException | NullPointerException | JSONException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            // A body that fails to parse hides the progress bar, as a failed
                            // request does.
                            if (choice != 2)
                                pb.setVisibility(View.GONE);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are logged and hide the progress bar; for choice 2 the
                        // gallery shows the news image alone.
                        error.printStackTrace();
                        if (choice == 2) {
                            _images.add(0, imgURL);
                            inflateImage();
                        } else
                            pb.setVisibility(View.GONE);
                    }
                });

        // add request to the requestQueue
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }
}
