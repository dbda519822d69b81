/*
 * Binds a list of OtherAppsObject entries to RecyclerView rows inflated from otherapps_item,
 * filling each row's title, logo and description by position. Each ViewHolder puts a click handler
 * on its row when it is created. The handler reads the adapter's listener at the moment of the
 * tap, so setOnItemClickListener works whether it is called before or after rows exist. The
 * handler passes the row view and its layout position to the listener.
 */
package com.dalbenix.egyptianleague.OtherApps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;

import java.util.ArrayList;

public class MyOtherAppsAdapter extends RecyclerView.Adapter<MyOtherAppsAdapter.ViewHolder> {

    //listener member variable
    private OnItemClickListener listener;
    /**
     * Held by reference from the constructor, not copied; getItemCount reads its size on every
     * call.
     */
    private ArrayList<OtherAppsObject> appList;

    //constructor

    public MyOtherAppsAdapter(ArrayList<OtherAppsObject> appList) {
        this.appList = appList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyOtherAppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.otherapps_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOtherAppsAdapter.ViewHolder holder, int position) {
        holder.listTitle.setText(appList.get(position).getTitle());
        // The logo resource id is set as the view's background, not as its image source.
        holder.listImage.setBackgroundResource(appList.get(position).getLogo());
        holder.listDesc.setText(appList.get(position).getDesc());
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    //custom view class
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView listTitle, listDesc;
        ImageView listImage;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until a listener is set, taps on rows do nothing.
                    if (listener != null) {
                        // getLayoutPosition is the position as currently laid out, which can
                        // briefly differ from the adapter position while updates are pending.
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
            listTitle = itemView.findViewById(R.id.listTitle);
            listImage = itemView.findViewById(R.id.listImage);
            listDesc = itemView.findViewById(R.id.listDesc);

        }
    }
}
