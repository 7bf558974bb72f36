/*
 * Binds a list of MylotteryHistory records to cards, each holding the total coin, time, type,
 * name, an icon fetched by Picasso from Link.IMAGEURL plus the record's icon path, and a nested
 * vertical list of bets. For every bind, onBindViewHolder walks numbered slots 1 to 20 on the
 * record, turns each filled slot into a RowTabile, and hands that list to a new Lotterytabile
 * adapter on the card's inner RecyclerView. The nested list is rebuilt from scratch on each bind,
 * so a recycled card never keeps rows from the record it showed before.
 */
package com.selvefen.office.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.model.MylotteryHistory;
import com.selvefen.office.model.RowTabile;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Lotteryhistory extends RecyclerView.Adapter<Lotteryhistory.HistoryVidewholder>{
    private Context context;
    private ArrayList<MylotteryHistory> list;
    /**
     * Holds the nested adapter made for the most recently bound card; each bind replaces it, so it
     * points at one card's rows only.
     */
    private Lotterytabile lotterytabile;
    private String br="\n";
    /**
     * The list reference is stored as given, so getItemCount follows later changes to it, which
     * the caller must announce through the usual notify calls.
     */
    public Lotteryhistory(Context context, ArrayList<MylotteryHistory> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public HistoryVidewholder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself; the parent is
        // passed only so the layout's own size parameters are applied.
        View view= LayoutInflater.from(context).inflate(R.layout.item_lotteryhistory,parent,false);
        return new HistoryVidewholder(view);
    }

    @Override
    public void onBindViewHolder(HistoryVidewholder holder, int position) {
            MylotteryHistory myplay = list.get(position);
            holder.totalcoin.setText(myplay.getTotalcoin());
            holder.time.setText(myplay.getTime());
            holder.type.setText(myplay.getTrype());
            holder.name.setText(myplay.getLotteryname());
            // A fresh row list per bind keeps rows from the card's earlier record out of the new
            // table.
            List<RowTabile> rowTabiles =new ArrayList<>();
            try {
                // Picasso loads asynchronously, so this catch sees only errors thrown while the
                // request is built; a failed download never reaches it, and the fallback drawable
                // is set only in that case.
                Picasso.get().load(Link.IMAGEURL+myplay.getIcon()).into(holder.icon);
            }catch (Exception e){
                holder.icon.setImageResource(R.drawable.icon);
            }




        // Each slot follows one rule: a row is added only when the bet number is non-null, its
        // strike is set only when the coin is non-null, and its rumble is set only when the ram
        // coin is not the literal text "null". For example, number1 "12", coin1 "50" and ramcoin1
        // "null" give a row with bet 12, strike 50 and no rumble.
        if(myplay.getNumber1()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber1());
            if (myplay.getCoin1()!=null){
                rowTabile.setStrick(myplay.getCoin1());
                if(!myplay.getRamcoin1().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin1());
                }

            }
            // Rows are appended in slot order, and an empty slot leaves no gap: slots 1 and 3
            // filled with 2 empty yield two rows, for slots 1 and 3.
            rowTabiles.add(rowTabile);
        }


      // Slot 2 follows the same rules as slot 1; the ram coin is checked only after a non-null
      // coin.
      if(myplay.getNumber2()!=null) {
          RowTabile rowTabile=new RowTabile();
          rowTabile.setBetnumber(myplay.getNumber2());
          if (myplay.getCoin2()!=null){
              rowTabile.setStrick(myplay.getCoin2());
              if(!myplay.getRamcoin2().equals("null")){
                  rowTabile.setRumbel(myplay.getRamcoin2());
              }
          }
          rowTabiles.add(rowTabile);
      }


        if(myplay.getNumber3()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber3());
            if (myplay.getCoin3()!=null){
                rowTabile.setStrick(myplay.getCoin3());
                if(!myplay.getRamcoin3().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin3());
                }
            }
            rowTabiles.add(rowTabile);
        }
        if(myplay.getNumber4()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber4());
            if (myplay.getCoin4()!=null){
                rowTabile.setStrick(myplay.getCoin4());
                if(!myplay.getRamcoin4().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin4());
                }
            }
            rowTabiles.add(rowTabile);
        }
        if(myplay.getNumber5()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber5());
            if (myplay.getCoin5()!=null){
                rowTabile.setStrick(myplay.getCoin5());
                if(!myplay.getRamcoin5().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin5());
                }
            }
            rowTabiles.add(rowTabile);
        }
        if(myplay.getNumber6()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber6());
            if (myplay.getCoin6()!=null){
                rowTabile.setStrick(myplay.getCoin6());
                if(!myplay.getRamcoin6().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin6());
                }
            }
            rowTabiles.add(rowTabile);
        }
        if(myplay.getNumber7()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber7());
            if (myplay.getCoin7()!=null){
                rowTabile.setStrick(myplay.getCoin7());
                if(!myplay.getRamcoin7().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin7());
                }
            }
            rowTabiles.add(rowTabile);
        }
        if(myplay.getNumber8()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber8());
            if (myplay.getCoin8()!=null){
                rowTabile.setStrick(myplay.getCoin8());
                if(!myplay.getRamcoin8().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin8());
                }
            }
            rowTabiles.add(rowTabile);
        }
        if(myplay.getNumber9()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber9());
            if (myplay.getCoin9()!=null){
                rowTabile.setStrick(myplay.getCoin9());
                if(!myplay.getRamcoin9().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin9());

                }
            }
            rowTabiles.add(rowTabile);
        }
        // Slot 10 uses the same rules, but the comparison has the literal first.
        if(myplay.getNumber10()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber10());
            if (myplay.getCoin10()!=null){
                rowTabile.setStrick(myplay.getCoin10());
                // With "null" as the receiver, a null ramcoin10 passes this test and null is
                // handed to setRumbel, where the other slots compare by calling equals on the
                // value itself.
                if(!"null".equals(myplay.getRamcoin10())){
                    rowTabile.setRumbel(myplay.getRamcoin10());
                }
            }
            rowTabiles.add(rowTabile);
        }

        if(myplay.getNumber11()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber11());
            if (myplay.getCoin11()!=null){
                rowTabile.setStrick(myplay.getCoin11());
                if(!myplay.getRamcoin11().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin11());
                }
            }
            rowTabiles.add(rowTabile);
        }

        if(myplay.getNumber12()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber12());
            if (myplay.getCoin12()!=null){
                rowTabile.setStrick(myplay.getCoin12());
                if(!myplay.getRamcoin12().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin12());
                }
            }
            rowTabiles.add(rowTabile);
        }

        if(myplay.getNumber13()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber13());
            if (myplay.getCoin13()!=null){
                rowTabile.setStrick(myplay.getCoin13());
                if(!myplay.getRamcoin13().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin13());
                }
            }
            rowTabiles.add(rowTabile);
        }

        if(myplay.getNumber14()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber14());
            if (myplay.getCoin14()!=null){
                rowTabile.setStrick(myplay.getCoin14());
                if(!myplay.getRamcoin14().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin14());
                }
            }
            rowTabiles.add(rowTabile);
        }

        if(myplay.getNumber15()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber15());
            if (myplay.getCoin15()!=null){
                rowTabile.setStrick(myplay.getCoin15());
                if(!myplay.getRamcoin15().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin15());
                }
            }
            rowTabiles.add(rowTabile);
        }

        if(myplay.getNumber16()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber16());
            if (myplay.getCoin16()!=null){
                rowTabile.setStrick(myplay.getCoin16());
                if(!myplay.getRamcoin16().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin16());
                }
            }
            rowTabiles.add(rowTabile);
        }

        if(myplay.getNumber17()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber17());
            if (myplay.getCoin17()!=null){
                rowTabile.setStrick(myplay.getCoin17());
                if(!myplay.getRamcoin17().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin17());
                }
            }
            rowTabiles.add(rowTabile);
        }
        if(myplay.getNumber18()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber18());
            if (myplay.getCoin18()!=null){
                rowTabile.setStrick(myplay.getCoin18());
                if(!myplay.getRamcoin18().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin18());
                }
            }
            rowTabiles.add(rowTabile);
        }

        if(myplay.getNumber19()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber19());
            if (myplay.getCoin19()!=null){
                rowTabile.setStrick(myplay.getCoin19());
                if(!myplay.getRamcoin19().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin19());
                }
            }
            rowTabiles.add(rowTabile);
        }
        // Slot 20 is the last one read; any bet data beyond it on the record never reaches the
        // table.
        if(myplay.getNumber20()!=null) {
            RowTabile rowTabile=new RowTabile();
            rowTabile.setBetnumber(myplay.getNumber20());
            if (myplay.getCoin20()!=null){
                rowTabile.setStrick(myplay.getCoin20());
                if(!myplay.getRamcoin20().equals("null")){
                    rowTabile.setRumbel(myplay.getRamcoin20());
                }
            }
            rowTabiles.add(rowTabile);
        }
        // Tells the inner RecyclerView that changes to its adapter's contents will not alter its
        // own size, so it can skip re-measuring for them.
        holder.recyclerView.setHasFixedSize(true);
        // A new vertical, non-reversed layout manager is set on every bind, together with the new
        // adapter below.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        // The nested adapter wraps this bind's row list directly; the order of rows in it is the
        // slot order built above.
        lotterytabile=new Lotterytabile(context,rowTabiles);
        holder.recyclerView.setAdapter(lotterytabile);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the card's child views once per inflated layout so each bind only sets values.
     */
    public class HistoryVidewholder extends RecyclerView.ViewHolder{
        private CircleImageView icon;
        private TextView totalcoin;
        private TextView name;
        private TextView type;
        private TextView time;
        private TableView tableView;
        private RecyclerView recyclerView;
        public HistoryVidewholder( View itemView) {
            super(itemView);
            totalcoin=itemView.findViewById(R.id.totalcoin_item);
            name=itemView.findViewById(R.id.name_items);
            type=itemView.findViewById(R.id.type_item);
            time=itemView.findViewById(R.id.time_item);
            icon=itemView.findViewById(R.id.history_icon);
            // Inner list that receives the per-record Lotterytabile adapter on every bind.
            recyclerView=itemView.findViewById(R.id.item_recylerview);
        }
    }
}
