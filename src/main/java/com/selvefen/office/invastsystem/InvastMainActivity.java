/*
 * Hosts four fragments in one container and switches between them with a bottom navigation bar.
 * The home fragment is shown when the activity is created. Each tab then replaces the container's
 * content with that tab's fragment. The fragment instances are created once per activity and
 * reused, so switching back to a tab shows the same object again rather than a fresh one.
 */
package com.selvefen.office.invastsystem;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selvefen.office.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class InvastMainActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigationView;
    /**
     * Created together with the activity and reused on every switch to the tab, so any field state
     * held by the fragment object survives tab changes.
     */
    private Invaset_home homeFragment = new Invaset_home();
    private IncomeFragment incomeFragment = new IncomeFragment();
    private CommissionFragment commissionFragment = new CommissionFragment();
    private MineFragment mineFragment = new MineFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invast_main);

        bottomNavigationView = findViewById(R.id.bottom_nav_view);

        // Shows the home fragment as soon as the layout is set, before the user taps any tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();

        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // A recognised id replaces the container and returns true so the tab is shown as
                // selected; any other id returns false and the selection does not change.
                switch (item.getItemId()){
                    case R.id.home:{
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();
                        return true;
                    }
                    case R.id.income:{
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, incomeFragment).commit();
                        return true;
                    }
                    case R.id.commision:{
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, commissionFragment).commit();
                        return true;
                    }
                    case R.id.mine:{
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, mineFragment).commit();
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
