// Stand-in for the Facebook, Twitter and Google sign-in screens: answers at once with the account social-accounts.properties names.
package socialaccounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Started for result by the stand-in SDKs with the extra "provider" (facebook, twitter, google).
 * Finishes at once: RESULT_OK with the extras "id", "name" and "email" of the account that
 * /social-accounts.properties names for that provider, or RESULT_CANCELED when it names none.
 */
public class SocialAccountActivity extends Activity {
    public static final String EXTRA_PROVIDER = "provider";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    public static Intent intent(Context context, String provider) {
        return new Intent(context, SocialAccountActivity.class).putExtra(EXTRA_PROVIDER, provider);
    }

    /** True when data is a successful answer of this activity. */
    public static boolean hasAccount(int resultCode, Intent data) {
        return resultCode == RESULT_OK && data != null && data.getStringExtra(EXTRA_ID) != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String provider = getIntent().getStringExtra(EXTRA_PROVIDER);
        Properties accounts = new Properties();
        try (InputStream in = SocialAccountActivity.class.getResourceAsStream("/social-accounts.properties")) {
            if (in != null) accounts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // no file: no account, so a cancel
        }
        String id = accounts.getProperty(provider + ".id", "").trim();
        if (id.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_ID, id)
                    .putExtra(EXTRA_NAME, accounts.getProperty(provider + ".name", "").trim())
                    .putExtra(EXTRA_EMAIL, accounts.getProperty(provider + ".email", "").trim()));
        }
        finish();
    }
}
