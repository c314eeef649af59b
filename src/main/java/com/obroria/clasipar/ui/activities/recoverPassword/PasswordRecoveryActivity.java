/*
 * Runs the password recovery screen. It binds the layout, styles the toolbar and fonts, and on a
 * button click validates the typed email before passing it to a UserPresenterImpl built with this
 * activity. The remaining methods implement PasswordRecoveryView for that presenter: they toggle
 * the inputs and the progress bar, show a toast, show a success dialog that closes the screen, or
 * show an error in a top snackbar. ButterKnife.bind must come before init and setFonts, because
 * both dereference bound views.
 */
package com.obroria.clasipar.ui.activities.recoverPassword;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenter;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenterImpl;
import com.obroria.clasipar.utils.DialogHelper;

public class PasswordRecoveryActivity extends AppCompatActivity implements PasswordRecoveryView
{


    @BindView( R.id.img_password_recovery )
    ImageView imgPasswordRecovery;
    @BindView( R.id.input_email_recovery )
    TextInputEditText inputEmailRecovery;
    @BindView( R.id.wrapper_input_email_recovery )
    TextInputLayout wrapperInputEmailRecovery;
    @BindView( R.id.password_recovery_btn )
    Button passwordRecoveryBtn;
    @BindView( R.id.password_recovery_cardview )
    CardView passwordRecoveryCardview;
    @BindView( R.id.cardview_password_recovery )
    CardView cardviewPasswordRecovery;
    @BindView( R.id.toolbar )
    Toolbar toolbar;
    @BindView( R.id.progress_bar )
    ProgressBar progressBar;
    @BindView( R.id.container )
    CoordinatorLayout container;
    @BindView( R.id.toolbar_title )
    TextView toolbarTitle;
    private UserPresenter presenter;




    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_password_recovery );
        ButterKnife.bind( this );
        init();
        setFonts();
    }

    private void setFonts()
    {
        // The same OpenSans asset goes on the floating label, the typed text and the button. The
        // file name must exist under assets for createFromAsset to build a typeface.
        wrapperInputEmailRecovery.setTypeface( Typeface.createFromAsset
                ( getAssets(), "OpenSans-Regular.ttf" ) );
        inputEmailRecovery.setTypeface( Typeface.createFromAsset
                ( getAssets(), "OpenSans-Regular.ttf" ) );
        passwordRecoveryBtn.setTypeface( Typeface.createFromAsset
                ( getAssets(), "OpenSans-Regular.ttf" ) );
    }


    /**
     * Inicialización de ciertos componentes de la IU.
     */
    private void init()
    {
        setSupportActionBar( toolbar );
        // getSupportActionBar returns the toolbar installed on the previous line. Its built-in
        // title is hidden because toolbarTitle shows the screen title instead.
        getSupportActionBar().setDisplayShowTitleEnabled( false );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setHomeAsUpIndicator( R.drawable.ic_left_states );
        // The elevations stack the views: progress bar 15, then image 10, then card 5. Where they
        // overlap, the spinner draws on top.
        ViewCompat.setElevation( progressBar, 15 );
        ViewCompat.setElevation( imgPasswordRecovery, 10 );
        ViewCompat.setElevation( passwordRecoveryCardview, 5 );
        toolbarTitle.setText( "Recuperar contrase\u00f1a" );
        // The presenter receives this activity as its PasswordRecoveryView, so the views must
        // already be bound when its callbacks arrive.
        presenter = new UserPresenterImpl( this );
    }


    @OnClick( R.id.password_recovery_btn )
    public void onClick()
    {
        checkInput();
    }

    /**
     * Validación de inputs.
     */
    private void checkInput()
    {
        // Trimming makes a blank entry such as "   " count as empty and show input_error. An entry
        // like "a@b" fails the pattern, because the domain needs a dot, and shows email_error.
        // Only text that passes both checks reaches presenter.recoverPassword.
        String email = inputEmailRecovery.getText().toString().trim();
        if( email.isEmpty() )
            wrapperInputEmailRecovery.setError( getString( R.string.input_error ) );
        else
        if( !isValidEmail( email ) )
            wrapperInputEmailRecovery.setError( getString( R.string.email_error ) );
        else
            presenter.recoverPassword( email );
    }


    /**
     * Verifica que el email tenga un formato valido.
     *
     * @param target Objeto con el formato de correo electrónico.
     *
     * @return true si el email es valido, false si el formato no es valido.
     */
    public boolean isValidEmail( CharSequence target )
    {
        // matches() requires the whole text to fit Android's email pattern, not just part of it.
        // From checkInput, target is always a non-null String.
        return target != null && Patterns.EMAIL_ADDRESS.matcher( target ).matches();
    }




    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Only the toolbar's up arrow is handled, by closing the screen. The call still falls
        // through to the superclass, and its result is returned.
        switch ( item.getItemId() )
        {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void enableInputs( boolean state )
    {
        // The field and the button are toggled together. While they are disabled, the button fires
        // no clicks, so checkInput cannot run.
        inputEmailRecovery.setEnabled( state );
        passwordRecoveryBtn.setEnabled( state );
    }

    @Override
    public void showProgressBar( boolean state )
    {
        // The progress bar and the form card swap places, so only one is visible at a time. GONE
        // also removes the hidden view from layout.
        if( state )
        {
            progressBar.setVisibility( View.VISIBLE );
            passwordRecoveryCardview.setVisibility( View.GONE );
        }
        else
        {
            passwordRecoveryCardview.setVisibility( View.VISIBLE );
            progressBar.setVisibility( View.GONE );
        }
    }

    @Override
    public void showMessage( String message )
    {
        Toast.makeText( this, "Mensaje: " + message, Toast.LENGTH_LONG ).show();
    }

    @Override
    public void recoverySuccess()
    {
        // Type 0 tells createDialog that its OK button should finish the activity after dismissing
        // the dialog.
        createDialog( getString( R.string.recover_password_message ), 0 );
    }


    /**
     * type is read inside the anonymous listener, which Java allows because it is effectively
     * final. Any value other than 0 only dismisses the dialog.
     */
    private void createDialog( String message,int type )
    {
        AlertDialog.Builder alertBuilder = new
                AlertDialog.Builder( new ContextThemeWrapper(this, R.style.myDialog ) );
        // setCancelable(false) stops back presses and outside taps from closing the dialog. OK is
        // then the only way out, and for type 0 the only way the screen finishes.
        AlertDialog alertDialog =
                alertBuilder.setTitle( getString( R.string.recover_password ) )
                        .setMessage( message )
                        .setPositiveButton( getString( android.R.string.ok ),
                                new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick( DialogInterface dialogInterface, int i )
                            {
                                dialogInterface.dismiss();
                                if( type == 0 )
                                    finish();

                            }


                        } ).setIcon( android.R.drawable.ic_dialog_info ).setCancelable
                                ( false ).create();
        alertDialog.show();
    }



    @Override
    public void recoveryError( String error )
    {
        // The error is shown through DialogHelper in a snackbar anchored to container, the root
        // CoordinatorLayout, rather than on the email field.
        DialogHelper.topSnackBar( container, error );
    }
}
