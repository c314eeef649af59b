/*
 * Loads the statistics of the ad passed in the intent and shows them in a fragment. onCreate binds
 * the views, reads the ad and calls init, which sets up the toolbar, shows the progress bar and
 * asks the presenter for the statistics by the ad's id and the user's token. The answer comes back
 * through the StatisticsView callbacks. onSuccess hides the bar and puts a StatisticsFragment with
 * the visit count and the ad into statistics_container, while onError hides the bar and shows the
 * message. The ad field read in onCreate is used again in init and in onSuccess.
 */
package com.obroria.clasipar.ui.activities.statistics;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.Statistics;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.fragments.statistics.StatisticsFragment;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

/**
 * Statistics of one of the user's ads ("ads-extra"): asks the server for them and shows the
 * visit count, with the ad's title and location, in a StatisticsFragment.
 */
public class StatisticsActivity extends AppCompatActivity implements StatisticsView {

    public static final String ADS_EXTRA = "ads-extra";

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ProgressBar progressBar;
    private RelativeLayout statisticsLayout;

    private AdsPresenter presenter;
    private Ads ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        progressBar = findViewById(R.id.progress_bar);
        statisticsLayout = findViewById(R.id.statisticsLayout);

        // The extra is required, because init calls ad.getId() and onSuccess passes ad on to the
        // fragment.
        ad = (Ads) getIntent().getSerializableExtra(ADS_EXTRA);
        init();
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("Estadísticas");

        // The presenter shows no progress for statistics, so this screen does it itself.
        presenter = new AdsPresenterImpl(this);
        // The bar is shown before the request is sent so that it is visible while waiting; each of
        // the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        presenter.getStatistics("clp_usid=".concat(UserUtils.retrieveTokenUser()), ad.getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(Statistics statistics) {
        // The bar is hidden before the fragment goes in, so the two never show together once the
        // answer has arrived.
        progressBar.setVisibility(View.GONE);
        // The answer may come after the screen was put away, so the state loss is allowed.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.statistics_container, StatisticsFragment.newInstance(statistics.getVisits(), ad))
                .commitAllowingStateLoss();
    }

    @Override
    public void onError(String message) {
        progressBar.setVisibility(View.GONE);
        // No fragment is added on error, so statistics_container keeps whatever it held before.
        DialogHelper.topSnackBar(statisticsLayout, message);
    }
}
