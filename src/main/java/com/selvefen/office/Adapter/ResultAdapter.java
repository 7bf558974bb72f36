/*
 * Binds draw results to cards showing the lottery name, the draw time with its T separator swapped
 * for a space, three prize names with their results, and a logo loaded by Picasso from
 * Link.IMAGEURL plus the logo path. The second-prize block is shown or hidden on every bind, so a
 * recycled card never keeps the visibility it had for an earlier result. The third-prize fields
 * are filled on every bind with no visibility change.
 */
package com.selvefen.office.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.model.ResultModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewholder>{
    private Context context;
    private ArrayList<ResultModel> list;
    private String br="\n";
    /**
     * The list reference is stored as given, so the count follows the caller's list.
     */
    public ResultAdapter(Context context, ArrayList<ResultModel> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public ResultViewholder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_result,parent,false);
        return new ResultViewholder(view);
    }

    @Override
    public void onBindViewHolder( ResultViewholder holder, int position) {
            ResultModel resultModel=list.get(position);
            holder.name.setText(resultModel.getLotteryname());
            String date=resultModel.getTime();
        // A time such as 18:00 written after a T separator is shown with a space instead; values
        // without T are shown unchanged.
        if (date.contains("T")) {
            String rep = date.replace("T"," ");
            holder.date.setText(rep);
        }else {
            holder.date.setText(resultModel.getTime());
        }
            holder.frisname.setText(resultModel.getFirstname());
            holder.fristres.setText(resultModel.getFristprize());
            holder.towname.setText(resultModel.getSecondname());
            holder.towres.setText(resultModel.getSecondprize());
            holder.threename.setText(resultModel.getThreedname());
            holder.threnameres.setText(resultModel.getThreeprize());
            // Unlike the other adapters, this load has no try block, so an exception raised while
            // building the request propagates out of the bind.
            Picasso.get().load(Link.IMAGEURL+resultModel.getLogo()).into(holder.logo);

            // The second-prize block is made visible only when both the name and the prize are
            // non-null, and hidden otherwise.
            if (resultModel.getSecondname() != null && resultModel.getSecondprize() != null){
            holder.slay.setVisibility(View.VISIBLE);

            }else {
            holder.slay.setVisibility(View.GONE);
            }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ResultViewholder extends RecyclerView.ViewHolder{
        private TextView name,date,fristres,threename,threnameres,
                towname,towres,frisname;
        private ImageView logo;
        /**
         * Container for the second-prize name and result, toggled between VISIBLE and GONE on each
         * bind.
         */
        private LinearLayout slay;
        public ResultViewholder( View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.reset_lottery_name);
            date=itemView.findViewById(R.id.result_date);
            fristres=itemView.findViewById(R.id.result_frist_prize);
            threename=itemView.findViewById(R.id.thardp);
            threnameres=itemView.findViewById(R.id.thard_res);
            towname=itemView.findViewById(R.id.second);
            towres=itemView.findViewById(R.id.result_second_prize);
            frisname=itemView.findViewById(R.id.fristprit);
            logo=itemView.findViewById(R.id.image_golti);
            slay=itemView.findViewById(R.id.slay);
        }
    }
}
