/*
 * Builds the three tabs once in init, and every tab tap goes through select(index). select swaps
 * the screen inside fragment_container and recolours the tabs, so exactly one tab is highlighted
 * at a time.
 */
package tai.mengzhu.circle.activty;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minyangsihai.gzyf.R;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.fragment.ProductionFragment;
import tai.mengzhu.circle.fragment.SheepFlockFragment;
import tai.mengzhu.circle.fragment.StatsFragment;

/**
 * The launcher: a bottom bar that switches between the flock, production and statistics screens.
 * The flock screen shows first.
 */
public class MainActivity extends BaseActivity {

    private TextView[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // The array order is the index order that select relies on: 0 is flock, 1 is production
        // and 2 is statistics.
        tabs = new TextView[]{findViewById(R.id.tabFlock), findViewById(R.id.tabProduction), findViewById(R.id.tabStats)};
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabs[i].setOnClickListener(v -> select(index));
        }
        select(0);
    }

    private void select(int index) {
        // A new fragment is built on each tap, so a screen's earlier state is not kept when the
        // user returns to its tab.
        Fragment screen = index == 0 ? new SheepFlockFragment() : index == 1 ? new ProductionFragment() : new StatsFragment();
        // commitNow applies the replacement at once, before the tab colours change.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, screen).commitNow();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? 0xFF4CAF50 : 0xFF999999);
        }
    }
}
