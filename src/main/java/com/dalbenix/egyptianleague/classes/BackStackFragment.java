/*
 * Base fragment that gives screens shared state set up in onCreate: preferences, a language code,
 * a loading dialog and a Database built for that language. It also holds a ShowingAd reference to
 * the host for bottom-bar calls. Back presses go through handleBackPressed, which recurses through
 * visible BackStackFragments and their child fragment managers, so a nested child back stack pops
 * before its parent's. addFragment stacks a new screen over R.id.frame_layout on the activity's
 * back stack. onAttach requires the host to implement ShowingAd, and the ad getters cast the host
 * to MainActivity.
 */
package com.dalbenix.egyptianleague.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.InterstitialAd;
import com.dalbenix.egyptianleague.MainActivity;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.connection.Database;

import java.util.Locale;

abstract public class BackStackFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance.
     */
    public static String tag = "";
    public Database database;
    public boolean adFlag;
    public SharedPreferences prefs;
    public String lang;
    public ProgressDialog loadingDialog;
    Configuration config;
    public ShowingAd mListener;

    /**
     * Returns true at the first visible BackStackFragment that consumes the press. Null, hidden
     * and other fragment types are skipped, and false means no fragment in this manager consumed
     * it.
     */
    public static boolean handleBackPressed(FragmentManager fm) {
        if (fm.getFragments() != null) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    if (fragment instanceof BackStackFragment && ((BackStackFragment) fragment).onBackPressedd()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Child fragments get the first chance through the recursive call. Only if none consumes the
     * press does this fragment pop its own child back stack, and only while its user-visible hint
     * is set.
     */
    protected boolean onBackPressedd() {
        FragmentManager childFm = getChildFragmentManager();
        if (handleBackPressed(childFm)) {
            return true;
        }
        if (getUserVisibleHint() && childFm.getBackStackEntryCount() > 0) {
            childFm.popBackStack();
            return true;
        }
        return false;
    }

    private void remove(int size) {
        for (Fragment f : ((FragmentActivity) getContext()).getSupportFragmentManager().getFragments()) {
            if (((FragmentActivity) getContext()).getSupportFragmentManager().getFragments().size() > size)
                ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    /*
     * removes the fragment from the FragmentManager if it is added
     */
    public void ifAddedRemove(Fragment fragment) {
        // Any exception, including one from a null activity, is printed and swallowed.
        try {
            if (fragment.isAdded())
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragment(Fragment fragment) {

        // Covers the cases where onAttach has not run or onDetach cleared the listener. A null
        // context casts to null, and the bottom-bar call is then skipped.
        if (mListener == null)
            mListener = (ShowingAd) getContext();

        if (mListener != null) {
            mListener.hideBottomBar();
        }

        if (getActivity() != null) {
            // commitAllowingStateLoss lets the transaction run even after state was saved, and the
            // change can be lost if the activity is restored. Every screen is added under the same
            // back stack name.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slideup, R.anim.slideout)
                    .add(R.id.frame_layout, fragment, fragment.getTag())
                    .addToBackStack("xyz")
                    .commitAllowingStateLoss();
        }
    }


    public InterstitialAd getInterstitialAd() {
        return ((MainActivity) getActivity()).getInterstitialAd();
    }

    public InterstitialAd getVideoAd() {
        return ((MainActivity) getActivity()).getVideoAd();
    }

    /**
     * The flag argument is not used. When the fragment has no activity, the NullPointerException
     * is printed instead of thrown.
     */
    public void requestAd(boolean flag) {
        try {
            ((MainActivity) getActivity()).requestNewInterstitial2();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to "ar" when no language has been stored.
        lang = prefs.getString("LANG", "ar");
        config = getActivity().getBaseContext().getResources().getConfiguration();
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setTitle("Loading");
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

        // Compares the full locale string, so for example "ar_EG" against "ar" calls setLocale
        // even though the language matches. setLocale then compares only the language part and
        // makes no change.
        if (!getResources().getConfiguration().locale.toString().equals(lang)) {
            setLocale(lang);
        }
        // Created after any locale update, and given the same language code.
        database = new Database(getActivity(), lang);
    }

    private void setLocale(String lang) {
        // An empty code leaves the locale unchanged.
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            // Locale.setDefault changes the default locale for the whole process, not only for
            // this fragment.
            getActivity().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Re-obtains the host after onDetach cleared it. A host that does not implement
            // ShowingAd fails here with a message naming it.
            if (mListener == null)
                mListener = (ShowingAd) getContext();
        } catch (ClassCastException e) {
            throw new ClassCastException(getContext().toString()
                    + " must implement ShowingAd");
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Attaching fails at once if the host does not implement ShowingAd.
            mListener = (ShowingAd) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ShowingAd");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; addFragment and onResume fetch it again from the context.
        mListener = null;
    }


}
