package com.selvefen.office;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvefen.office.game.Game;
import com.selvefen.office.game.Lotterylist;

import java.util.concurrent.atomic.AtomicReference;

/** Helpers of the lottery, bet and database game tests: the way from home to the lottery list. */
abstract class PlayFlow extends JobTestBase {

    /** Signs a known user in, opens home, waits for the Discount and taps the Play tile. */
    protected Lotterylist lotteries(String account, long coins) throws Exception {
        MainActivity home = home(account, coins);
        LinearLayout progress = home.findViewById(R.id.progressLinearLayoutId);
        waitUntil("the Discount", () -> progress.getVisibility() == View.GONE);
        home.findViewById(R.id.playId).performClick();
        return follow(home, Lotterylist.class);
    }

    /** The lottery list once the server's lotteries are shown. */
    protected static RecyclerView shownLotteries(Lotterylist list) {
        RecyclerView lotteries = list.findViewById(R.id.lotterylist);
        waitUntil("the lotteries", () -> lotteries.getAdapter() != null && lotteries.getChildCount() > 0);
        assertEquals(3, lotteries.getAdapter().getItemCount());
        return lotteries;
    }

    /** The row of the lottery at position, scrolled into view. */
    protected static View lottery(RecyclerView lotteries, int position) {
        lotteries.scrollToPosition(position);
        waitUntil("lottery " + position + " shown", () -> lotteries.findViewHolderForAdapterPosition(position) != null);
        return lotteries.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bet screen of the open Thai lottery (id 1), reached from home through the lottery list, with its bet types. */
    protected Game thaiGame(String account, long coins) throws Exception {
        Lotterylist list = lotteries(account, coins);
        lottery(shownLotteries(list), 0).findViewById(R.id.playnow).performClick();
        Game game = follow(list, Game.class);
        Spinner types = game.findViewById(R.id.selectgame);
        waitUntil("the bet types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 7);
        return game;
    }

    /** The value at path in the database, as a listener gets it. */
    protected static Object read(String path) {
        AtomicReference<Object[]> got = new AtomicReference<>();
        FirebaseDatabase.getInstance("").getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                got.set(new Object[]{snapshot.getValue()});
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        waitUntil("the database at " + path, () -> got.get() != null);
        return got.get()[0];
    }
}
