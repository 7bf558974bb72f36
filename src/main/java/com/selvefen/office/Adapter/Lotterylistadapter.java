/*
 * Shows open lotteries as cards with name, message, prize image, end date and a countdown that
 * ticks once a second. Dates on the model carry a T between date and time and no seconds; the code
 * appends ":00" and swaps T for a space so the value matches the yyyy-MM-dd HH:mm:ss pattern it
 * parses. Each bound holder gets its own Runnable posted on the adapter's single Handler, stored
 * on the holder so a rebind can cancel it. Tapping play now recomputes the minutes left and opens
 * the Game activity only when at least the model's uptime minutes remain; otherwise, or on any
 * error, it shows an error dialog.
 */
package com.selvefen.office.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selvefen.office.Link.Link;
import com.selvefen.office.R;
import com.selvefen.office.game.Game;
import com.selvefen.office.model.Lotterymodel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class Lotterylistadapter extends RecyclerView.Adapter<Lotterylistadapter.Lotteryviewhodler>{
    private Context context;
    private ArrayList<Lotterymodel> list;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so it
     * must be built on a thread with a Looper, and the ticks run on that thread.
     */
    private Handler handler;
    /**
     * Scratch values shared by every bind and click; each use rewrites them before reading, so
     * they only ever hold the latest computed value.
     */
    private String endDateTime,endTime;
    public Lotterylistadapter(Context context, ArrayList<Lotterymodel> list) {
        this.context = context;
        this.list=list;
        handler=new Handler();
    }

    @Override
    public Lotteryviewhodler onCreateViewHolder( final ViewGroup parent, final int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_lotterylist,parent,false);
        return new Lotteryviewhodler(view);
    }

    @Override
    public void onBindViewHolder( final Lotteryviewhodler holder, final int position) {

            final Lotterymodel model = list.get(position);
            // Adds the seconds the parse pattern expects: a time part of 20:30 becomes 20:30:00.
            endDateTime = model.getDate()+":00";
            // A rebind first stops the ticker this holder ran for its earlier item.
            handler.removeCallbacks(holder.ticker);
            // Only values containing T get an end date and a countdown; other values leave this
            // card's end date and countdown fields showing whatever they held before.
            if (endDateTime.contains("T")) {
                endTime = endDateTime.replace("T"," ");
                holder.endDate.setText(endTime);

                countdownstart(holder,endTime);
            }
            try {
                // Any exception while building the image request is swallowed, leaving the icon as
                // it was.
                Picasso.get().load(Link.IMAGEURL+model.getPrizel()).into(holder.icon);
            }catch (Exception e){

            }
        // Objects.equals tolerates a null message without throwing; only the literal text "null"
        // clears the field, and other messages get a trailing line break.
        if(!Objects.equals(model.getMassage(), "null")) {
            holder.massage.setText(model.getMassage() + "\n");
        }else {
            holder.massage.setText("");
        }
            holder.name.setText(model.getName());
            // The listener captures this position's model and recomputes the time left at tap time
            // rather than reusing the bind-time value.
            holder.playnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endDateTime = model.getDate() + ":00";
                    if (endDateTime.contains("T")) {
                        endTime = endDateTime.replace("T", " ");
                        try {
                            // The end time is read in the device's default time zone, so the
                            // cutoff moves with that zone.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date end = format.parse(endTime);
                            Date now = new Date();

                            boolean isAfterEndDate = now.after(end);
                            if (isAfterEndDate) {
                                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Oops...")
                                        .setContentText("Time Up For  Lottery ")
                                        .show();
                            } else {

                                // The gap in milliseconds is split into days, hours, minutes and
                                // seconds: 90,061,000 ms gives 1 day, then 3,661,000 left gives 1
                                // hour, then 61,000 gives 1 minute, then 1,000 gives 1 second.
                                long difference = end.getTime() - now.getTime();
                                long days = difference / (24 * 60 * 60 * 1000);
                                difference -= days * 24 * 60 * 60 * 1000;
                                long hours = difference / (60 * 60 * 1000);
                                difference -= hours * 60 * 60 * 1000;
                                long mins = difference / (60 * 1000);
                                difference -= mins * 60 * 1000;
                                long secs = difference / (1000);
                                float dayhoure = 24 * (float) days;
                                float dayMinutes = 60 * dayhoure;
                                // minutes left until the draw
                                float totalMinutes = 60 * hours + mins + dayMinutes;
                                // Uptime is read as whole minutes, and the game opens only when at
                                // least that many remain: uptime 10 opens at 10 or more minutes
                                // left and shows the dialog at 9. A non-numeric uptime throws here
                                // and falls to the catch below.
                                int uptime = Integer.parseInt(model.getUptime());
                                if (totalMinutes >= uptime) {
                                    // The Game activity receives the lottery's type, id, prize
                                    // image path and message under these extra keys.
                                    Intent intent = new Intent(context, Game.class);
                                    intent.putExtra("gamename", model.getType());
                                    intent.putExtra("id", model.getId());
                                    intent.putExtra("image", model.getPrizel());
                                    intent.putExtra("massage", model.getMassage());
                                    context.startActivity(intent);
                                } else {
                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("Oops...")
                                            .setContentText("Time Up For  Lottery ")
                                            .show();
                                }
                            }

                        } catch (Exception e) {
                            // Parse failures of the date or the uptime end here and show the same
                            // time-up dialog as an expired lottery.
                            e.printStackTrace();
                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("Time Up For  Lottery ")
                                    .show();
                        }
                    }

                }
            });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's views; ticker holds the Runnable currently posted for this holder so the
     * next bind can remove it from the handler.
     */
    public class Lotteryviewhodler extends RecyclerView.ViewHolder{
        private CircleImageView icon;
        private TextView prize,massage,name,daysLeft,hrsLeft,minLeft,secLeft,endDate;
        private LinearLayout playnow;
        private Runnable ticker;

        public Lotteryviewhodler( View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.item_name);
            prize=itemView.findViewById(R.id.prize);
            playnow=itemView.findViewById(R.id.playnow);
            massage=itemView.findViewById(R.id.spashell);
            daysLeft = itemView.findViewById(R.id.days_left);
            hrsLeft = itemView.findViewById(R.id.hrs_left);
            minLeft = itemView.findViewById(R.id.min_left);
            secLeft = itemView.findViewById(R.id.sec_left);
            endDate = itemView.findViewById(R.id.end_date);
            icon=itemView.findViewById(R.id.lottery_icon);
        }
    }

    /**
     * Runs a ticker that refreshes one holder's day, hour, minute and second fields every second.
     * All tickers share the adapter's handler, and the holder keeps its own ticker.
     */
    private void countdownstart(final Lotteryviewhodler holder, final String endTime){
        // Each tick re-parses the endTime parameter captured for this call, so later writes to the
        // adapter's endTime field do not change a running countdown.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is scheduled only after this one has shown the time left, so
                // ticking stops when parsing throws, once the end time passes (the last shown
                // values remain) and once the screen is destroyed.
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date end = format.parse(endTime);
                    Date now = new Date();


                    boolean isAfterEndDate = now.after(end);
                    if (isAfterEndDate) {
                        return;
                    }
                    // Same split of the gap into days, hours, minutes and seconds as the click
                    // handler uses.
                    long difference = end.getTime() - now.getTime();
                    long days = difference / (24 * 60 * 60 * 1000);
                    difference -= days * 24 * 60 * 60 * 1000;
                    long hours = difference / (60 * 60 * 1000);
                    difference -= hours * 60 * 60 * 1000;
                    long mins = difference / (60 * 1000);
                    difference -= mins * 60 * 1000;
                    long secs = difference / (1000);

                    // %02d pads each part to at least two digits, so 5 becomes "05"; a count of
                    // 100 or more days shows all its digits.
                    String dayLeft = "" + String.format("%02d", days);
                    String hrLeft = "" + String.format("%02d", hours);
                    String minsLeft = "" + String.format("%02d", mins);
                    String secondLeft = "" + String.format("%02d", secs);
                    holder.daysLeft.setText(dayLeft);
                    holder.hrsLeft.setText(hrLeft);
                    holder.minLeft.setText(minsLeft);
                    holder.secLeft.setText(secondLeft);
                    // The stop check applies only when the context is an Activity; with any other
                    // context the ticker keeps rescheduling until the end time passes or a parse
                    // fails.
                    if (!(context instanceof Activity && ((Activity) context).isDestroyed())) {
                        handler.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Stored before posting so a rebind of this holder can cancel exactly this Runnable.
        holder.ticker = runnable;
        // The first tick comes one second after binding, so for that second the fields still show
        // their earlier text.
        handler.postDelayed(runnable, 1000);
    }
}
