/*
 * Shows a visit count for one ad, together with the ad's title and location name. newInstance
 * packs the count and the ad into the arguments bundle, and onCreate reads them back into fields.
 * onCreateView then inflates the layout, binds the views, sets their fonts and fills them from
 * those fields. The fragment must be created through newInstance, since onCreate reads both
 * arguments without a fallback.
 */
package com.obroria.clasipar.ui.fragments.statistics;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;

public class StatisticsFragment extends Fragment {

    /**
     * This is the key for the visit count in the arguments bundle. The ad is stored under a
     * separate literal key, "ads-extra", which onCreate must match.
     */
    private static final String INFO_EXTRA = "info-extra";
    @BindView(R.id.txt_number_visits)
    TextView txtNumberVisits;
    @BindView(R.id.txt_visits)
    TextView txtVisits;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    /**
     * Starts at 0 but is always overwritten in onCreate from the arguments.
     */
    private int visits = 0;
    private Ads ad;

    public static StatisticsFragment newInstance(int visits, Ads ad) {
        Bundle args = new Bundle();
        StatisticsFragment fragment = new StatisticsFragment();
        args.putInt(INFO_EXTRA, visits);
        // putSerializable requires Ads to be Serializable, and onCreate reads the ad back with a
        // cast.
        args.putSerializable("ads-extra", ad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Binding comes before setFonts and the setText calls, because they all use the bound
        // fields.
        ButterKnife.bind(this, view);

        setFonts();

        // The count is shown as decimal text, so 42 becomes "42".
        txtNumberVisits.setText(String.valueOf(visits));
        txtTitle.setText(ad.getTitle());
        // getLocation() must hold at least two entries, because the name shown comes from index 1,
        // the second entry.
        txtLocation.setText(ad.getLocation().get(1).getLocationName());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so visits and ad are already set when the views are
        // filled.
        visits = getArguments().getInt(INFO_EXTRA);
        ad = (Ads) getArguments().getSerializable("ads-extra");
    }

    /**
     * Each call creates a new Typeface from the app's assets for each view. txtTitle and
     * txtLocation use the same regular face.
     */
    private void setFonts() {
        txtNumberVisits.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.otf"));
        txtVisits.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
        txtTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
        txtLocation.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf"));
    }

}
