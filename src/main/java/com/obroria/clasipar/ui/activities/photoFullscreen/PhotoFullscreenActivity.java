package com.obroria.clasipar.ui.activities.photoFullscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.adapters.CustomPhotoFullscreenAdapter;
import com.obroria.clasipar.utils.UserUtils;
import com.obroria.clasipar.utils.ViewPagerFixed;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Actividad en la que se muestran en pantalla completa las imagenes de un aviso.
 */
public class PhotoFullscreenActivity extends AppCompatActivity implements PhotoFullScreenView
{
    /**
     * Urls de las imagenes en el servidor.
     */
    public static final String URL_EXTRA = "URL_EXTRA";
    /**
     * Posición inicial en el carousel.
     */
    public static final String POSITION_EXTRA = "POSITION_EXTRA";

    /**
     * Lista de imagenes
     */
    private List<String> imgURL = new ArrayList<>();

    /**
     * Posición en el carousel.
     */
    private int position;

    /**
     * Imagen Marca de agua
     */
    @BindView( R.id.img_watermark )
    ImageView imgWatermark;

    /**
     * Carousel imagenes.
     */
    @BindView( R.id.view_pager )
    ViewPagerFixed viewPager;

    /**
     * Adapter del carousel.
     */
    private CustomPhotoFullscreenAdapter adapter;


    /**
     * Modelo de la clase.
     */
    private AdsPresenter presenter;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_photo_fullscreen2 );
        // Views are looked up in the inflated layout, so binding has to follow setContentView and
        // come before any use of viewPager.
        ButterKnife.bind( this );

        //Instancio el adapter
        adapter = new CustomPhotoFullscreenAdapter( this, imgURL );
        // The adapter must be attached before getExtras, because setCarousel pushes the URL list
        // into it and moves the pager.
        viewPager.setAdapter( adapter );
        getExtras();

        // The watermark is requested with the same token choice as on the detail screen.
        presenter = new AdsPresenterImpl( this );
        if ( !UserUtils.retrieveTokenUser().isEmpty() )
            presenter.getWatermark( "clp_usid=".concat( UserUtils.retrieveTokenUser() ), AdsPresenterImpl.WATERMARK_FULL_SCREEN );
        else
            presenter.getWatermark( "clp_usid=".concat( UserUtils.retrieveTokenBasic() ), AdsPresenterImpl.WATERMARK_FULL_SCREEN );
    }


    @Override
    public void onBackPressed()
    {
        // This runs before super, which finishes the activity; it passes the page being viewed to
        // DetailAdActivity.
        DetailAdActivity.setPosition( viewPager.getCurrentItem() );
        super.onBackPressed();
    }


    /**
     * Recupera los extras enviados por la actividad anterior.
     */
    private void getExtras()
    {
        // This replaces the list the adapter was built with, which is why setCarousel hands the
        // list over again.
        imgURL = (List<String>)getIntent().getSerializableExtra( URL_EXTRA );
        // The carousel starts at page 0 when no position extra is sent.
        position = getIntent().getIntExtra( POSITION_EXTRA, 0 );
        setCarousel();
    }


    /**
     * Setea las imagenes en el carousel.
     */
    private void setCarousel()
    {
        adapter.setUrlList( imgURL );
        viewPager.setCurrentItem( position );
    }

    @Override
    public void onSuccess( String image )
    {
        // Only the scheme is prepended, so the value must begin with the two slashes of a
        // scheme-relative address.
        Picasso.with( this ).load( "https:".concat( image ) ).into( imgWatermark );
    }


    @Override
    public void onFailure( String error )
    {
        Toast.makeText( this, error, Toast.LENGTH_LONG ).show();
    }
}
