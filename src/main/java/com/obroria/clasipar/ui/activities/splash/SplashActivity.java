/*
 * A full-screen splash that logs in on start and then opens MainActivity. login picks credentials
 * from the stored login type: the saved user and password, the guest credentials from resources
 * when either is empty, or the stored social login. isGuest records which kind was sent, so
 * loginSuccess knows where to save the token. On failure, a dialog that cannot be dismissed offers
 * Retry, which runs login again.
 */
package com.obroria.clasipar.ui.activities.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenter;
import com.obroria.clasipar.retrofit.presenter.user.UserPresenterImpl;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.UserUtils;

public class SplashActivity extends AppCompatActivity implements SplashView {

    //Duración
    private final int SPLASH_DISPLAY_LENGTH = 1500;
    /**
     * The presenter reports back through loginSuccess and loginError of this activity.
     */
    private UserPresenter presenter;
    private boolean isGuest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Asignamos con requestWindowFeature la caracteristica FEATURE_NO_TITLE del parametro
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Asignamos el contenido a la vista
        setContentView(R.layout.activity_splash);
        presenter = new UserPresenterImpl(this);
        login();
    }

    private void login() {
        // Only the two login types checked here send a request; with any other stored type no call
        // is made.
        if(UserUtils.retrieveTypeOfLogin() == UserUtils.LOGIN_NORMAL){
            if(UserUtils.retrieveUser().isEmpty() || UserUtils.retrievePassword().isEmpty() ){
                // An empty user or password falls back to the guest account, and isGuest makes
                // loginSuccess keep the token as the basic token.
                presenter.loginUser(getString(R.string.GUEST_USER),getString(R.string.GUEST_PASSWORD), UserPresenterImpl.LOGIN_USER_SPLASH);
                isGuest = true;
            }else{
                presenter.loginUser(UserUtils.retrieveUser(), UserUtils.retrievePassword(), UserPresenterImpl.LOGIN_USER_SPLASH);
                isGuest = false;
            }
        }else if(UserUtils.retrieveTypeOfLogin() == UserUtils.LOGIN_SOCIAL){
            presenter.loginSocial(UserUtils.retrieveLoginSocial(), UserPresenterImpl.LOGIN_USER_SPLASH);
            isGuest = false;
        }
    }

    @Override
    public void showProgressBar(boolean state) {
    }

    @Override
    public void loginSuccess(User user) {
        // A guest token is saved as the basic token; a user login saves its token and id.
        // SpinnerFilterActivity's city request prefers the user token whenever it is non-empty.
        if(isGuest){
            UserUtils.saveTokenBasic(user.getToken());
        }else{
            UserUtils.saveTokenUser(user.getToken());
            UserUtils.saveId(user.getId());
        }
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(mainIntent);
        // finish removes the splash, so Back from the main screen does not return here.
        SplashActivity.this.finish();
    }

    @Override
    public void loginError(String error) {
        // The dialog cannot be cancelled, so the only way on is Retry, which sends the same kind
        // of credentials again.
        new AlertDialog.Builder(SplashActivity.this)
                .setTitle(getString(R.string.error_conexion))
                .setMessage(error)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        login();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }
}
