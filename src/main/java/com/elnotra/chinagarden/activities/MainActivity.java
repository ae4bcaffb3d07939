/*
 * Hosts the main screen: a navigation drawer, a bottom navigation bar and one container that shows
 * the home, history or locate fragment. The static currentTab holds the selected tab as 0 for
 * home, 1 for history and 2 for locate. It is read in onCreate to pick the first fragment and the
 * checked bottom item, and written by the bottom listener, changeTab and setTab. Because it is
 * static, it keeps its value when the activity is recreated, and setTab can set it before the
 * activity starts. onCreate also may post a one-time star tooltip and opens another screen when
 * launched with a "shortcut" extra.
 */
package com.elnotra.chinagarden.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.elnotra.chinagarden.Constant;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.adapters.DrawerAdapter;
import com.elnotra.chinagarden.enumflags.PreferenceValue;
import com.elnotra.chinagarden.fragments.MainTabHistory;
import com.elnotra.chinagarden.fragments.MainTabHome;
import com.elnotra.chinagarden.fragments.MainTabLocate;
import com.elnotra.chinagarden.utils.Global;
import com.elnotra.chinagarden.utils.Preferences;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {
    /**
     * Defaults to 0, so the first launch shows the home tab. Values other than 0, 1 or 2 fall back
     * to home in onCreate, but would still be passed to getItem when checking the bottom item.
     */
    private static int currentTab;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // In gesture navigation mode the system bar is tinted with the light primary colour.
        if (Global.isGestureMode(this))
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        final DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        // Kept in a field because onPostCreate, onConfigurationChanged and onOptionsItemSelected
        // all forward to the same toggle. Opening or closing the drawer invalidates the options
        // menu so the action bar menu is rebuilt.
        mDrawerLayout.setDrawerListener(mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }
        });

        ListView mDrawerList = findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new DrawerAdapter(this));
        // Each branch closes the drawer before starting the activity. Positions 0 and 2 both open
        // RewardActivity, 1 opens food ordering and 3 opens settings; any other position does
        // nothing.
        mDrawerList.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    mDrawerLayout.closeDrawers();
                    startActivity(new Intent(MainActivity.this, RewardActivity.class));
                    break;
                case 1:
                    mDrawerLayout.closeDrawers();
                    startActivity(new Intent(MainActivity.this, FoodOrderActivity.class));
                    break;
                case 2:
                    mDrawerLayout.closeDrawers();
                    startActivity(new Intent(MainActivity.this, RewardActivity.class));
                    break;
                case 3:
                    mDrawerLayout.closeDrawers();
                    startActivity(new Intent(MainActivity.this, SettingActivity.class));
                    break;
                default:
                    break;
            }
        });
        BottomNavigationView mnavigation = findViewById(R.id.bottom_navigation);
        BottomNavigationMenuView menuView = ((BottomNavigationMenuView) mnavigation.getChildAt(0));

        // Turning off shifting keeps each item at a fixed width. Clearing every item's checked
        // state lets the item chosen by currentTab below be the only one marked.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = ((BottomNavigationItemView) menuView.getChildAt(i));
            itemView.setShifting(false);
            itemView.setChecked(false);
        }
        // Reselecting the tab that is already current skips the replace, so the fragment is not
        // rebuilt. An unknown item id always forces home, even when home is already showing.
        mnavigation.setOnNavigationItemSelectedListener((item) -> {
            switch (item.getItemId()) {
                case R.id.tab_history:
                    if (currentTab != 1) {
                        currentTab = 1;
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MainTabHistory()).commit();
                    }
                    break;
                case R.id.tab_home:
                    if (currentTab != 0) {
                        currentTab = 0;
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MainTabHome()).commit();
                    }
                    break;
                case R.id.tab_locate:
                    if (currentTab != 2) {
                        currentTab = 2;
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MainTabLocate()).commit();
                    }
                    break;
                default:
                    currentTab = 0;
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MainTabHome()).commit();
                    break;
            }
            return true;
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The item is picked by its position in the menu. This lines up with the tab numbers only
        // if the menu lists home, history and locate in that order.
        mnavigation.getMenu().getItem(currentTab).setChecked(true);

        switch (currentTab) {
            case 2:
                transaction.replace(R.id.main_container, new MainTabLocate()).commit();
                break;
            case 1:
                transaction.replace(R.id.main_container, new MainTabHistory()).commit();
                break;
            case 0:
                transaction.replace(R.id.main_container, new MainTabHome()).commit();
                break;
            default:
                transaction.replace(R.id.main_container, new MainTabHome()).commit();
                break;
        }
        // The tooltip appears only when it has not been dismissed before and the star count has
        // reached Constant.FREE_REWARDS. Posting to the content view delays showAtLocation until
        // the view is attached, because a popup needs a window token.
        if (!isFinishing() && !Preferences.getInstance().getStarTipShown() && Preferences.getInstance().getStars() >= Constant.FREE_REWARDS) {
            findViewById(android.R.id.content).post(this::ShowPopUp);
        }
        // The "menuorder" shortcut opens food ordering and "rewards" opens rewards, both on top of
        // this screen. Any other value only shows the main screen.
        if (getIntent().hasExtra("shortcut")) {
            if (getIntent().getStringExtra("shortcut").equals("menuorder")) {
                startActivity(new Intent(MainActivity.this, FoodOrderActivity.class));
            } else if (getIntent().getStringExtra("shortcut").equals("rewards")) {
                startActivity(new Intent(MainActivity.this, RewardActivity.class));
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's state once any saved state has
        // been restored.
        mDrawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle is asked first so that a tap on the home button opens or closes the drawer
        // instead of falling through to the menu handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_order) {
            startActivity(new Intent(MainActivity.this, FoodOrderActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dismiss listener saves StarTipShown, which is the flag onCreate checks. Dismissing the
     * popup by tapping the tip or touching outside it therefore stops it from appearing on later
     * launches.
     */
    private void ShowPopUp() {

        View popupView = getLayoutInflater().inflate(R.layout.item_tooltip, null, false);
        // The height is set to wrap the content.
        final int width = Global.dpToPx(250);

        // The height starts at 0 and is changed to WRAP_CONTENT on the next line, while the width
        // is fixed at 250dp converted to pixels.
        final PopupWindow mWindow = new PopupWindow(popupView, width, 0);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setOnDismissListener(() -> Preferences.getInstance().CommitBooleanPreference(PreferenceValue.StarTipShown, true));
        TextView txtTip = popupView.findViewById(R.id.textViewTip);

        txtTip.setText(getString(R.string.redeemnow));
        txtTip.setOnClickListener(view -> mWindow.dismiss());
        txtTip.setBackgroundResource(R.drawable.tooltip_topleft);
        // With a null background drawable, the shape comes only from the tip's own tooltip_topleft
        // background.
        mWindow.setBackgroundDrawable(null);
        mWindow.setOutsideTouchable(true);
        // Anchored near the top-left corner, 7dp across and 65dp down from the content view.
        mWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.TOP | Gravity.START, Global.dpToPx(7), Global.dpToPx(65));


    }

    /**
     * Only type 1 (history) is handled; any other value changes nothing. commitAllowingStateLoss
     * lets this be called after the activity's state has been saved without throwing. It also
     * marks the history item as checked by its menu position.
     */
    public void changeTab(int type) {
        switch (type) {
            case 1:
                currentTab = 1;
                getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MainTabHistory()).commitAllowingStateLoss();
                BottomNavigationView mnavigation = findViewById(R.id.bottom_navigation);
                mnavigation.getMenu().getItem(currentTab).setChecked(true);
                break;
        }
    }

    /**
     * Only stores the value. It takes effect the next time onCreate runs, and does not switch the
     * fragment on an activity that is already showing.
     */
    public static void setTab(int mTab) {
        currentTab = mTab;
    }
}
