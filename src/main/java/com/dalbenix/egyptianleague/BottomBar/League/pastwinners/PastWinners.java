/*
 * Builds a scrollable list of past league seasons from five parallel string-array resources.
 * onCreateView inflates the layout and keeps the RecyclerView; onStart then reads the arrays,
 * pairs entries by index into WinnersList rows and attaches a new adapter. Destroying the fragment
 * asks the inherited listener to show the bottom bar again.
 */
package com.dalbenix.egyptianleague.BottomBar.League.pastwinners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.util.ArrayList;

public class PastWinners extends BackStackFragment{

    private RecyclerView recyclerView;


    @Override
    public void onDestroy() {
        mListener.showBottomBar();
        super.onDestroy();
    }

    /**
     * Returns a new instance of this fragment.
     */
    public static PastWinners newInstance() {
        return new PastWinners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pastwinner_layout, container, false);
        recyclerView = rootView.findViewById(R.id.list);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ArrayList<WinnersList>winnersLists = new ArrayList<>();

        String[] season =  getResources().getStringArray(R.array.seasons);
        String[] winner =  getResources().getStringArray(R.array.pastwinners);
        String[] runners =  getResources().getStringArray(R.array.pastlosers);
        String[] scorer =  getResources().getStringArray(R.array.topscorer);
        String[] scorerCN =  getResources().getStringArray(R.array.topscorerCN);

        // The season array sets the row count, and the other four arrays are read at the same
        // index, so each needs at least as many entries or this throws
        // ArrayIndexOutOfBoundsException. The index i also becomes the row id that the adapter
        // uses for striping.
        for (int i = 0 ; i < season.length ; i++)
            winnersLists.add(new WinnersList(season[i], winner[i], runners[i], scorer[i], scorerCN[i], i));

        // This runs on every onStart, so coming back to the fragment rebuilds the list and
        // replaces the adapter.
        PastWinnersListAdapater adapater = new PastWinnersListAdapater(winnersLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapater);
    }
}
