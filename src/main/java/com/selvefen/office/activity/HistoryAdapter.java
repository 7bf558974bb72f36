/*
 * Binds each Historymodel in the given list to an item_history row. Each row shows method, coin,
 * an amount prefixed by the currency label stored under "gcurency", the date, an optional
 * transaction id and a status. The adapter keeps the caller's list reference, so the row count and
 * contents follow that list at bind time.
 */
package com.selvefen.office.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.Link.UserMemory;
import com.selvefen.office.R;
import com.selvefen.office.model.Historymodel;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Myhistoryview> {
    private Context context;
    private ArrayList<Historymodel> list;

    public HistoryAdapter(Context context, ArrayList<Historymodel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Myhistoryview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new Myhistoryview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myhistoryview holder, int position) {
        Historymodel historymodel = list.get(position);
        // The literal "no" marks a record without a transaction id. The id view is set to GONE or
        // VISIBLE on every bind because a recycled holder may arrive in either state. getTrxid
        // must not return null here.
        if (!historymodel.getTrxid().equals("no")) {
            holder.trxid.setVisibility(View.VISIBLE);

            holder.trxid.setText(historymodel.getTrxid());
        } else {
            holder.trxid.setVisibility(View.GONE);
        }

        holder.methord.setText("Methord: " + historymodel.getMethord());
        holder.coin.setText("Coin: " + historymodel.getCoin());
        // The label is read from UserMemory on each bind; for example, a stored label "BDT" and
        // taka "500" give the text "BDT: 500".
        holder.taka.setText(UserMemory.GIVE("gcurency", context) + ": " + historymodel.getTaka());
        holder.date.setText(historymodel.getDate());
        // Status "1" shows Pending in the date view's colors, "2" shows Completed in green, and
        // "3" shows Reject in red. The checks cannot overlap, since a string equals at most one of
        // the codes. getStatus must not be null.
        String status = historymodel.getStatus();
        if (status.equals("1")) {
            holder.status.setText("Pending");
            holder.status.setTextColor(holder.date.getTextColors());
        }
        if (status.equals("2")) {
            holder.status.setText("Completed");
            holder.status.setTextColor(Color.GREEN);

        }
        if (status.equals("3")) {
            holder.status.setText("Reject");
            holder.status.setTextColor(Color.RED);

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the six text views, found once per inflated row, so that binding does no view
     * lookups.
     */
    public class Myhistoryview extends RecyclerView.ViewHolder {
        private TextView date, status, coin, taka, methord, trxid;

        public Myhistoryview(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_date);
            status = itemView.findViewById(R.id.item_status);
            coin = itemView.findViewById(R.id.item_coin);
            taka = itemView.findViewById(R.id.item_taka);
            methord = itemView.findViewById(R.id.item_methord);
            trxid = itemView.findViewById(R.id.item_trxid);
        }
    }
}
