/*
 * Shows a two-column grid of three fixed app entries and opens the store page of the tapped one.
 * onCreateView builds the list through setList, which also stores it in the items field. The click
 * handler then looks up the tapped entry in that same field by position, so the adapter's list and
 * items must stay the same list. A tap first tries the entry's market link; if no activity can
 * handle it, the tap retries with the entry's web link.
 */
package com.dalbenix.egyptianleague.OtherApps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.BackStackFragment;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;

import java.util.ArrayList;

public class OtherApps extends BackStackFragment {

    /**
     * Set by setList and null until onCreateView has run; the click handler depends on it.
     */
    ArrayList<OtherAppsObject> items;

    public static OtherApps newInstance() {
        return new OtherApps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.teamgrid_layout, container, false);

        RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // The second argument is the span count, so each row holds two items.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        final MyOtherAppsAdapter adapter = new MyOtherAppsAdapter(setList());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    // A market: URI needs an installed app that handles it; without one,
                    // startActivity throws ActivityNotFoundException.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getGpLink())));
                } catch (ActivityNotFoundException ex) {
                    // This fallback call is not inside the try, so it throws if nothing can open
                    // the web link either.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink())));
                }
            }
        });
        recyclerView.setAdapter(adapter);


        return layout;
    }

    /**
     * Replaces items with a new list on each call and returns that same list. Each entry pairs a
     * market link and a web link for the same app id, which are the two links the click handler
     * chooses between.
     */
    private ArrayList<OtherAppsObject> setList() {
        items = new ArrayList<>();
        items.add(new OtherAppsObject("الدولار بكام", R.drawable.egpcurrency, "market://details?id=com.example.otherapp.currency", "https://play.google.com/store/apps/details?id=com.example.otherapp.currency", "تابع أسعار العملات فى البنوك"));
        items.add(new OtherAppsObject("نسر الأهلي", R.mipmap.nesralahly, "market://details?id=com.example.otherapp.club", "https://play.google.com/store/apps/details?id=com.example.otherapp.club", "تابع جميع أخبار الأهلي وكل شئ خاص بفرق النادي(كورة,سلة,طايرة,يد)"));
        items.add(new OtherAppsObject("العالمي", R.mipmap.el3alami, "market://details?id=com.example.otherapp.world", "https://play.google.com/store/apps/details?id=com.example.otherapp.world", "تابع جميع الأخبار والدوريات العالمية, مع جميع الأحصائيات الخاصة بكل دورى"));


        return items;
    }

}
