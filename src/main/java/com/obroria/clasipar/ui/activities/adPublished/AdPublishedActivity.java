/*
 * Shows the confirmation screen after an ad has been posted. onCreate inflates and binds the
 * layout, then sets up the toolbar and elevations. It reads the posted ad from the intent to show
 * its number and applies asset fonts. One click handler routes three controls: highlighting opens
 * the outstanding-type screen with the whole ad, going back closes the screen, and seeing the ad
 * opens the detail screen with only the ad id. The toolbar's home arrow also closes the screen.
 */
package com.obroria.clasipar.ui.activities.adPublished;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.selectOutstandingType.SelectOutstandingTypeActivity;

public class AdPublishedActivity extends AppCompatActivity {

    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.txt_ad_published)
    TextView txtAdPublished;
    @BindView(R.id.txt_thank_for_publish)
    TextView txtThankForPublish;
    @BindView(R.id.txt_ad_number)
    TextView txtAdNumber;
    @BindView(R.id.highlight_ad_btn)
    Button highlightAdBtn;
    @BindView(R.id.txt_go_back)
    TextView txtGoBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_see_ad)
    TextView txtSeeAd;
    /**
     * Key for the id sent to the detail screen. The incoming ad is read under a different key,
     * "AD_EXTRA".
     */
    public static final String AD_ID_EXTRA = "AD_ID";
    @BindView(R.id.cardview_published_confirm)
    CardView cardviewPublishedConfirm;
    @BindView(R.id.txt_ad_number_intro)
    TextView txtAdNumberIntro;
    /**
     * Null when the intent carries no ad. onClick checks it before opening the detail screen but
     * passes it as is to the highlight screen.
     */
    private PostAd postAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_published);
        // Must follow setContentView, because binding finds the views in the inflated layout.
        // Every bound field stays null until this runs.
        ButterKnife.bind(this);

        // init, getExtras and setFonts all use bound views, so they must run after the bind call.
        init();
        getExtras();
        setFonts();

    }

    private void init() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with the app's own drawable.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);

        //remove default title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The check icon gets an elevation of 10 against the card's 5, so it sits higher than the
        // card.
        ViewCompat.setElevation(imgCheck, 10.0f);
        ViewCompat.setElevation(cardviewPublishedConfirm, 5.0f);
    }

    private void setFonts() {

        //Set Fonts
        txtAdPublished.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        // createFromAsset throws if a font file is missing from the assets folder, so these names
        // must match the asset files exactly.
        txtAdNumber.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        highlightAdBtn.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtThankForPublish.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Italic.ttf"));
        txtAdNumberIntro.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtGoBack.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtSeeAd.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
    }

    private void getExtras() {
        // getSerializableExtra returns null when the extra is absent, and then the ad number keeps
        // its layout text.
        postAd = (PostAd) getIntent().getSerializableExtra("AD_EXTRA");

        if (postAd != null){
            // String.valueOf is needed because passing a bare int to setText would treat it as a
            // string resource id. An ad id of 4521 is shown as the text "4521".
            txtAdNumber.setText(String.valueOf(postAd.getAdId()));
        }



    }

    @OnClick({R.id.highlight_ad_btn, R.id.txt_go_back, R.id.txt_see_ad})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.highlight_ad_btn:

                // The ad is forwarded under "POST_AD_EXTRA" even when it is null.
                startActivity(new Intent(this, SelectOutstandingTypeActivity.class)
                        .putExtra("POST_AD_EXTRA",postAd));

                break;

            case R.id.txt_go_back:

                // Closing this screen returns to whatever screen launched it.
                finish();
                break;

            case R.id.txt_see_ad:
                // The detail screen receives only the ad id, under AD_ID_EXTRA. This screen closes
                // so going back from the detail skips the confirmation. Without an ad it only closes.
                if (postAd != null) {
                    startActivity(new Intent(this, DetailAdActivity.class)
                            .putExtra(AD_ID_EXTRA, postAd.getAdId()));
                }
                finish();

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the go-back control. The super call still runs,
            // and its result is returned.
            case (android.R.id.home):
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
