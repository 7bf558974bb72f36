/*
 * Shows coin purchase packages from a list of Data, one row per package with the coin count and
 * the currency plus amount. A row whose bonas value is not the string "no" is shown without the
 * red background and reacts to clicks. On click it writes that package's fields into the private
 * "order" SharedPreferences and then starts Payment. The prefs are written before the activity
 * starts, so the stored values are in place when Payment opens.
 */
package com.selvefen.office.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.R;
import com.selvefen.office.activity.Payment;
import com.selvefen.office.model.Data;

import java.util.ArrayList;

public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.Mycoinadaper> {
    private Context context;
    private ArrayList<Data> list;

    public CoinAdapter(Context context, ArrayList<Data> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Mycoinadaper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view= LayoutInflater.from(context).inflate(R.layout.item_purchase_coin,parent,false);
        return new Mycoinadaper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Mycoinadaper holder, int position) {
     // Both branches below set every view they touch in both directions, because RecyclerView
     // reuses holders and old state would otherwise carry over.
     Data data=list.get(position);
     holder.tvdaimond.setText(""+data.getMaincoin());
     holder.amount.setText(data.getCurr()+" "+data.getTaka());
     // The literal "no" means no bonus; any other value marks a package with a bonus.
     if (!data.getBonas().equals("no")){
       holder.bonas.setText("Bonas "+data.getBonas());
       holder.bonas.setVisibility(View.VISIBLE);
       holder.main.setBackgroundColor(Color.TRANSPARENT);
       holder.methords.setText(""+data.getCurr());
       holder.methords.setVisibility(View.VISIBLE);
     }else {
         holder.bonas.setVisibility(View.GONE);
         holder.main.setBackgroundColor(Color.RED);
         holder.methords.setVisibility(View.GONE);
     }
         // A listener is set on every row, but the bonus check runs again at click time, so rows
         // marked "no" do nothing when tapped.
         holder.main.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (!data.getBonas().equals("no")){
                     Intent intent=new Intent(context, Payment.class);
                     // The keys written here are maincoin, bonas, mehtord and taka.
                     SharedPreferences orderPreferences=context.getSharedPreferences("order",Context.MODE_PRIVATE);
                     SharedPreferences.Editor editor=orderPreferences.edit();
                     editor.putString("maincoin",data.getMaincoin());
                     editor.putString("bonas",data.getBonas());
                     editor.putString("mehtord",data.getMethord());
                     editor.putString("taka",data.getTaka());
                     editor.apply();
                     editor.commit();
                     context.startActivity(intent);
                 }
             }
         });

     // This block runs after the bonus block, so when methord is not "no" it replaces the text in
     // methords with maincoin followed by methord.
     if (!data.getMethord().equals("no")){
         holder.methords.setVisibility(View.VISIBLE);
         holder.methords.setText(data.getMaincoin()+" "+data.getMethord());
         holder.bdt.setText(data.getTaka());
     }else {
         // Clears text that a recycled row may still show from an earlier package.
         holder.bdt.setText("");
     }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Mycoinadaper extends RecyclerView.ViewHolder {
        private TextView tvdaimond,bonas,methords,amount,bdt;
        private LinearLayout main;
        public Mycoinadaper(@NonNull View itemView) {
            super(itemView);
            tvdaimond=itemView.findViewById(R.id.tvCoin);
            bonas=itemView.findViewById(R.id.tvLabel2);
            amount=itemView.findViewById(R.id.tvAmount);
            methords=itemView.findViewById(R.id.tvAmounts);
            main=itemView.findViewById(R.id.main_);
            bdt=itemView.findViewById(R.id.tvCoin2);

        }
    }
}
