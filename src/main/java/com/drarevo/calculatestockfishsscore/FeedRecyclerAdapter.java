/*
 * Feeds a RecyclerView from three parallel lists that are read at the same index: points, a rank
 * number and a date string. onCreateViewHolder inflates recycler_row, and PostHolder looks up its
 * three TextViews once. onBindViewHolder then writes one index of each list into those views, and
 * getItemCount caps how many indices are asked for.
 */
package com.drarevo.calculatestockfishsscore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FeedRecyclerAdapter extends RecyclerView.Adapter<FeedRecyclerAdapter.PostHolder> {

    private ArrayList<Double> userpoints;
    private ArrayList<Integer> siraNo;
    private ArrayList<String> dates;

    /**
     * The lists are kept by reference, and siraNo and dates must hold at least as many entries as
     * getItemCount returns.
     */
    public FeedRecyclerAdapter(ArrayList<Double> userpoints, ArrayList<Integer> siraNo,ArrayList<String> dates) {
        this.userpoints = userpoints;
        this.siraNo = siraNo;
        this.dates = dates;
    }


    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.recycler_row,parent,false);

        return new PostHolder(view);

    }

    @Override
    public void onBindViewHolder(PostHolder holder, int position) {

        // A Double prints through String.valueOf, so 1234 shows as "1234.0".
        holder.puan.setText(String.valueOf(userpoints.get(position)));
        holder.siraNo.setText(String.valueOf(siraNo.get(position)));
        holder.tarih.setText(""+dates.get(position));

    }

    @Override
    public int getItemCount() {

        // Show at most the first 100 entries
        if(userpoints.size() < 100){
            return userpoints.size();
        }else{
            return 100;
        }
    }

    class PostHolder extends RecyclerView.ViewHolder{

        TextView siraNo;
        TextView tarih;
        TextView puan;



        public PostHolder(View itemView) {
            super(itemView);

            siraNo = itemView.findViewById(R.id.number);
            tarih = itemView.findViewById(R.id.date);
            puan = itemView.findViewById(R.id.points);


        }
    }
}
