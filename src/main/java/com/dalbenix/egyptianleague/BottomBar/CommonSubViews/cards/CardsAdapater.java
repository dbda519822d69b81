/*
 * Binds a list of card rows to a RecyclerView, inflating one card_item layout per row. The list is
 * held by reference and replaced as a whole by updateCardsList, which redraws every row.
 * MyViewHolder looks up its four views once per inflated row, so binding only sets three texts and
 * the logo.
 */
package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class CardsAdapater extends RecyclerView.Adapter<CardsAdapater.MyViewHolder> {

    private ArrayList<CardsList> cardsItems;

    public CardsAdapater(ArrayList<CardsList> cardsItems) {
        // The list is kept by reference; its size drives getItemCount.
        this.cardsItems = cardsItems;
    }

    public void updateCardsList(ArrayList<CardsList> cardsList) {
        this.cardsItems = cardsList;
        // notifyDataSetChanged rebinds all visible rows because no per-item difference is
        // computed.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(cardsItems.get(position).getName());
        holder.clubName.setText(cardsItems.get(position).getClubName());
        holder.count.setText(cardsItems.get(position).getCount());
        try {
            // No load is started for an empty logo; the row's image and any load still pending
            // for it from a recycled row are cleared instead.
            if (!cardsItems.get(position).getClubLogo().isEmpty()) {
                // The logo is scaled to 70 by 70 and fitted inside it. It is cached on disk as the
                // transformed resource but skipped in the memory cache, with R.drawable.t8 shown
                // while loading and on error.
                GlideApp.with(holder.clubImage.getContext()).load(cardsItems.get(position).getClubLogo()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).error(R.drawable.t8).override(70, 70).fitCenter().placeholder(R.drawable.t8).into(holder.clubImage);
            } else {
                GlideApp.with(holder.clubImage.getContext()).clear(holder.clubImage);
            }
        } catch (ArrayIndexOutOfBoundsException aioob) {
            aioob.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return cardsItems.size();
    }

    /**
     * Caches the row's three text views and the logo ImageView so that each bind skips the view
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView clubName;
        TextView count;
        ImageView clubImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.playerName);
            clubName = itemView.findViewById(R.id.clubName);
            count = itemView.findViewById(R.id.count);
            clubImage = itemView.findViewById(R.id.clubImage);
        }
    }
}
