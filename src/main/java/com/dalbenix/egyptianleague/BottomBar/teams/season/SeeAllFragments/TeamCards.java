/*
 * Lists yellow or red card figures for a team, chosen by the CHOICE argument and keyed by IMGURL.
 * initiate() loads the stored list and binds it. connect() downloads a page, parses it with Jsoup,
 * stores the result and rebinds. onStart binds and then fetches, and onResume binds again. The
 * refresh gesture does not reset check, so after a successful fetch a pull only stops the spinner.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments;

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
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards.CardsAdapater;
import com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards.CardsList;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.VolleySingleton;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TeamCards extends BackStackFragment {

    /**
     * Fetch gate from CHECKTOPSCORERS, which defaults to true. It is cleared after a successful
     * response.
     */
    private boolean check;
    private String IMGURL;
    private int mChoice;
    private ArrayList<CardsList> list;
    private CardsAdapater adapater;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recyclerView;
    private View rootView;

    public void findViewById() {

        ImageView back = rootView.findViewById(R.id.backbutton);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        TextView title = rootView.findViewById(R.id.title);
        // Only a choice of 1 picks the YC title. Any other value, including a missing argument
        // read as 0, picks RC.
        title.setText(getString((mChoice == 1) ? R.string.YC : R.string.RC));

        recyclerView = rootView.findViewById(R.id.list);
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                connect();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_with_title, container, false);

        IMGURL = getArguments().getString("IMGURL");
        mChoice = getArguments().getInt("CHOICE");
        check = getArguments().getBoolean("CHECKTOPSCORERS",true);
        findViewById();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onStart, so initiate() runs twice on a normal start, and the second
        // call pushes the same query result to the existing adapter.
        initiate();
    }

    @Override
    public void onStart() {
        super.onStart();
        initiate();
        connect();
    }

    private void initiate()
    {
        // mChoice - 1 is the card type passed to the database: choice 1 gives 0 and choice 2 gives
        // 1.
        list = database.getCardList(IMGURL, mChoice - 1);
        if (adapater == null) {
            adapater = new CardsAdapater(list);
            recyclerView.setAdapter(adapater);
        } else {
            adapater.updateCardsList(list);
        }

    }

    private void connect() {

        if (check) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://m.kooora.com/?c=15999&scorers=true",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // The response is parsed as an HTML document before it is stored.
                            Document doc = Jsoup.parse(response);
                            database.insertTopScorer(doc, 0);
                            swipe_refresh.setRefreshing(false);
                            // The fragment may be detached when the response arrives, so the list
                            // is rebuilt only while it is attached.
                            if (getActivity() != null && isAdded())
                                initiate();
                            // After this, later starts and refreshes skip the request.
                            check = false;
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the stored list is shown again, and check stays true so the next
                    // start retries.
                    swipe_refresh.setRefreshing(false);
                    if (getActivity() != null && isAdded())
                        initiate();

                }
            });
            // No retry policy is set here, so Volley's default timeout and retries apply.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        } else {
            // With no request sent, a spinner started by a pull is stopped at once.
            swipe_refresh.setRefreshing(false);
        }
    }

}
