/*
 * Shows a four-entry menu: the first three entries open other screens and the fourth opens a
 * language dialog. Before opening a screen, an interstitial or video ad may be shown, and in that
 * case the screen is added only after the ad closes, with clicks blocked meanwhile. A language
 * choice is saved under "LANG" in the default shared preferences, and the activity is recreated
 * with that locale.
 */
package com.dalbenix.egyptianleague.BottomBar.More;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.dalbenix.egyptianleague.BottomBar.Cups.CupPagerFragment;
import com.dalbenix.egyptianleague.BottomBar.League.pastwinners.PastWinners;
import com.dalbenix.egyptianleague.BottomBar.teams.season.RecyclerViewClickListener;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.Utlits;
import com.dalbenix.egyptianleague.classes.BackStackFragment;
import com.dalbenix.egyptianleague.nationalteam.MainTeamFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreFragment extends BackStackFragment implements RecyclerViewClickListener {
	private View rootView;
	private RecyclerView recyclerView;
	private MoreAdapter adapter;
	private List<MoreModel> list;
	private Fragment selectedFragment;
	/**
	 * Cleared while an ad is on screen and set again in onAdClosed, so a second tap during an ad
	 * is ignored.
	 */
	private boolean isClickable = true;
	/**
	 * Read from preferences each time the view is created, defaulting to "ar", and compared in the
	 * dialog to skip choosing the same language again.
	 */
	private String currentLang;

	public static MoreFragment newInstance() {
		return new MoreFragment();

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.recyclerview, container, false);
		recyclerView = rootView.findViewById(R.id.list);

		list = new ArrayList<>();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		currentLang = sharedPreferences.getString("LANG", "ar");

		// The order of these entries must match the position cases in onViewClicked (0 cup, 1
		// national team, 2 past winners, 3 language), so reordering them changes which screen each
		// tap opens.
		list.add(new MoreModel(getString(R.string.egyptianCup), R.drawable.cup));
		list.add(new MoreModel(getString(R.string.nationalteam), R.drawable.newteam));
		list.add(new MoreModel(getString(R.string.pastWinners), R.drawable.champions));
		list.add(new MoreModel(getString(R.string.language), R.drawable.settings));
		adapter = new MoreAdapter(list, this);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onViewClicked(final View v, int position) {
		Utlits.preventTwoClick(v);
		if (!isClickable)
			return;
		// Position 3 has no case, so selectedFragment keeps its old value, but the checks below
		// never add a fragment for that position.
		switch (position) {
			case 0:
				selectedFragment = CupPagerFragment.newInstance();
				break;
			case 1:
				selectedFragment = MainTeamFragment.newInstance();
				break;
			case 2:
				selectedFragment = PastWinners.newInstance();
				break;
		}
		// Shared by both ad types. When the ad closes, it hides the loading dialog, requests a new
		// ad of the kind just shown (per adFlag), adds the chosen screen and re-enables clicks.
		AdListener adListener = new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Utlits.preventTwoClickMore(v);
				loadingDialog.dismiss();
				requestAd(adFlag);
				addFragment(selectedFragment);
				isClickable = true;

			}
		};
		// An ad is considered only when mListener.shouldShowAd(1) is true and the entry is not the
		// language one. A loaded interstitial is preferred over a loaded video ad, and if neither
		// is loaded the screen opens at once.
		if (mListener.shouldShowAd(1) && position != 3) {
			if (getInterstitialAd().isLoaded()) {
				// true marks an interstitial and false a video ad, so onAdClosed reloads the
				// matching kind.
				adFlag = true;
				isClickable = false;
				loadingDialog.show();
				getInterstitialAd().setAdListener(adListener);
				getInterstitialAd().show();

			} else if (getVideoAd().isLoaded()) {
				adFlag = false;
				isClickable = false;
				loadingDialog.show();
				getVideoAd().setAdListener(adListener);
				getVideoAd().show();
			} else {
				addFragment(selectedFragment);
			}
		} else {
			if (position != 3)
				addFragment(selectedFragment);
		}
		if (position == 3)
			showChangeLangDialog();

	}

	public void showChangeLangDialog() {
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater =   getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.language_dialog, null);
		dialogBuilder.setView(dialogView);
		final Spinner spinner1 =  dialogView.findViewById(R.id.spinner1);
		dialogBuilder.setTitle(getResources().getString(R.string.lang_dialog_title));
		dialogBuilder.setMessage(getResources().getString(R.string.lang_dialog_message));
		dialogBuilder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Spinner position 0 selects "en", and position 1 or any other position selects
				// "ar". Picking the language already in use returns without any change. The
				// preference is written before recreating, so the rebuilt view reads the new
				// value.
				switch (spinner1.getSelectedItemPosition()) {
					case 0:
						if (currentLang.equals("en"))
							return;
						else {
							PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit().putString("LANG", "en").apply();
							setLangRecreate("en");

						}

						break;
					case 1:
						if (currentLang.equals("ar"))
							return;
						else {
							currentLang = "ar";
							PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit().putString("LANG", "ar").apply();
							setLangRecreate("ar");
						}
						break;
					default:
						if (currentLang.equals("ar"))
							return;
						else {   currentLang="ar";
							PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit().putString("LANG", "ar").apply();
							setLangRecreate("ar");

						}
						break;
				}
			}
		});
		// Cancel does nothing beyond closing the dialog.
		dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		AlertDialog b = dialogBuilder.create();
		b.show();

	}

	/**
	 * Sets the JVM default locale and the base context's resource configuration, then recreates
	 * the activity so every string resource is loaded again in the new language.
	 */
	public void setLangRecreate(String lang) {
		Configuration config = getActivity().getBaseContext().getResources().getConfiguration();
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		config.locale = locale;
		getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
		getActivity().recreate();
	}

}
