package com.dalbenix.egyptianleague;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalbenix.egyptianleague.BottomBar.League.GeneralStats.GeneralStatsFragment;
import com.dalbenix.egyptianleague.BottomBar.League.LeaguePagerFragment;
import com.dalbenix.egyptianleague.BottomBar.More.MoreFragment;
import com.dalbenix.egyptianleague.BottomBar.News.NewsPagerFragment;
import com.dalbenix.egyptianleague.BottomBar.teams.TeamsGrid;
import com.dalbenix.egyptianleague.BottomBar.youtube.YotubeListFragmentCouple;
import com.dalbenix.egyptianleague.OtherApps.OtherApps;
import com.dalbenix.egyptianleague.classes.BackStackFragment;
import com.dalbenix.egyptianleague.classes.ShowingAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

/**
 * The start: five sections in a bottom bar, each shown in frame_layout, where screens opened from
 * them are added on top. Holds the two ads that screens show before opening another, and the
 * action bar's menu opens the statistics and the other apps.
 */
public class MainActivity extends AppCompatActivity implements ShowingAd {

    private BottomNavigationView bottomNavigationView;
    private InterstitialAd interstitialAd, videoAd;
    /**
     * Openings counted per kind: 0 news, 1 screens, 2 videos.
     */
    private int[] openings = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar and the menu are inflated before any fragment switches the language, so the
        // stored one (Arabic when none) is applied here first.
        String lang = PreferenceManager.getDefaultSharedPreferences(this).getString("LANG", "ar");
        Configuration config = getResources().getConfiguration();
        if (!config.locale.getLanguage().equals(lang)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        setTitle(R.string.app_name);
        setContentView(R.layout.activity_main);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        videoAd = new InterstitialAd(this);
        videoAd.setAdUnitId("YOUR_VIDEO_AD_UNIT_ID");
        requestNewInterstitial2();

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment selectedFragment = null;
                switch (item.getItemId()) {
                    case R.id.nav_news:
                        selectedFragment = NewsPagerFragment.newInstance();
                        break;
                    case R.id.nav_league:
                        selectedFragment = LeaguePagerFragment.newInstance();
                        break;
                    case R.id.nav_teams:
                        selectedFragment = TeamsGrid.newInstance();
                        break;
                    case R.id.nav_videos:
                        selectedFragment = YotubeListFragmentCouple.newInstance();
                        break;
                    case R.id.nav_more:
                        selectedFragment = MoreFragment.newInstance();
                        break;
                }
                // Screens added over the old section go with it.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, selectedFragment).commit();
                return true;
            }
        });
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, NewsPagerFragment.newInstance()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * The statistics and the other apps open over the current section. They never show the bar
     * again when closed, so it is left shown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.league_stats:
            case R.id.cup_stats:
                Bundle bundle = new Bundle();
                bundle.putString("tag", item.getItemId() == R.id.league_stats ? "league" : "cup");
                Fragment fragment = new GeneralStatsFragment();
                fragment.setArguments(bundle);
                addFragment(fragment);
                return true;
            case R.id.other_apps:
                addFragment(OtherApps.newInstance());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Screens with their own back stack get the press first.
        if (!BackStackFragment.handleBackPressed(getSupportFragmentManager()))
            super.onBackPressed();
    }

    private void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public InterstitialAd getVideoAd() {
        return videoAd;
    }

    /**
     * Loads again each ad that is not loaded, such as the one just shown.
     */
    public void requestNewInterstitial2() {
        if (!interstitialAd.isLoaded())
            interstitialAd.loadAd(new AdRequest.Builder().build());
        if (!videoAd.isLoaded())
            videoAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void hideBottomBar() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void showBottomBar() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    /**
     * Every third opening of a kind is due an ad, so the first two open at once.
     */
    @Override
    public boolean shouldShowAd(int kind) {
        openings[kind]++;
        return openings[kind] % 3 == 0;
    }

    /**
     * Shows an ad first when one is due and loaded (adFlag true tries the interstitial first,
     * false the video ad), then opens fragment over the section, or without one the video with
     * videoId.
     */
    @Override
    public void showingAds(int kind, final Fragment fragment, boolean adFlag, final String videoId) {
        InterstitialAd ad = adFlag ? interstitialAd : videoAd;
        if (!ad.isLoaded())
            ad = adFlag ? videoAd : interstitialAd;
        if (shouldShowAd(kind) && ad.isLoaded()) {
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    requestNewInterstitial2();
                    open(fragment, videoId);
                }
            });
            ad.show();
        } else {
            open(fragment, videoId);
        }
    }

    private void open(Fragment fragment, String videoId) {
        if (fragment != null) {
            hideBottomBar();
            addFragment(fragment);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
        }
    }
}
