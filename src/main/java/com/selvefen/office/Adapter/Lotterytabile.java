/*
 * Adapter for the nested bet table inside a history card, showing one row per RowTabile with its
 * bet number, rumble and strike. It reads the list it is given without copying it, and the row
 * count is that list's size.
 */
package com.selvefen.office.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.R;
import com.selvefen.office.model.RowTabile;

import java.util.List;

public class Lotterytabile extends RecyclerView.Adapter<Lotterytabile.lotteryviewHolder>{

    List<RowTabile> rowTabiles;
    private Context context;

    public Lotterytabile(Context context, List<RowTabile> rowTabiles) {
        this.context = context;
        this.rowTabiles=rowTabiles;
    }

    @Override
    public lotteryviewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_tabole_row,parent,false);
        return new lotteryviewHolder(view);
    }

    @Override
    public void onBindViewHolder(lotteryviewHolder holder, int position) {
        // With an empty list getItemCount returns 0 and this method is never called, so the guard
        // only matters if the list shrinks between counting and binding.
        if(rowTabiles!=null && rowTabiles.size()>0){
            RowTabile rowTabile=rowTabiles.get(position);
            holder.betNumber.setText(rowTabile.getBetnumber());
            // A row built without a coin leaves rumble and strike unset; if those getters then
            // return null, setText(null) shows the cells blank.
            holder.rumberl.setText(rowTabile.getRumbel());
           holder.Strcik.setText(rowTabile.getStrick());


        }
    }



    @Override
    public int getItemCount() {
        return rowTabiles.size();
    }

    public class lotteryviewHolder extends RecyclerView.ViewHolder{
        private TextView betNumber,Strcik,rumberl;
        public lotteryviewHolder( View itemView) {
            super(itemView);
            betNumber=itemView.findViewById(R.id.row_betNumber);
            Strcik=itemView.findViewById(R.id.row_strick);
            rumberl=itemView.findViewById(R.id.row_rumberl);
        }
    }
}
